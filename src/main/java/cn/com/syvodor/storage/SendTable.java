/*
 * Keeps sent file records in the SQLite table send, adding order and activation counts to the
 * shared RecordTable columns. The constructor creates the table and adds two columns that older
 * tables lack. Since isReceiveTable is false for this class, rows are always stored and read
 * without encryption, so unlike ReceiveTable there is no migration step.
 */
package cn.com.syvodor.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.syvodor.info.SmInfo;

public class SendTable extends RecordTable {
    private static SendTable instance;

    private SendTable() {
        SQLiteDatabase db = helper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                " send(_ID INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",active INTEGER" +
                ",bind_machine INTEGER" +
                ",order_no TEXT" +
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
        // Also runs against an existing table. Unlike in ReceiveTable, these ALTERs are not
        // wrapped in a transaction and nothing depends on their result.
        addMissingColumns(db);
        helper.release();
    }

    public static SendTable getInstance() {
        if (SendTable.instance == null) {
            instance = new SendTable();
        }

        return SendTable.instance;
    }

    /**
     * Reads the column names from one cursor before altering, and adds offline and first_open_time
     * only when they are absent. A null cursor skips both.
     */
    private void addMissingColumns(SQLiteDatabase db) {
        Cursor c = db.query("send", null, null, null, null, null, null);
        if (c != null) {
            if (c.getColumnIndex("offline") == -1) {
                db.execSQL("ALTER TABLE send ADD offline INTEGER");
            }

            if (c.getColumnIndex("first_open_time") == -1) {
                db.execSQL("ALTER TABLE send ADD first_open_time TEXT");
            }

            c.close();
        }
    }

    /**
     * Appends active, bind_machine and order_no after the shared columns; shouldEncrypt affects
     * only the base columns.
     */
    @Override
    protected ContentValues toContentValues(SmInfo smInfo, boolean shouldEncrypt) {
        final ContentValues values = super.toContentValues(smInfo, shouldEncrypt);
        values.put("active", smInfo.getActiveNum());
        values.put("bind_machine", smInfo.getBindNum());
        values.put("order_no", smInfo.getOrderNo());
        return values;
    }

    @Override
    protected void fromCursor(Cursor c, SmInfo smInfo, boolean isEncrypted) {
        super.fromCursor(c, smInfo, isEncrypted);
        smInfo.setActiveNum(c.getInt(c.getColumnIndex("active")));
        smInfo.setBindNum(c.getInt(c.getColumnIndex("bind_machine")));
        smInfo.setOrderNo(c.getString(c.getColumnIndex("order_no")));
    }

    @Override
    protected String getTableName() {
        return "send";
    }
}
