/*
 * Stores chat messages as ChatModel records in the single message table that DbOpenHelper defines.
 * Messages are upserted by message id and read back as a list sorted by timestamp. Each method
 * works on the shared sqliteDataBase field. Call open() before clearAllDb() or getMessageData(),
 * because those two use the field directly and it is null until open() or read() assigns it.
 */
package bridarel.radhaswamidinod.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import bridarel.radhaswamidinod.model.ChatModel;

public class DbManager {

    /**
     * Null until open() or read() assigns it; close() does not reset it to null.
     */
    private SQLiteDatabase sqliteDataBase = null;
    private DbOpenHelper sqliteHelper;

    public DbManager(Context mContext) {
        sqliteHelper = new DbOpenHelper(mContext);
    }

    /**
     * Lets callers check whether open() succeeded, since open() swallows its failures.
     */
    public boolean isDbOpen() {
        return sqliteDataBase != null && sqliteDataBase.isOpen();
    }

    /**
     * Tries for a writable handle first and falls back to a readable one. If both fail, the
     * exception is swallowed and the field keeps whatever it held before.
     */
    public void open() throws SQLException {
        try {
            sqliteDataBase = sqliteHelper.getWritableDatabase();
        } catch (Exception e) {
            try {
                sqliteDataBase = sqliteHelper.getReadableDatabase();
            } catch (Exception e1) {
            }
        }
    }

    private void read() throws SQLException {
        try {
            sqliteDataBase = sqliteHelper.getReadableDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * Closing the helper also closes the database it handed out, so isDbOpen() then reports false.
     */
    public void close() {
        try {
            sqliteHelper.close();
        } catch (Exception e) {
        }
    }

    /**
     * A null where clause deletes every row in the message table.
     */
    public void clearAllDb() {
        sqliteDataBase.delete(DbOpenHelper.TABLE_NAME_MESSAGE, null, null);
    }

    /**
     * Returns true when at least one row has this message id. A failed query is logged and yields
     * false, so the caller then takes the insert path.
     */
    private boolean hasMessageInTable(String messageId) {
        boolean hasMessage = false;
        // Assigns the shared field as a side effect, so putMessageInDatabase can run even if
        // open() was never called.
        read();
        final String WHERE = DbOpenHelper.COLUMN_MESSAGE_MESSAGE_ID + " = ?";
        try {
            Cursor cursor = sqliteDataBase.query(DbOpenHelper.TABLE_NAME_MESSAGE, null, WHERE,
                    new String[]{String.valueOf(messageId)}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                hasMessage = true;
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasMessage;
    }


    /**
     * Upsert keyed by message id. An unseen id inserts a new row and returns its row id (for
     * example 5). An existing id updates every matching row and returns how many changed (for
     * example 1). The two return values therefore mean different things. A constraint violation is
     * logged and 0 is returned.
     */
    public long putMessageInDatabase(ChatModel messageItem) {
        ContentValues values = new ContentValues();
        long insertId = 0;
        try {
            // Every stored message gets the same conversation id, "1".
            values.put(DbOpenHelper.COLUMN_MESSAGE_CONVOID, "1");
            values.put(DbOpenHelper.COLUMN_MESSAGE_SENDER_PK_ACCOUNT, messageItem.getSenderId());
            values.put(DbOpenHelper.COLUMN_MESSAGE_RECEIVER_PK_ACCOUNT, messageItem.getReciverId());
            values.put(DbOpenHelper.COLUMN_MESSAGE_MESSAGE, messageItem.getMessage());
            values.put(DbOpenHelper.COLUMN_MESSAGE_TIME_STAMP, messageItem.getCreatedOn());

            boolean hasMessage = hasMessageInTable(messageItem.getMessageId());
            if (!hasMessage) {
                // The id is only written on insert; on update it is the where-clause key, so it
                // stays unchanged.
                values.put(DbOpenHelper.COLUMN_MESSAGE_MESSAGE_ID, messageItem.getMessageId());
                insertId = sqliteDataBase.insert(DbOpenHelper.TABLE_NAME_MESSAGE, null, values);
            } else {
                insertId = sqliteDataBase.update(DbOpenHelper.TABLE_NAME_MESSAGE, values, DbOpenHelper.COLUMN_MESSAGE_MESSAGE_ID + "= ?", new String[]{messageItem.getMessageId()});
            }
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * Sender and receiver live in integer columns, so they are read with getInt and turned back
     * into text; a stored 42 comes back as "42".
     */
    private ChatModel cursorToMessageRecord(Cursor cursor) {
        ChatModel messData = new ChatModel();
        messData.setMessageId(cursor.getString(cursor.getColumnIndex(DbOpenHelper.COLUMN_MESSAGE_MESSAGE_ID)));
        messData.setSenderId(String.valueOf(cursor.getInt(cursor.getColumnIndex(DbOpenHelper.COLUMN_MESSAGE_SENDER_PK_ACCOUNT))));
        messData.setReciverId(String.valueOf(cursor.getInt(cursor.getColumnIndex(DbOpenHelper.COLUMN_MESSAGE_RECEIVER_PK_ACCOUNT))));
        messData.setMessage(cursor.getString(cursor.getColumnIndex(DbOpenHelper.COLUMN_MESSAGE_MESSAGE)));
        messData.setCreatedOn(cursor.getString(cursor.getColumnIndex(DbOpenHelper.COLUMN_MESSAGE_TIME_STAMP)));
        return messData;
    }

    /**
     * Returns every row ordered by the timestamp column. That column is text, so the ordering is
     * lexical: "10" sorts before "9". On any error the list collected so far is returned, possibly
     * empty but never null.
     */
    public ArrayList<ChatModel> getMessageData() {
        ArrayList<ChatModel> messDetails = new ArrayList<ChatModel>();
        try {
            Cursor cursor = sqliteDataBase.query(DbOpenHelper.TABLE_NAME_MESSAGE,
                    null, null, null, null, null, DbOpenHelper.COLUMN_MESSAGE_TIME_STAMP + " asc");
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ChatModel mesData = cursorToMessageRecord(cursor);
                messDetails.add(mesData);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("error in db"+e);
        }
        return messDetails;
    }

}
