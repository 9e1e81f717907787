/*
 * Reads and writes the last 268 bytes of a file, encoded with XCoder. The tail holds a three-byte
 * signature, a version byte, a four-byte fid, and a 256-byte block that hides a 16-byte session
 * key. read decodes that tail and checks the signature. It returns the values in an SmInfo, state
 * 4 when the signature is absent, or state 2 on I/O failure. build fills the same layout and
 * encodes it in place.
 */
package cn.com.syvodor.xcoder;

import cn.com.syvodor.info.SmInfo;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

public class KeyTail {
  private int fid;
  /**
   * Shared by read and build; build returns this array itself, so a later call on the same
   * instance overwrites earlier output.
   */
  private final byte[] buffer = new byte[268];

  KeyTail() {}

  private boolean hasSignature() {
    return buffer[0] == 80 && buffer[1] == 89 && buffer[2] == 67;
  }

  // Hides the 16 key bytes at every 16th position of a random 256-byte block
  private byte[] scatterKey(byte[] key) {
    // Filler bytes range from 0 to 99, and each key byte then replaces positions 0, 16, ..., 240.
    byte[] block = new byte[256];
    for (int j = 0; j < 256; j++) {
      block[j] = (byte) new Random().nextInt(100);
    }
    for (int i = 0; i < 16; i++) {
      block[i * 16] = key[i];
    }
    return block;
  }

  private byte[] gatherKey() {
    byte[] block = new byte[256];
    // The hidden block starts at offset 8, after the signature, the version and the fid.
    System.arraycopy(buffer, 8, block, 0, 256);
    byte[] key = new byte[16];
    for (int i = 0; i < 16; i++) {
      key[i] = block[i * 16];
    }
    return key;
  }

  CheckResult read(String path) {
    CheckResult result = new CheckResult();
    FileInputStream stream = null;
    try {
      File file = new File(path);
      stream = new FileInputStream(file);
      stream.skip(file.length() - 268L);
      stream.read(buffer);
      // Sets the same XCoder key that build uses before encoding, so decoding mirrors it.
      XCoder.setEncryptKey("ENCRYPT_KEY_PLACEHOLDER".getBytes(), 1);
      XCoder.decodeBuffer(buffer, buffer, 268);
      if (hasSignature()) {
        byte[] bytes = new byte[4];
        System.arraycopy(buffer, 4, bytes, 0, 4);
        // The fid comes from bytes 4 to 7 of the decoded tail.
        fid = ConvertUtils.bytesToInt(bytes);
        SmInfo info = new SmInfo();
        info.setVersion(buffer[3]);
        info.setSessionKey(gatherKey());
        info.setFilePath(path);
        info.setFid(fid);
        result.setInfo(info);
      } else {
        result.setState(4);
      }
    } catch (IOException e) {
      e.printStackTrace();
      result.setState(2);
    } finally {
      IoUtils.close(stream);
    }
    return result;
  }

  byte[] build(int fid, byte[] key) {
    buffer[0] = 80;
    buffer[1] = 89;
    buffer[2] = 67;
    buffer[3] = 1;
    System.arraycopy(ConvertUtils.intToBytes(fid), 0, buffer, 4, 4);
    System.arraycopy(scatterKey(key), 0, buffer, 8, 256);
    XCoder.setEncryptKey("ENCRYPT_KEY_PLACEHOLDER".getBytes(), 1);
    XCoder.codeBuffer(buffer, buffer, 268);
    return buffer;
  }
}
