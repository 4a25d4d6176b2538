/*
 * File and table names shared by DBHelper and CountBeanDao.
 */
package com.fenbetra.client.db;

public class DbConstants {
    public static final String DB_NAME = "fenbetra.db";
    public static final String TABLE_COUNTBEAN = "countbean";

}
