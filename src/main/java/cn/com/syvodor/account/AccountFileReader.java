/*
 * Reads and writes a fixed 680-byte encoded record whose last byte sits 268 bytes before the end
 * of a file. loadRecord reads that region, decodes it in place with XCoder under the session key,
 * and parseRecord splits it into an OfflineInfo by fixed offsets. encodeRecord lays out the same
 * offsets and encodes the result, and saveRecord writes it back over that region. In both
 * directions the key is handed to XCoder just before the coding call. buildLoadResult wraps
 * loadRecord in a CheckResult.
 */
package cn.com.syvodor.account;

import cn.com.syvodor.info.OfflineInfo;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.xcoder.CheckResult;
import cn.com.syvodor.xcoder.XCoder;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class AccountFileReader {
    /**
     * Returns null when an IOException is thrown, after printing its stack trace, so the caller
     * cannot tell which step failed.
     */
    public static OfflineInfo loadRecord(SmInfo info) {
        InputStream in = null;
        try {
            String path = info.getFilePath();
            File file = new File(path);
            // the 680-byte record lies 268 bytes before the end of the file
            long skipLength = file.length() - 680L - 268L;
            byte[] encodedBuffer = new byte[680];

            in = new FileInputStream(file);
            // For a 10,000-byte file this skips 9,052 bytes, so bytes 9,052 to 9,731 are read and
            // the final 268 bytes are left alone.
            in.skip(skipLength);
            in.read(encodedBuffer);

            // The buffer is both source and destination, so after this step it holds the decoded
            // record and the encoded bytes are gone.
            XCoder.setEncryptKey(info.getSessionKey(), 1);
            XCoder.decodeBuffer(encodedBuffer, encodedBuffer, 680);

            return parseRecord(encodedBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, so the stream is closed before either the record or null is
            // returned.
            IoUtils.close(in);
        }
        return null;
    }

    /**
     * Reads twelve 4-byte ints from offset 4 to 55, then fixed-width text from 56. The file path
     * occupies 400 to 663 and 16 raw key bytes occupy 664 to 679, ending exactly at 680. Bytes 0-3
     * and 28-31 are not read. One 4-byte array is reused for every int.
     */
    private static OfflineInfo parseRecord(byte[] buffer) {
        OfflineInfo info = new OfflineInfo();
        byte[] intBuf = new byte[4];
        System.arraycopy(buffer, 4, intBuf, 0, 4);
        info.setApplyId(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 8, intBuf, 0, 4);
        info.setOffline(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 12, intBuf, 0, 4);
        info.setActived(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 16, intBuf, 0, 4);
        info.setTimeModify(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 20, intBuf, 0, 4);
        info.setOpenCount(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 24, intBuf, 0, 4);
        info.setOpenedCount(ConvertUtils.bytesToInt(intBuf));
        // Offset 28 is skipped both here and in encodeRecord, so those four bytes are never filled
        // before encoding and never read after decoding.
        System.arraycopy(buffer, 32, intBuf, 0, 4);
        info.setDays(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 36, intBuf, 0, 4);
        info.setYears(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 40, intBuf, 0, 4);
        info.setShowLimit(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 44, intBuf, 0, 4);
        info.setContactMust(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 48, intBuf, 0, 4);
        info.setSelfMust(ConvertUtils.bytesToInt(intBuf));
        System.arraycopy(buffer, 52, intBuf, 0, 4);
        info.setSecret(ConvertUtils.bytesToInt(intBuf));
        // Each text width is the gap to the next offset. For example, 56 + 20 = 76, which is where
        // the next field starts.
        info.setFileCreateTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 56, 20)));
        info.setFileModifyTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 76, 20)));
        info.setLastOpenTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 96, 20)));
        info.setOutData(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 116, 20)));
        info.setFirstOpenTime(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 136, 20)));
        // Widths change here: 21 bytes, then 51, then 21, so the fields start at 156, 177 and 228.
        info.setQqBuyer(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 156, 21)));
        info.setEmailBuyer(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 177, 51)));
        info.setPhoneBuyer(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 228, 21)));
        info.setSelfDefineKey1(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 249, 25)));
        info.setSelfDefineKey2(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 274, 25)));
        info.setSelfDefineValue1(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 299, 25)));
        info.setSelfDefineValue2(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 324, 25)));
        info.setHardNo(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 349, 51)));
        info.setFilePath(ConvertUtils.bytesToString(ConvertUtils.subBytes(buffer, 400, 264)));
        info.setEncodeKey(ConvertUtils.subBytes(buffer, 664, 16));
        return info;
    }

    /**
     * Fills a zeroed 680-byte buffer at the offsets parseRecord reads, then encodes it in place
     * under key. Ints go through ConvertUtils.emptyBytes, and strings go through getBytes() with
     * the platform default charset. Only the file path is clamped to its slot. Every other string
     * must fit its width, because a longer one overwrites the following field.
     */
    public static byte[] encodeRecord(OfflineInfo info, byte[] key) {
        byte[] buffer = new byte[680];
        byte[] tmp = ConvertUtils.emptyBytes(info.getStructFlag());
        System.arraycopy(tmp, 0, buffer, 0, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getApplyId());
        System.arraycopy(tmp, 0, buffer, 4, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getOffline());
        System.arraycopy(tmp, 0, buffer, 8, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getActived());
        System.arraycopy(tmp, 0, buffer, 12, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getTimeModify());
        System.arraycopy(tmp, 0, buffer, 16, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getOpenCount());
        System.arraycopy(tmp, 0, buffer, 20, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getOpenedCount());
        System.arraycopy(tmp, 0, buffer, 24, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getDays());
        System.arraycopy(tmp, 0, buffer, 32, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getYears());
        System.arraycopy(tmp, 0, buffer, 36, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getShowLimit());
        System.arraycopy(tmp, 0, buffer, 40, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getContactMust());
        System.arraycopy(tmp, 0, buffer, 44, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getSelfMust());
        System.arraycopy(tmp, 0, buffer, 48, tmp.length);
        tmp = ConvertUtils.emptyBytes(info.getSecret());
        System.arraycopy(tmp, 0, buffer, 52, tmp.length);
        tmp = info.getFileCreateTime().getBytes();
        System.arraycopy(tmp, 0, buffer, 56, tmp.length);
        tmp = info.getFileModifyTime().getBytes();
        System.arraycopy(tmp, 0, buffer, 76, tmp.length);
        tmp = info.getLastOpenTime().getBytes();
        System.arraycopy(tmp, 0, buffer, 96, tmp.length);
        tmp = info.getOutData().getBytes();
        System.arraycopy(tmp, 0, buffer, 116, tmp.length);
        tmp = info.getFirstOpenTime().getBytes();
        System.arraycopy(tmp, 0, buffer, 136, tmp.length);
        tmp = info.getQqBuyer().getBytes();
        System.arraycopy(tmp, 0, buffer, 156, tmp.length);
        tmp = info.getEmailBuyer().getBytes();
        System.arraycopy(tmp, 0, buffer, 177, tmp.length);
        tmp = info.getPhoneBuyer().getBytes();
        System.arraycopy(tmp, 0, buffer, 228, tmp.length);
        tmp = info.getSelfDefineKey1().getBytes();
        System.arraycopy(tmp, 0, buffer, 249, tmp.length);
        tmp = info.getSelfDefineKey2().getBytes();
        System.arraycopy(tmp, 0, buffer, 274, tmp.length);
        tmp = info.getSelfDefineValue1().getBytes();
        System.arraycopy(tmp, 0, buffer, 299, tmp.length);
        tmp = info.getSelfDefineValue2().getBytes();
        System.arraycopy(tmp, 0, buffer, 324, tmp.length);
        tmp = info.getHardNo().getBytes();
        System.arraycopy(tmp, 0, buffer, 349, tmp.length);
        tmp = info.getFilePath().getBytes();
        // For example, a 300-byte path is cut to its first 264 bytes, so it stops at 663 and
        // cannot reach the key at 664.
        System.arraycopy(tmp, 0, buffer, 400, tmp.length < 264 ? tmp.length : 264);
        tmp = info.getEncodeKey();
        System.arraycopy(tmp, 0, buffer, 664, tmp.length);

        // saveRecord passes the session key here, which is the same key loadRecord sets before
        // decoding this region.
        XCoder.setEncryptKey(key, 1);
        XCoder.codeBuffer(buffer, buffer, 680);
        return buffer;
    }

    /**
     * Writes the file's activation (what copyTo reads back) into its record, so the file opens
     * offline on the device that paid for it; false when the file can't be written.
     */
    public static boolean saveRecord(SmInfo sm) {
        // Offline, file-modify time and struct flag are never set here, so they are written with
        // whatever a new OfflineInfo holds. The make time goes into the file-create-time slot.
        OfflineInfo info = new OfflineInfo();
        info.setApplyId(sm.getApplyId());
        info.setActived(sm.isActivated() ? 1 : 0);
        info.setTimeModify(sm.getTimeModify());
        info.setOpenCount(sm.getOpenCount());
        info.setOpenedCount(sm.getOpenedCount());
        info.setDays(sm.getDays());
        info.setYears(sm.getYears());
        info.setShowLimit(sm.getShowLimit());
        info.setContactMust(sm.getContactMust());
        info.setSelfMust(sm.getSelfMust());
        info.setSecret(sm.getSecret());
        info.setFileCreateTime(sm.getMakeTime());
        info.setLastOpenTime(sm.getLastOpenTime());
        info.setOutData(sm.getOutData());
        info.setFirstOpenTime(sm.getFirstOpenTime());
        info.setQqBuyer(sm.getQqBuyer());
        info.setEmailBuyer(sm.getEmailBuyer());
        info.setPhoneBuyer(sm.getPhoneBuyer());
        info.setSelfDefineKey1(sm.getSelfDefineKey1());
        info.setSelfDefineKey2(sm.getSelfDefineKey2());
        info.setSelfDefineValue1(sm.getSelfDefineValue1());
        info.setSelfDefineValue2(sm.getSelfDefineValue2());
        info.setHardNo(sm.getHardNo());
        info.setFilePath(sm.getFilePath());
        info.setEncodeKey(sm.getEncodeKey());
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(sm.getFilePath(), "rw");
            // Seeks to the offset that loadRecord skips to, so for a file of at least 948 bytes
            // the record is overwritten in place and the file length stays unchanged.
            file.seek(file.length() - 680L - 268L);
            file.write(encodeRecord(info, sm.getSessionKey()));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.close(file);
        }
    }

    /**
     * On success the loaded fields are copied back into the same SmInfo, and that object is put on
     * the result. When loadRecord returns null, the state is set to 2 and no info is attached.
     */
    public static CheckResult buildLoadResult(SmInfo info) {
        CheckResult result = new CheckResult();
        OfflineInfo offlineInfo = loadRecord(info);
        if (offlineInfo != null) {
            offlineInfo.copyTo(info);
            result.setInfo(info);
        } else {
            result.setState(2);
        }
        return result;
    }
}
