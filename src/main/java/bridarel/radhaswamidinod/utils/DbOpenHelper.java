/*
 * Defines the schema of the app's single message table and creates it through SQLiteOpenHelper the
 * first time the database file is opened. DbManager reads the table and column names from here, so
 * renaming a constant changes both the schema and every query built from it.
 */
package bridarel.radhaswamidinod.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "BridaRelApp";
    // database version
    private static final int VERSION_NO = 1;

    /**
     * Package-private so that only classes in this package, such as DbManager, can name the table.
     */
    static final String TABLE_NAME_MESSAGE = "MESSAGETABLE";

    /**
     * These column names are public and not final; reassigning one before the table exists would
     * change the created schema.
     */
    public static String COLUMN_MESSAGE_PRIMARY_ID = "_id";
    public static String COLUMN_MESSAGE_CONVOID = "CONVOID";
    public static String COLUMN_MESSAGE_MESSAGE_ID = "MESSAGE_ID";
    public static String COLUMN_MESSAGE_SENDER_PK_ACCOUNT = "MESSAGE_SENDER_PK_ACCOUNT";
    public static String COLUMN_MESSAGE_RECEIVER_PK_ACCOUNT = "MESSAGE_RECEIVER_PK_ACCOUNT";
    public static String COLUMN_MESSAGE_MESSAGE = "MESSAGE_MESSAGE";
    public static String COLUMN_MESSAGE_TIME_STAMP = "MESSAGE_TIME_STAMP";
    public static String COLUMN_MESSAGE_IS_SENT = "MESSAGE_IS_SENT";
    public static String COLUMN_MESSAGE_IS_READ = "MESSAGE_IS_READ";
    public static String COLUMN_MESSAGE_SENDER_NAME = "MESSAGE_SENDER_NAME";
    public static String COLUMN_MESSAGE_RECEIVER_NAME = "MESSAGE_RECEIVER_NAME";

    /**
     * Sender and receiver ids and the two flag columns are integers, the rest are text, and _id
     * autoincrements. The timestamp is text, so it sorts as a string.
     */
    private static final String CREATE_TABLE_MESSAGE = "create table "
            + TABLE_NAME_MESSAGE + " (" + COLUMN_MESSAGE_PRIMARY_ID
            + " integer primary key autoincrement, " + COLUMN_MESSAGE_CONVOID + " text,"
            + COLUMN_MESSAGE_MESSAGE_ID + " text," + COLUMN_MESSAGE_SENDER_PK_ACCOUNT + " integer,"
            + COLUMN_MESSAGE_RECEIVER_PK_ACCOUNT + " integer," + COLUMN_MESSAGE_MESSAGE + " text,"
            + COLUMN_MESSAGE_TIME_STAMP + " text,"
            + COLUMN_MESSAGE_IS_SENT + " integer," + COLUMN_MESSAGE_IS_READ + " integer,"
            + COLUMN_MESSAGE_SENDER_NAME + " text," + COLUMN_MESSAGE_RECEIVER_NAME + " text" + ")";

    public DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION_NO);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet, so edits to this statement never
        // reach an existing install.
        database.execSQL(CREATE_TABLE_MESSAGE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
