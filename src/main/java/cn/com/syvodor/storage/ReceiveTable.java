/*
 * Keeps received file records in the SQLite table receive, on top of the shared upsert, load and
 * delete logic in RecordTable. The first getInstance call creates the table and adds columns that
 * older tables lack. When the encode_key group had to be added, it also rewrites every row so that
 * need_active, first_open, out_date, open_num and opened_num change from plain values to DesCipher
 * output. toContentValues and fromCursor extend the base column mapping, and saves through
 * RecordTable always pass true for encryption here, so rows are written encrypted and read back by
 * decrypting. saveMakerUid is a static shortcut that upserts a single column by file id.
 */
package cn.com.syvodor.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.syvodor.db.DatabaseHelper;
import cn.com.syvodor.info.SmInfo;

import com.talralin.util.support.ConvertUtils;
import com.talralin.util.support.DesCipher;

public class ReceiveTable extends RecordTable {
    /**
     * Set by the first getInstance call and reused by later calls, so the constructor's schema
     * work is not repeated while this field holds an instance.
     */
    private static ReceiveTable instance;

    /**
     * Order matters: the table must exist before addMissingColumns inspects it. The database is
     * released before migrateRecords, which gets and releases it again on its own.
     */
    private ReceiveTable() {
        boolean modified;
        SQLiteDatabase db = helper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                " receive(_ID INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",remain_days TEXT" +
                ",remain_years TEXT" +
                ",need_active INTEGER" +
                ",first_open TEXT" +
                ",show_limit INTEGER" +
                ",hard_no TEXT" +
                ",out_date BLOB" +
                ",encode_key BLOB" +
                ",time_modified INTEGER" +
                ",contact_must INTEGER" +
                ",self_must INTEGER" +
                ",secret INTEGER" +
                ",last_open_time TEXT" +
                ",email_buyer TEXT" +
                ",phone_buyer TEXT" +
                ",qq_buyer TEXT" +
                ",self_define_key1 TEXT" +
                ",self_define_key2 TEXT" +
                ",self_define_value1 TEXT" +
                ",self_define_value2 TEXT" +
                ",serises_id INTEGER" +
                ",file_path TEXT" +
                ",file_id INTEGER" +
                ",pay_file INTEGER" +
                ",can_open INTEGER" +
                ",open_num INTEGER" +
                ",opened_num INTEGER" +
                ",days INTEGER" +
                ",years INTEGER" +
                ",client_type INTEGER" +
                ",single_open INTEGER" +
                ",nick TEXT" +
                ",start_time TEXT" +
                ",end_time TEXT" +
                ",remark TEXT" +
                ",email TEXT" +
                ",phone TEXT" +
                ",offline INTEGER" +
                ",qq TEXT" +
                ",first_open_time TEXT" +
                ",make_time TEXT)");
        // True only when encode_key was missing, meaning the table came from a schema without the
        // encryption group. A table just created by the statement above already has that column,
        // so it skips migration.
        modified = addMissingColumns(db);

        helper.release();

        if (modified) {
            migrateRecords();
        }
    }

    public static ReceiveTable getInstance() {
        if (ReceiveTable.instance == null) {
            instance = new ReceiveTable();
        }

        return ReceiveTable.instance;
    }

    /**
     * Upserts only maker_uid for a file id, outside any transaction and without going through
     * toContentValues. Example: for fid 7 with no row yet, it inserts a row holding just file_id 7
     * and maker_uid, with every other column null. A later save for fid 7 then updates that row
     * instead of adding a second one.
     */
    public static void saveMakerUid(int fid, String makerUid) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        ContentValues values = new ContentValues();
        values.put("maker_uid", makerUid);
        values.put("file_id", fid);
        SQLiteDatabase db = helper.getDatabase();
        Cursor c = db.query("receive", null, "file_id =?", new String[]{String.valueOf(fid)}, null, null, null);
        // The cursor is closed before writing in both branches; an empty result or a null cursor
        // leads to the insert.
        if (c != null && c.moveToFirst()) {
            c.close();
            db.update("receive", values, "file_id=?", new String[]{String.valueOf(fid)});
        } else {
            if (c != null) {
                c.close();
            }
            db.insert("receive", null, values);
        }
        helper.release();
    }

    /**
     * Reads one cursor over the table only to learn its column names. Because the names are taken
     * before any ALTER runs, each check reflects the schema as it was on entry. Every column is
     * added only if absent, so repeated runs change nothing.
     */
    private boolean addMissingColumns(SQLiteDatabase db) {
        boolean modified = false;
        db.beginTransaction();
        try {
            Cursor c = db.query("receive", null, null, null, null, null, null);

            // A null cursor leaves early without marking the transaction successful, so
            // endTransaction rolls back and false is returned.
            if (c == null) {
                return false;
            }

            if (c.getColumnIndex("show_limit") == -1) {
                db.execSQL("ALTER TABLE receive ADD show_limit INTEGER");
            }

            if (c.getColumnIndex("offline") == -1) {
                db.execSQL("ALTER TABLE receive ADD offline INTEGER");
            }

            if (c.getColumnIndex("first_open_time") == -1) {
                db.execSQL("ALTER TABLE receive ADD first_open_time TEXT");
            }

            // maker_uid is not in the CREATE TABLE list, so this adds it even to a newly created
            // table. saveMakerUid, toContentValues and fromCursor all use it.
            if (c.getColumnIndex("maker_uid") == -1) {
                db.execSQL("ALTER TABLE receive ADD maker_uid TEXT");
            }

            if (c.getColumnIndex("serises_id") == -1) {
                db.execSQL("ALTER TABLE receive ADD serises_id INTEGER");
            }

            if (c.getColumnIndex("file_path") == -1) {
                db.execSQL("ALTER TABLE receive ADD file_path TEXT");
            }

            // 检查新增字段
            if (c.getColumnIndex("encode_key") == -1) {
                // encode_key serves as the marker for the whole group below. When it is absent,
                // all fifteen columns are added together without individual checks.
                modified = true;

                // 硬件序列号等字段新增
                db.execSQL("ALTER TABLE receive ADD hard_no TEXT");
                db.execSQL("ALTER TABLE receive ADD out_date BLOB");
                db.execSQL("ALTER TABLE receive ADD encode_key BLOB");
                db.execSQL("ALTER TABLE receive ADD time_modified INTEGER");
                db.execSQL("ALTER TABLE receive ADD contact_must INTEGER");
                db.execSQL("ALTER TABLE receive ADD self_must INTEGER");
                db.execSQL("ALTER TABLE receive ADD secret INTEGER");
                db.execSQL("ALTER TABLE receive ADD last_open_time TEXT");
                db.execSQL("ALTER TABLE receive ADD email_buyer TEXT");
                db.execSQL("ALTER TABLE receive ADD phone_buyer TEXT");
                db.execSQL("ALTER TABLE receive ADD qq_buyer TEXT");
                db.execSQL("ALTER TABLE receive ADD self_define_key1 TEXT");
                db.execSQL("ALTER TABLE receive ADD self_define_key2 TEXT");
                db.execSQL("ALTER TABLE receive ADD self_define_value1 TEXT");
                db.execSQL("ALTER TABLE receive ADD self_define_value2 TEXT");
            }

            c.close();

            // All the ALTERs in this run commit together. An exception from any of them skips this
            // line, and endTransaction then undoes the earlier ones.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return modified;
    }

    /**
     * Re-encodes every row in place. Each row is read with isEncrypted false, so the five
     * protected fields are taken as plain values, then written back through toContentValues with
     * encryption on, matched by file_id. The single transaction makes the rewrite all or nothing.
     */
    private void migrateRecords() {
        SQLiteDatabase db = helper.getDatabase();

        db.beginTransaction();
        try {
            Cursor c = db.query("receive", null, null, null, null, null, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        SmInfo smInfo = new SmInfo();
                        // The local fid keys the update. When several rows share a file_id, each
                        // update rewrites all of them, so the row processed last decides their
                        // final content.
                        int fid = c.getInt(c.getColumnIndex("file_id"));
                        smInfo.setFid(fid);
                        fromCursor(c, smInfo, false);
                        final ContentValues values = toContentValues(smInfo, true);
                        db.update("receive", values, "file_id=?", new String[]{String.valueOf(fid)});
                    } while (c.moveToNext());
                }
                c.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // This release pairs with the getDatabase at the top of this method, separately from
            // the constructor's own pair.
            helper.release();
        }
    }

    /**
     * Adds the receive-only columns to the base mapping. The three protected values are written
     * either as DesCipher.encrypt output of their bytes or as plain values, matching how
     * fromCursor decodes them. need_active is converted with ConvertUtils.intToBytes and the two
     * strings with getBytes.
     */
    @Override
    protected ContentValues toContentValues(SmInfo smInfo, boolean shouldEncrypt) {
        final ContentValues values = super.toContentValues(smInfo, shouldEncrypt);

        values.put("remain_days", smInfo.getRemainDays());
        values.put("remain_years", smInfo.getRemainYears());
        values.put("show_limit", smInfo.getShowLimit());
        values.put("maker_uid", smInfo.getUid());
        values.put("hard_no", smInfo.getHardNo());
        values.put("encode_key", smInfo.getEncodeKey());
        values.put("time_modified", smInfo.getTimeModify());
        values.put("contact_must", smInfo.getContactMust());
        values.put("self_must", smInfo.getSelfMust());
        values.put("secret", smInfo.getSecret());
        values.put("last_open_time", smInfo.getLastOpenTime());
        values.put("email_buyer", smInfo.getEmailBuyer());
        values.put("phone_buyer", smInfo.getPhoneBuyer());
        values.put("qq_buyer", smInfo.getQqBuyer());
        values.put("self_define_key1", smInfo.getSelfDefineKey1());
        values.put("self_define_key2", smInfo.getSelfDefineKey2());
        values.put("self_define_value1", smInfo.getSelfDefineValue1());
        values.put("self_define_value2", smInfo.getSelfDefineValue2());

        values.put("serises_id", smInfo.getSid());
        values.put("file_path", smInfo.getFilePath());

        // getFirstOpenTime and getOutData are dereferenced for getBytes, so with encryption on
        // both must be non-null. The base mapping already put the first open time unencrypted into
        // first_open_time; first_open holds the same value in the chosen form.
        if (shouldEncrypt) {
            values.put("need_active", DesCipher.encrypt(ConvertUtils.intToBytes(smInfo.getNeedApply())));
            values.put("first_open", DesCipher.encrypt(smInfo.getFirstOpenTime().getBytes()));
            values.put("out_date", DesCipher.encrypt(smInfo.getOutData().getBytes()));
        } else {
            values.put("need_active", smInfo.getNeedApply());
            values.put("first_open", smInfo.getFirstOpenTime());
            values.put("out_date", smInfo.getOutData());
        }
        return values;
    }

    /**
     * Runs the base read first so the lines below can override it: the first open time taken from
     * first_open_time is replaced by the value from first_open. isEncrypted must match how the row
     * was written, since the same columns are read either as blobs to decrypt or as plain int and
     * string values.
     */
    @Override
    protected void fromCursor(Cursor c, SmInfo smInfo, boolean isEncrypted) {
        super.fromCursor(c, smInfo, isEncrypted);

        smInfo.setRemainDays(c.getInt(c.getColumnIndex("remain_days")));
        smInfo.setRemainYears(c.getInt(c.getColumnIndex("remain_years")));
        smInfo.setShowLimit(c.getInt(c.getColumnIndex("show_limit")));
        smInfo.setUid(c.getString(c.getColumnIndex("maker_uid")));
        smInfo.setHardNo(c.getString(c.getColumnIndex("hard_no")));
        smInfo.setEncodeKey(c.getBlob(c.getColumnIndex("encode_key")));
        smInfo.setTimeModify(c.getInt(c.getColumnIndex("time_modified")));
        smInfo.setContactMust(c.getInt(c.getColumnIndex("contact_must")));
        smInfo.setSelfMust(c.getInt(c.getColumnIndex("self_must")));
        smInfo.setSecret(c.getInt(c.getColumnIndex("secret")));
        smInfo.setLastOpenTime(c.getString(c.getColumnIndex("last_open_time")));
        smInfo.setEmailBuyer(c.getString(c.getColumnIndex("email_buyer")));
        smInfo.setPhoneBuyer(c.getString(c.getColumnIndex("phone_buyer")));
        smInfo.setQqBuyer(c.getString(c.getColumnIndex("qq_buyer")));
        smInfo.setSelfDefineKey1(c.getString(c.getColumnIndex("self_define_key1")));
        smInfo.setSelfDefineKey2(c.getString(c.getColumnIndex("self_define_key2")));
        smInfo.setSelfDefineValue1(c.getString(c.getColumnIndex("self_define_value1")));
        smInfo.setSelfDefineValue2(c.getString(c.getColumnIndex("self_define_value2")));
        smInfo.setSid(c.getInt(c.getColumnIndex("serises_id")));

        smInfo.setFilePath(c.getString(c.getColumnIndex("file_path")));

        if (isEncrypted) {
            smInfo.setNeedApply(ConvertUtils.bytesToInt(DesCipher.decrypt(c.getBlob(c.getColumnIndex("need_active")))));
            smInfo.setFirstOpenTime(new String(DesCipher.decrypt(c.getBlob(c.getColumnIndex("first_open")))));
            smInfo.setOutData(new String(DesCipher.decrypt(c.getBlob(c.getColumnIndex("out_date")))));
        } else {
            smInfo.setNeedApply(c.getInt(c.getColumnIndex("need_active")));
            smInfo.setFirstOpenTime(c.getString(c.getColumnIndex("first_open")));
            smInfo.setOutData(c.getString(c.getColumnIndex("out_date")));
        }

        // Called last, once every field, including the decoded ones, has been set on smInfo.
        SmInfo.updateRemainDays(smInfo);
    }

    @Override
    protected String getTableName() {
        return "receive";
    }
}
