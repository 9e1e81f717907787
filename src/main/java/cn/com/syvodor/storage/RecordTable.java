/*
 * Holds the storage logic shared by file records kept in two SQLite tables keyed by file_id, and
 * getTable picks the ReceiveTable or SendTable singleton. Subclasses supply the table name and
 * extend toContentValues and fromCursor with their own columns, calling the base versions first.
 * Each public operation gets the database from helper and releases it when done. The encryption
 * flag comes from isReceiveTable, so receive rows are encrypted on write and decrypted on read,
 * while send rows never are. Saving is an upsert: update by file_id, then insert if no row
 * matched.
 */
package cn.com.syvodor.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.syvodor.db.DatabaseHelper;
import cn.com.syvodor.info.SmInfo;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.DesCipher;

import java.util.Collection;
import java.util.Iterator;

public abstract class RecordTable {
    /**
     * Set from DatabaseHelper.getInstance() when each table object is built; the methods here pair
     * getDatabase with release.
     */
    protected DatabaseHelper helper = DatabaseHelper.getInstance();

    protected RecordTable() { }

    /**
     * true selects ReceiveTable and false selects SendTable; either one may run its schema setup
     * on this first access.
     */
    public static RecordTable getTable(boolean isReceiveRecord) {
        RecordTable table;
        if (isReceiveRecord) {
            table = ReceiveTable.getInstance();
        } else {
            table = SendTable.getInstance();
        }
        return table;
    }

    protected abstract String getTableName();

    /**
     * The only source of the encryption flag for save, saveAll and load, so callers cannot pick
     * it.
     */
    private boolean isReceiveTable() {
        return (this instanceof ReceiveTable);
    }

    /**
     * Builds the columns both tables share. When shouldEncrypt is set, open_num and opened_num go
     * through ConvertUtils.intToBytes and DesCipher.encrypt, so those columns hold blobs instead
     * of integers.
     */
    protected ContentValues toContentValues(SmInfo smInfo, boolean shouldEncrypt) {
        ContentValues values = new ContentValues();

        values.put("file_id", smInfo.getFid());
        values.put("can_open", smInfo.getMakerAllowed());
        values.put("start_time", smInfo.getStartTime());
        values.put("end_time", smInfo.getEndTime());
        values.put("single_open", smInfo.getSingleOpenTime());
        values.put("remark", smInfo.getRemark());
        values.put("days", smInfo.getDays());
        values.put("years", smInfo.getYears());
        values.put("pay_file", smInfo.getPayFile());
        values.put("make_time", smInfo.getMakeTime());
        values.put("nick", smInfo.getNick());
        values.put("client_type", smInfo.getAppType());

        // 邮箱、手机号码和qq
        values.put("email", smInfo.getEmail());
        values.put("phone", smInfo.getPhone());
        values.put("qq", smInfo.getQq());

        values.put("first_open_time", smInfo.getFirstOpenTime());

        if (shouldEncrypt) {
            values.put("open_num", DesCipher.encrypt(ConvertUtils.intToBytes(smInfo.getOpenCount())));
            values.put("opened_num", DesCipher.encrypt(ConvertUtils.intToBytes(smInfo.getOpenedCount())));
        } else {
            values.put("open_num", smInfo.getOpenCount());
            values.put("opened_num", smInfo.getOpenedCount());
        }

        return values;
    }

    /**
     * Mirrors toContentValues column by column. The counts are decrypted only when isEncrypted is
     * set, so the flag must match the one used when the row was written.
     */
    protected void fromCursor(Cursor c, SmInfo smInfo, boolean isEncrypted) {
        smInfo.setFid(c.getInt(c.getColumnIndex("file_id")));
        smInfo.setMakerAllowed(c.getInt(c.getColumnIndex("can_open")));
        smInfo.setStartTime(c.getString(c.getColumnIndex("start_time")));
        smInfo.setEndTime(c.getString(c.getColumnIndex("end_time")));
        smInfo.setSingleOpenTime(c.getInt(c.getColumnIndex("single_open")));
        smInfo.setRemark(c.getString(c.getColumnIndex("remark")));
        smInfo.setDays(c.getInt(c.getColumnIndex("days")));
        smInfo.setYears(c.getInt(c.getColumnIndex("years")));
        smInfo.setPayFile(c.getInt(c.getColumnIndex("pay_file")));
        smInfo.setMakeTime(c.getString(c.getColumnIndex("make_time")));
        smInfo.setNick(c.getString(c.getColumnIndex("nick")));
        smInfo.setAppType(c.getInt(c.getColumnIndex("client_type")));

        // 邮箱、手机号码和qq
        smInfo.setEmail(c.getString(c.getColumnIndex("email")));
        smInfo.setPhone(c.getString(c.getColumnIndex("phone")));
        smInfo.setQq(c.getString(c.getColumnIndex("qq")));

        smInfo.setFirstOpenTime(c.getString(c.getColumnIndex("first_open_time")));

        if (isEncrypted) {
            smInfo.setOpenCount(ConvertUtils.bytesToInt(DesCipher.decrypt(c.getBlob(c.getColumnIndex("open_num")))));
            smInfo.setOpenedCount(ConvertUtils.bytesToInt(DesCipher.decrypt(c.getBlob(c.getColumnIndex("opened_num")))));
        } else {
            smInfo.setOpenCount(c.getInt(c.getColumnIndex("open_num")));
            smInfo.setOpenedCount(c.getInt(c.getColumnIndex("opened_num")));
        }
    }

    /**
     * 删除一条记录
     *
     * @param info 记录
     */
    public void delete(SmInfo info) {
        // Removes every row carrying the record's file id; a null record does nothing.
        if (info != null) {
            SQLiteDatabase db = helper.getDatabase();
            db.delete(getTableName(), "file_id=?", new String[]{String.valueOf(info.getFid())});
            helper.release();
        }
    }

    /**
     * 保存多条记录
     */
    public void saveAll(Collection smInfoList) {
        // A null or empty collection returns without touching the database. Elements are cast to
        // SmInfo, so any other type throws ClassCastException, and any exception before
        // setTransactionSuccessful rolls back the whole batch.
        if (!(smInfoList == null || smInfoList.isEmpty())) {
            SQLiteDatabase db = helper.getDatabase();

            db.beginTransaction();
            try {
                for (Iterator it = smInfoList.iterator(); it.hasNext(); ) {
                    SmInfo smInfo = (SmInfo) it.next();
                    ContentValues values = toContentValues(smInfo, isReceiveTable());

                    // Update first and insert only when no row matched. Example: if only fid 3 has
                    // a row, a list holding fid 3 and fid 5 updates one row and inserts one.
                    int affected = db.update(getTableName(), values, "file_id=?", new String[]{String.valueOf(smInfo.getFid())});
                    if (affected == 0) {
                        db.insert(getTableName(), null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                helper.release();
            }
        }
    }

    /**
     * 保存一条记录
     */
    public void save(SmInfo smInfo) {
        if (smInfo != null) {
            SQLiteDatabase db = helper.getDatabase();

            // The mapping runs before the transaction opens, so a failure there happens before any
            // database change.
            final ContentValues values = toContentValues(smInfo, isReceiveTable());

            db.beginTransaction();
            try {
                int affected = db.update(getTableName(), values, "file_id=?", new String[]{String.valueOf(smInfo.getFid())});
                if (affected == 0) {
                    db.insert(getTableName(), null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                helper.release();
            }
        }
    }


    /**
     * 读取一条记录
     *
     * @param toLoad 按其文件id读取，结果写入其中
     * @return 是否找到记录
     */
    public boolean load(SmInfo toLoad) {
        boolean success = false;
        if (toLoad != null) {
            SQLiteDatabase db = helper.getDatabase();
            // Looks up by the fid already set on toLoad, and if several rows share it, only the
            // first one returned is read. When no row matches, toLoad is left unchanged and false
            // is returned.
            Cursor c = db.query(getTableName(), null, "file_id=?", new String[]{String.valueOf(toLoad.getFid())}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    fromCursor(c, toLoad, isReceiveTable());
                    success = true;
                }

                c.close();
            }
            helper.release();
        }

        return success;
    }
}
