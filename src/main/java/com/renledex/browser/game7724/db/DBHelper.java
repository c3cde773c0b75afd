/*
 * Creates and upgrades the app's SQLite file, which holds six tables: recently played games,
 * recently viewed tribal groups, three separate search-history lists and a map from app URL to
 * package name. On first open SQLiteOpenHelper compares DATABASE_VERSION with the version stored
 * in the file. It then calls onCreate for a new file or onUpgrade for an older one. Every column
 * other than the autoincrement key is VARCHAR, so all values are stored as text.
 */
package com.renledex.browser.game7724.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renledex.browser.game7724.base.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising DATABASE_VERSION is what makes existing installs run onUpgrade; a different file
     * name would open a new, empty database instead of the old one.
     */
    private static final String DATABASE_NAME = "game.db";

    //数据库的版本号
    private static final int DATABASE_VERSION = 15;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the position of each of the 16 values in DBManager's
        // positional INSERT for game_his, so adding or reordering columns means changing those
        // statements too.
        String sql = "CREATE TABLE IF NOT EXISTS game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, game_id VARCHAR, game_name VARCHAR, pinyin VARCHAR, game_logo VARCHAR, game_type VARCHAR, rand_visits VARCHAR, star_level VARCHAR, tag VARCHAR, game_url VARCHAR,style VARCHAR,mustlogin VARCHAR,gamekey VARCHAR,gamebackimg VARCHAR,isdownbackimg VARCHAR,isdownbackmusic VARCHAR,gtype VARCHAR)";
        db.execSQL(sql);

        String sqlTribalGroup1 = "CREATE TABLE IF NOT EXISTS look_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id VARCHAR, group_name VARCHAR, group_icon VARCHAR, group_bgimg VARCHAR,  member_sum VARCHAR, post_sum VARCHAR,status VARCHAR,is_member VARCHAR,chief_nickname VARCHAR)";
        db.execSQL(sqlTribalGroup1);

        String sql2 = "CREATE TABLE IF NOT EXISTS search_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,game_name VARCHAR)";
        db.execSQL(sql2);
        String search_mobile_game = "CREATE TABLE IF NOT EXISTS search_mobile_game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,mobile_game_name VARCHAR)";
        db.execSQL(search_mobile_game);
        String search_tribal_group = "CREATE TABLE IF NOT EXISTS search_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,tribal_group_name VARCHAR)";
        db.execSQL(search_tribal_group);

        String sql3 = "CREATE TABLE IF NOT EXISTS mobilegame (_id INTEGER PRIMARY KEY AUTOINCREMENT,appurl VARCHAR,packgename VARCHAR)";
        db.execSQL(sql3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("oldVersion------------------->>", "" + oldVersion);
        Log.e("newVersion------------------->>", "" + newVersion);
        Log.e("onUpgrade------------------->>", "onUpgrade");
        // 旧版本升级时补建缺少的表
        if (oldVersion < 15) {
            // Any install older than version 15 gets the five tables other than game_his. IF NOT
            // EXISTS leaves tables that are already present untouched, rows included, so game_his
            // and any existing table keep their old columns.
            String search_mobile_game = "CREATE TABLE IF NOT EXISTS search_mobile_game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,mobile_game_name VARCHAR)";
            db.execSQL(search_mobile_game);
            String search_tribal_group = "CREATE TABLE IF NOT EXISTS search_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,tribal_group_name VARCHAR)";
            db.execSQL(search_tribal_group);
            String sql3 = "CREATE TABLE IF NOT EXISTS mobilegame (_id INTEGER PRIMARY KEY AUTOINCREMENT,appurl VARCHAR,packgename VARCHAR)";
            db.execSQL(sql3);
            String sqlTribalGroup = "CREATE TABLE IF NOT EXISTS look_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id VARCHAR, group_name VARCHAR, group_icon VARCHAR, group_bgimg VARCHAR,  member_sum VARCHAR, post_sum VARCHAR, status VARCHAR,is_member VARCHAR,chief_nickname VARCHAR)";
            db.execSQL(sqlTribalGroup);
        }
    }

    /**
     * Reports whether tableName has columnName. The LIMIT 0 query returns no rows, but the cursor
     * still carries the column names, and getColumnIndex gives -1 for a missing one. Any
     * exception, such as a missing table, leaves the result false, and the finally block closes
     * the cursor in every case.
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // 只取列信息，不取数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

}
