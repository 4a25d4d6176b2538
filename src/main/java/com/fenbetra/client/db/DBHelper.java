/*
 * Opens the fenbetra database through SQLiteOpenHelper and creates the countbean table the first
 * time the file is made. The shared instance from getInstance backs every CountBeanDao call.
 */
package com.fenbetra.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static volatile DBHelper instance;

    /**
     * 构造函数
     *
     * @param context
     */
    public DBHelper(Context context) {
        // Schema version 1: onCreate runs only when the database file does not yet exist, so
        // editing CREATE_COUNTBEAN_SQL changes nothing on devices that already have the file.
        super(context, DbConstants.DB_NAME, null, 1);
    }

    /**
     * Only the context passed on the first call is kept; contexts from later calls are ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /*init countbean table */
        db.execSQL(CREATE_COUNTBEAN_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Column names here must match the ones CountBeanDao reads by name. Because id is
     * autoincrement, ids keep rising, and SQLite never reuses the ids of deleted rows.
     */
    public static final String CREATE_COUNTBEAN_SQL = "create table "+DbConstants.TABLE_COUNTBEAN+" "
            + "(id integer primary key autoincrement,"
            + "infoID text,"
            + "infoType integer,"
            + "deviceMAC text,"
            + "devicePlatform text,"
            + "systemPlatform text,"
            + "isLogin integer,"
            + "userID text,"
            + "userTel text,"
            + "infoTitle text,"
            + "trajectory text,"
            + "appVersion text,"
            + "accountType integer,"
            + "happenTime text,"
            + "cityName text,"
            + "addressType text,"
            + "shortAddress text,"
            + "address text,"
            + "isHotCity text,"
            + "shareSource text,"
            + "userIP text,"
            + "activityID text,"
            + "pairorder text,"
            + "bannerorder text,"
            + "bannerpos integer,"
            + "picnum integer,"
            + "timestamp text,"
            + "isout text)";
}
