/*
 * Reads and writes rows of the countbean table that DBHelper creates, mapping rows onto
 * CountForBIBean objects. Every method takes the database from the DBHelper singleton and runs its
 * work inside a transaction, which is marked successful only if no exception was thrown. The
 * transaction is then ended and the database closed in finally, so a failed step rolls back.
 * Exceptions raised inside each try block are printed rather than thrown, and show up as sentinel
 * returns such as -1, null or a partial list. Rows come out in ascending id order through
 * queryPage and are removed by a comma-separated id list through delete.
 */
package com.fenbetra.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenbetra.client.bean.CountForBIBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CountBeanDao {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile CountBeanDao instance;
    private static SQLiteOpenHelper openHelper;
    private AtomicInteger idCounter = new AtomicInteger();

    private SQLiteDatabase database;

    /**
     * The outer null check avoids locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static CountBeanDao getInstance() {
        // 单例初始化
        if (instance == null) {
            synchronized (CountBeanDao.class) {
                if (instance == null) {
                    instance = new CountBeanDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if the query throws; otherwise the caller owns the returned cursor and must
     * close it.
     */
    public Cursor queryAll(Context mContext) {
        SQLiteDatabase db = DBHelper.getInstance(mContext).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.query(DbConstants.TABLE_COUNTBEAN, null, null, null, null, null, null);
            // Fill the cursor window now, while the database is still open.
            cursor.getCount();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return cursor;
    }

    /**
     * Returns the new row id, or -1 both when SQLiteDatabase.insert reports a failure itself and
     * when an exception is caught. Keys in values must be column names from
     * DBHelper.CREATE_COUNTBEAN_SQL; id may be left out because it autoincrements.
     */
    public long insert(Context mContext, ContentValues values) {
        // 获取SqLiteDatabase 实例
        SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
        db.beginTransaction();
        long rowId = -1;
        try {
            // 执行数据库操作
            rowId = db.insert(DbConstants.TABLE_COUNTBEAN, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return rowId;
    }

    public int count(Context mContext) {
        List<Integer> countBeanList = new ArrayList<>();
        String[] columns = new String[]{"id"};
        Cursor cursor = null;
        SQLiteDatabase db = DBHelper.getInstance(mContext).getReadableDatabase();
        db.beginTransaction();
        // -1 covers both an empty table and a caught exception: three rows give 3, and no rows
        // give -1.
        int count = -1;
        try {
            // 执行数据库操作
            cursor = db.query(DbConstants.TABLE_COUNTBEAN, columns, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    new CountForBIBean();
                    countBeanList.add(cursor.getInt(cursor.getColumnIndex("id")));
                }
            }
            if (countBeanList.size()>0) {
                count = countBeanList.size();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return count;
    }

    public List<CountForBIBean> queryPage(Context mContext, int pageNum) {
        List<CountForBIBean> countBeanList = new ArrayList<CountForBIBean>();
        String orderBy = "id ASC";
        // 获取SqLiteDatabase 实例
        SQLiteDatabase db = DBHelper.getInstance(mContext).getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            // 执行数据库操作
            cursor = db.query(DbConstants.TABLE_COUNTBEAN, null, null, null, null, null, orderBy, String.valueOf(pageNum));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each column is looked up by name and read with the getter that matches its
                    // declared type. A name absent from the table gives index -1 and the read
                    // throws; the catch then leaves the list holding only the beans completed
                    // before that row.
                    CountForBIBean countBean = new CountForBIBean();
                    countBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    countBean.setAccountType(cursor.getInt(cursor.getColumnIndex("accountType")));
                    countBean.setActivityID(cursor.getString(cursor.getColumnIndex("activityID")));
                    countBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    countBean.setAddressType(cursor.getString(cursor.getColumnIndex("addressType")));
                    countBean.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));
                    countBean.setBannerorder(cursor.getString(cursor.getColumnIndex("bannerorder")));
                    countBean.setBannerpos(cursor.getInt(cursor.getColumnIndex("bannerpos")));
                    countBean.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                    countBean.setDeviceMAC(cursor.getString(cursor.getColumnIndex("deviceMAC")));
                    countBean.setDevicePlatform(cursor.getString(cursor.getColumnIndex("devicePlatform")));
                    countBean.setHappenTime(cursor.getString(cursor.getColumnIndex("happenTime")));
                    countBean.setInfoTitle(cursor.getString(cursor.getColumnIndex("infoTitle")));
                    countBean.setInfoID(cursor.getString(cursor.getColumnIndex("infoID")));
                    countBean.setInfoType(cursor.getInt(cursor.getColumnIndex("infoType")));
                    countBean.setIsHotCity(cursor.getString(cursor.getColumnIndex("isHotCity")));
                    countBean.setIsLogin(cursor.getInt(cursor.getColumnIndex("isLogin")));
                    countBean.setIsout(cursor.getString(cursor.getColumnIndex("isout")));
                    countBean.setPairorder(cursor.getString(cursor.getColumnIndex("pairorder")));
                    countBean.setPicnum(cursor.getInt(cursor.getColumnIndex("picnum")));
                    countBean.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    countBean.setUserTel(cursor.getString(cursor.getColumnIndex("userTel")));
                    countBean.setUserIP(cursor.getString(cursor.getColumnIndex("userIP")));
                    countBean.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
                    countBean.setTrajectory(cursor.getString(cursor.getColumnIndex("trajectory")));
                    countBean.setShortAddress(cursor.getString(cursor.getColumnIndex("shortAddress")));
                    countBean.setShareSource(cursor.getString(cursor.getColumnIndex("shareSource")));
                    countBean.setSystemPlatform(cursor.getString(cursor.getColumnIndex("systemPlatform")));
                    countBeanList.add(countBean);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return countBeanList;
    }

    /**
     * whereClause is a comma-separated id list, not SQL: "3, 7,9" is split and trimmed into three
     * arguments bound to id in (?,?,?). A null list binds a single null, and id in (NULL) matches
     * no row.
     */
    public long delete(Context mContext, String whereClause) {
        SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
        // 开启事务
        db.beginTransaction();
        try {
            // 逗号分隔的id逐个作为参数绑定
            String[] ids = whereClause == null ? new String[]{null} : whereClause.split(",");
            StringBuilder placeholders = new StringBuilder();
            // Appends one ? per element and trims each id in place, so the placeholder count
            // always equals ids.length, which the bound argument array must match.
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                if (ids[i] != null) {
                    ids[i] = ids[i].trim();
                }
            }
            db.execSQL("DELETE FROM " + DbConstants.TABLE_COUNTBEAN + " where id in (" + placeholders + ")", ids);
            db.setTransactionSuccessful();
            // Returns 1 once the statement runs, however many rows it removed, including none; -1
            // is returned only after a caught exception.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return -1;
    }
}
