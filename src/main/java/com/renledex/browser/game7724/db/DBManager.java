/*
 * Reads and writes the tables built by DBHelper through one writable connection, opened in the
 * constructor and kept until closeDB. Each history add runs inside a transaction that first
 * deletes any row with the same key or text and then inserts a new one. A repeated item therefore
 * moves to the top rather than appearing twice. The query methods read newest first by descending
 * _id, copy each cursor row into a model or string and close the cursor before returning.
 * addPackageName and the two lookups by appurl work on the separate URL-to-package table, which
 * has no deduplication.
 */
package com.renledex.browser.game7724.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private DBHelper helper;
    private SQLiteDatabase db;

    /**
     * Opening the writable database here is what triggers DBHelper's onCreate or onUpgrade; every
     * other method uses this one handle, so none may be called after closeDB.
     */
    public DBManager(Context context) {
        helper = new DBHelper(context);
        //调用getWritableDatabase方法创建数据库的实例，（创建数据库可写的实例的方法）
        db = helper.getWritableDatabase();
    }

    /**
     * Records a played game. The delete of older rows with this game_id runs inside the same
     * transaction, so the delete and the insert are committed together. Example: playing A, then
     * B, then A again removes A's first row and inserts A with a new, higher _id, so query returns
     * A, B.
     */
    public void add(RecommendationModel mode) {
        db.beginTransaction();
        deleteSameGameId(mode.game_id);
        try {
            // The leading null lets AUTOINCREMENT choose _id, and the 16 values must follow the
            // column order of game_his in DBHelper.onCreate.
            db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{mode.game_id, mode.game_name, mode.pinyin, mode.game_logo, mode.game_type, mode.rand_visits, mode.getStar_level(), mode.tag, mode.url, mode.style, mode.mustlogin, mode.gamekey, mode.gamebackimg, mode.isdownbackimg, mode.isdownbackmusic, mode.gtype});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //插入最近玩过的游戏
    public void add(GameDetailModel.DataBean mode) {
        db.beginTransaction();
        deleteSameGameId(mode.getGame_id());
        try {
            // Same layout as the other add. This model supplies getStyle() for the star_level slot
            // and writes "1" for mustlogin. It writes empty strings for gamekey, the background
            // image and the two download flags, and uses getGame_type() for both game_type and
            // gtype.
            db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{mode.getGame_id(), mode.getGame_name(), mode.getPinyin(), mode.getGame_logo(), mode.getGame_type(), mode.getRand_visits(), mode.getStyle(), mode.getTag(), mode.getGame_url(), mode.getStyle(), "1", "", "", "", "", mode.getGame_type()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //插入最近看过的部落圈
    public void addLookTribalGroup(TribalGroupDetailModel.DataBean mode) {
        // Keeps each group only once in the viewed history: the old row with this group_id is
        // deleted before the new insert, so the group moves to the newest position.
        db.beginTransaction();
        deleteTribalGroupSameGroupId(mode.getGroup_id());
        try {
            // Nine values follow the null key, in the column order of look_tribal_group_his.
            db.execSQL("INSERT INTO look_tribal_group_his VALUES(null,?,?,?,?,?,?,?,?,?)",
                    new Object[]{mode.group_id, mode.group_name, mode.group_icon, mode.group_bgimg, mode.member_sum, mode.post_sum, mode.status, mode.is_member, mode.chief_nickname});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //插入搜索记录
    public void addSearchHis(String name) {
        // Deleting an equal name first means that searching the same text twice leaves one row,
        // now the newest; the mobile-game and tribal-group variants below follow the same pattern
        // on their own tables.
        db.beginTransaction();
        deleteSearchHisSameGameId(name);
        try {
            db.execSQL("INSERT INTO search_his VALUES(null,?)", new Object[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // 手游搜索记录
    public void addSearchMobileGameHis(String name) {
        db.beginTransaction();
        deleteSearchMobileGameHisSameGameId(name);
        try {
            db.execSQL("INSERT INTO search_mobile_game_his VALUES(null,?)",
                    new Object[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // 部落圈搜索记录
    public void addSearchTribalGroupHis(String name) {
        db.beginTransaction();
        deleteSearchTribalGroupSameGameId(name);
        try {
            db.execSQL("INSERT INTO search_tribal_group_his VALUES(null,?)",
                    new Object[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the history adds, no earlier row is removed, so the same appurl can be stored more
     * than once.
     */
    public void addPackageName(String appurl, String packgename) {
        db.beginTransaction();
        try {
            db.execSQL("insert into mobilegame (appurl,packgename) values (?,?)", new Object[]{appurl, packgename});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //查询最近10条数据
    public List<RecommendationModel> query() {
        // Returns at most the 10 most recent games, newest first, rebuilt field by field from each
        // row; game_url is read into url.
        ArrayList<RecommendationModel> recommendationModels = new ArrayList<RecommendationModel>();
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            RecommendationModel recommendationModel = new RecommendationModel();
            recommendationModel.game_id = c.getString(c.getColumnIndex("game_id"));
            recommendationModel.game_name = c.getString(c.getColumnIndex("game_name"));
            recommendationModel.pinyin = c.getString(c.getColumnIndex("pinyin"));
            recommendationModel.game_logo = c.getString(c.getColumnIndex("game_logo"));
            recommendationModel.game_type = c.getString(c.getColumnIndex("game_type"));
            recommendationModel.rand_visits = c.getString(c.getColumnIndex("rand_visits"));
            recommendationModel.setStar_level(c.getString(c.getColumnIndex("star_level")));
            recommendationModel.tag = c.getString(c.getColumnIndex("tag"));
            recommendationModel.url = c.getString(c.getColumnIndex("game_url"));
            recommendationModel.style = c.getString(c.getColumnIndex("style"));
            recommendationModel.mustlogin = c.getString(c.getColumnIndex("mustlogin"));
            recommendationModel.gamekey = c.getString(c.getColumnIndex("gamekey"));
            recommendationModel.gamebackimg = c.getString(c.getColumnIndex("gamebackimg"));
            recommendationModel.isdownbackimg = c.getString(c.getColumnIndex("isdownbackimg"));
            recommendationModel.isdownbackmusic = c.getString(c.getColumnIndex("isdownbackmusic"));
            // gtype is the last column, so its index is positive when the column is present; if
            // getColumnIndex gives -1, the field keeps the model's default.
            if (c.getColumnIndex("gtype") > 0) {
                recommendationModel.gtype = c.getString(c.getColumnIndex("gtype"));
            }
            recommendationModels.add(recommendationModel);
        }
        c.close();
        return recommendationModels;
    }

    //查询最近4条数据
    public List<TribalGroupDetailModel.DataBean> queryLookTribalGroup() {
        // Returns at most 4 viewed groups, newest first, as set by the LIMIT in
        // queryTheLookTribalGroupCursor.
        ArrayList<TribalGroupDetailModel.DataBean> mHotGroupModelModels = new ArrayList<TribalGroupDetailModel.DataBean>();
        Cursor c = queryTheLookTribalGroupCursor();
        while (c.moveToNext()) {
            TribalGroupDetailModel.DataBean hotGroupModel = new TribalGroupDetailModel.DataBean();
            hotGroupModel.group_id = c.getString(c.getColumnIndex("group_id"));
            hotGroupModel.group_name = c.getString(c.getColumnIndex("group_name"));
            hotGroupModel.group_icon = c.getString(c.getColumnIndex("group_icon"));
            hotGroupModel.group_bgimg = c.getString(c.getColumnIndex("group_bgimg"));
            hotGroupModel.member_sum = c.getString(c.getColumnIndex("member_sum"));
            hotGroupModel.post_sum = c.getString(c.getColumnIndex("post_sum"));
            hotGroupModel.status = c.getString(c.getColumnIndex("status"));
            hotGroupModel.is_member = c.getString(c.getColumnIndex("is_member"));
            hotGroupModel.chief_nickname = c.getString(c.getColumnIndex("chief_nickname"));
            mHotGroupModelModels.add(hotGroupModel);
        }
        c.close();
        return mHotGroupModelModels;
    }

    /**
     * Returns every stored search, newest first, with no limit; an empty table gives an empty
     * list.
     */
    public List<String> querySearchHis() {
        ArrayList<String> searchHisList = new ArrayList<String>();
        Cursor c = querySearchHisCursor();
        while (c.moveToNext()) {
            String his = new String();
            his = c.getString(c.getColumnIndex("game_name"));
            searchHisList.add(his);
        }
        c.close();
        return searchHisList;
    }

    // 搜索记录：手游
    public List<String> querySearchMobileGameHis() {
        ArrayList<String> searchHisList = new ArrayList<String>();
        Cursor c = querySearchMobileGameHisCursor();
        while (c.moveToNext()) {
            String his = new String();
            his = c.getString(c.getColumnIndex("mobile_game_name"));
            searchHisList.add(his);
        }
        c.close();
        return searchHisList;
    }

    // 搜索记录：部落圈
    public List<String> querySearchTribalGroupHis() {
        ArrayList<String> searchHisList = new ArrayList<String>();
        Cursor c = querySearchTribalGroupHisCursor();
        while (c.moveToNext()) {
            String his = new String();
            his = c.getString(c.getColumnIndex("tribal_group_name"));
            searchHisList.add(his);
        }
        c.close();
        return searchHisList;
    }

    /**
     * Lists every stored package name, newest first, including duplicates when one was added more
     * than once.
     */
    public List<String> queryMobileGame() {
        ArrayList<String> packageNames = new ArrayList<String>();
        Cursor c = queryMobileGameCursor();
        while (c.moveToNext()) {
            String his = new String();
            his = c.getString(c.getColumnIndex("packgename"));
            packageNames.add(his);
        }
        c.close();
        return packageNames;
    }

    /**
     * Returns the package name stored for this appurl, or null when none matches; the query has no
     * ORDER BY, so when there are several matches, which one comes back is not fixed.
     */
    public String queryPackageName(String name) {
        String packageName = null;
        Cursor cursor = db.query("mobilegame", new String[]{"packgename"}, "appurl=?", new String[]{name}, null, null, null);
        if (cursor.moveToNext()) {
            packageName = cursor.getString(0);
        }
        cursor.close();
        return packageName;
    }

    /**
     * True when at least one mobilegame row has this appurl; the loop walks all matches, and an
     * empty result leaves false.
     */
    public boolean findPackage(String appname) {
        Cursor cursor = db.rawQuery("select * from mobilegame where appurl=?", new String[]{appname});
        boolean result = false;
        while (cursor.moveToNext()) {
            result = true;
        }
        cursor.close();
        return result;
    }


    /**
     * query the latest game history, return cursor
     *
     * @return Cursor
     */
    private Cursor queryTheCursor() {
        // Descending _id gives newest first because each add deletes the old row and inserts a
        // fresh one with a higher id.
        return db.rawQuery("SELECT * FROM game_his order by _id desc limit 10", null);
    }

    /**
     * query 最近看过的部落圈, return cursor
     *
     * @return Cursor
     */
    private Cursor queryTheLookTribalGroupCursor() {
        return db.rawQuery("SELECT * FROM look_tribal_group_his order by _id desc limit 4", null);
    }


    /**
     * query all search history, return cursor
     *
     * @return Cursor
     */

    private Cursor querySearchHisCursor() {
        return db.rawQuery("SELECT * FROM search_his order by _id desc", null);
    }


    // 搜索记录：手游
    private Cursor querySearchMobileGameHisCursor() {
        return db.rawQuery("SELECT * FROM search_mobile_game_his order by _id desc",
                null);
    }

    // 搜索记录：部落圈
    private Cursor querySearchTribalGroupHisCursor() {
        return db.rawQuery("SELECT * FROM search_tribal_group_his order by _id desc",
                null);
    }

    private Cursor queryMobileGameCursor() {
        return db.rawQuery("SELECT * FROM mobilegame order by _id desc", null);
    }

    /**
     * 删除相同game_id的记录
     */
    public boolean deleteSameGameId(String game_id) {
        // Returns true whatever the number of rows removed, including none; add calls it inside
        // its open transaction.
        db.delete("game_his", "game_id = ?", new String[]{game_id});
        return true;
    }

    /**
     * 删除相同group_id的记录
     */
    public boolean deleteTribalGroupSameGroupId(String group_id) {
        db.delete("look_tribal_group_his", "group_id = ?", new String[]{group_id});
        return true;
    }

    /**
     * 删除相同game_name的搜索记录
     */
    private void deleteSearchHisSameGameId(String game_name) {
        db.delete("search_his", "game_name = ?", new String[]{game_name});
    }

    /**
     * 删除全部搜索记录
     */
    public void deleteSearchHisAll() {
        // Removes all rows but not the AUTOINCREMENT counter, so later ids keep rising and
        // ordering by _id still gives newest first.
        db.execSQL("delete FROM search_his");
    }

    /**
     * 删除全部浏览记录
     */
    public void deleteLookTribalGroupHisAll() {
        db.execSQL("delete FROM look_tribal_group_his");
    }

    // 判断是否有相同的name，删除数据库原有记录:手游
    private void deleteSearchMobileGameHisSameGameId(String mobile_game_name) {
        db.delete("search_mobile_game_his", "mobile_game_name = ?",
                new String[]{mobile_game_name});
    }

    // 删除全部搜索记录：手游
    public void deleteSearchMobileGameHisAll() {
        db.execSQL("delete FROM search_mobile_game_his");
    }

    // 判断是否有相同的name，删除数据库原有记录:部落圈
    private void deleteSearchTribalGroupSameGameId(String tribal_group_name) {
        db.delete("search_tribal_group_his", "tribal_group_name = ?",
                new String[]{tribal_group_name});
    }

    // 删除全部搜索记录：部落圈
    public void deleteSearchTribalGroupHisAll() {
        db.execSQL("delete FROM search_tribal_group_his");
    }

    /**
     * close database
     */
    public void closeDB() {
        // After this, every method here that touches db will fail, since the handle is never
        // reopened.
        db.close();
    }
}
