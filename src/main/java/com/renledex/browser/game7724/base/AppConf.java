/*
 * Holds the server endpoints and the paths of the app's local files. Every endpoint is URL_BASE
 * plus a path. server() builds URL_BASE from the renledex.server system property when the class
 * first loads. The file paths all sit directly under the app's private files directory.
 */
package com.renledex.browser.game7724.base;

import android.content.Context;

import java.io.File;
import java.net.URI;

/**
 * 应用配置：服务器地址、本地文件路径
 */
public class AppConf {

    /**
     * true：正式环境（cookie域为正式域名）；false：测试环境
     */
    public static final boolean disFormat = true;

    /**
     * Set once the Cocos Play runtime is downloaded and ready.
     */
    public static boolean isCocosAvailable = false;

    /**
     * Evaluated once at class load, with every endpoint below concatenated onto it. A property set
     * after that changes only later calls to server and cookieDomain.
     */
    public static final String URL_BASE = server("https://www.game-portal.example/");

    // 用户
    public static final String USER_LOGIN_2 = URL_BASE + "app/v2/hezi/login";
    public static final String URL_OAUTH_2 = URL_BASE + "app/v2/hezi/oauthlogin";
    public static final String REGISTER_2 = URL_BASE + "app/v2/hezi/register";
    public static final String MOBILE_CODE = URL_BASE + "app/hezi/mobilecode";
    public static final String MOBILE_CODE_2 = URL_BASE + "app/v2/hezi/registercode";
    public static final String IMAGE_CODE = URL_BASE + "app/hezi/imagecode";
    public static final String VALIDATE_CODE = URL_BASE + "app/hezi/validatecode";
    public static final String FIND_PASS = URL_BASE + "app/hezi/findpass";
    public static final String FEEDBACK = URL_BASE + "app/hezi/feedback";
    public static final String URL_SHARE_STAITISTICS = URL_BASE + "app/hezi/sharestatistics";
    public static final String URL_GIFT_UPDATE = URL_BASE + "app/hezi/checkupdate";
    public static final String LOADING_DATA = URL_BASE + "app/v2/hezi/startmap";

    // 游戏
    public static final String BANNER = URL_BASE + "app/hezi/banner";
    public static final String RECOMMENDATION = URL_BASE + "app/hezi/recommendation";
    public static final String NEW_GAMES = URL_BASE + "app/hezi/newgames";
    public static final String HOT_TOP_LIST = URL_BASE + "app/hezi/hottoplist";
    public static final String NEW_TOP_LIST = URL_BASE + "app/hezi/newtoplist";
    public static final String GAME_TYPE = URL_BASE + "app/hezi/gametype";
    public static final String GAME_TYPE_HOT = URL_BASE + "app/hezi/gametypehot";
    public static final String GAME_TYPE_NEW = URL_BASE + "app/hezi/gametypenew";
    public static final String GET_GAME_TYPE_HOT_LIST = URL_BASE + "app/hezi/getgametypehotlist";
    public static final String GET_GAME_TYPE_TOP_LIST = URL_BASE + "app/hezi/getgametypetoplist";
    public static final String SEARCH_GAME = URL_BASE + "app/hezi/searchgame";
    public static final String SEARCH_HOT = URL_BASE + "app/hezi/searchhot";
    public static final String GET_GAME_INFO = URL_BASE + "app/hezi/GetGameInfo";
    public static final String GET_GAME_INFO_1 = URL_BASE + "app/v2/hezi/gamedetail";
    public static final String THIRD_GAME_USER = URL_BASE + "app/hezi/thirdgameuser";
    public static final String COLLECTION_GAME = URL_BASE + "app/hezi/collectiongame";
    public static final String DEL_COLLECTION_GAME = URL_BASE + "app/hezi/delcollectiongame";
    public static final String COLLECTION_GAME_LIST = URL_BASE + "app/hezi/collectiongamelist";
    public static final String COLLECTION_GAME_COUNT = URL_BASE + "app/hezi/collectiongamecount";

    // 礼包
    public static final String GET_PACKAGE_SLIDE = URL_BASE + "app/hezi/getpackageslide";
    public static final String GET_COLLECT_PACKAGE = URL_BASE + "app/hezi/getcollectpackage";
    public static final String GET_NEW_PACKAGE_LIST = URL_BASE + "app/hezi/getnewpackagelist";
    public static final String GET_PACKAGE_INFO = URL_BASE + "app/hezi/getpackageinfo";
    public static final String SEARCH_GAME_PACKAGE = URL_BASE + "app/hezi/searchgamepackage";
    public static final String SEARCH_PACKAGE_FOR_GAME = URL_BASE + "app/hezi/searchpackageforgame";
    public static final String SEARCH_PACKAGE_NAME = URL_BASE + "app/hezi/searchpackagename";
    public static final String RECEIVEPACKAGE = URL_BASE + "app/hezi/receivepackage";
    public static final String RECEIVENEWPACKAGE = URL_BASE + "app/v2/hezi/receivepackage";
    public static final String USER_PACKAGE_CARD = URL_BASE + "app/hezi/userpackagecard";
    public static final String USER_CARD_COUNT = URL_BASE + "app/hezi/usercardcount";

    // 红包
    public static final String RED_RULES = URL_BASE + "app/hongbao/v1/rules";

    /**
     * The server address to use for fallback: with the system property renledex.server set (a base
     * address with a trailing slash, e.g. "http://127.0.0.1:8724/"), that address followed by the
     * fallback's path and query; without it, the fallback unchanged.
     */
    public static String server(String fallback) {
        String base = System.getProperty("renledex.server");
        // A null or empty property means no override.
        if (base == null || base.length() == 0) {
            return fallback;
        }
        // URI.create throws IllegalArgumentException if fallback is not a valid URI.
        URI uri = URI.create(fallback);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        // With path "/app/hezi/banner", the leading slash is dropped, giving "app/hezi/banner" to
        // join after the base.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // The raw query is kept and its "?" restored; any fragment of fallback is dropped.
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        // A base with or without a trailing slash gives exactly one slash before the path.
        return (base.endsWith("/") ? base : base + "/") + path + query;
    }

    /**
     * The domain for cookies handed to web views: fallback, or with renledex.server set, that
     * server's host.
     */
    public static String cookieDomain(String fallback) {
        String base = System.getProperty("renledex.server");
        // Only the host is returned, without port or scheme; getHost is null when the base has no
        // "//" authority part.
        return base == null || base.length() == 0 ? fallback : URI.create(base).getHost();
    }

    /**
     * 登录用户（序列化的UserLoginNewModel）
     */
    public static String getUserFileDirs(Context context) {
        return getFileDirs(context, "user");
    }

    /**
     * 消息红点（序列化的RedDotModel）
     */
    public static String getRedDotFileDirs(Context context) {
        return getFileDirs(context, "red_dot");
    }

    /**
     * 启动页广告数据
     */
    public static String getLoadingDataFileDirs(Context context) {
        return getFileDirs(context, "loading_data");
    }

    /**
     * 启动页广告图片
     */
    public static String getLoadingPicFileDirs(Context context) {
        return getFileDirs(context, "loading_pic");
    }

    /**
     * 热门搜索
     */
    public static String getHotSearchFileDirs(Context context) {
        return getFileDirs(context, "hot_search");
    }

    /**
     * 已点赞的评论id
     */
    public static String getPraiseFileDirs(Context context) {
        return getFileDirs(context, "praise");
    }

    /**
     * Builds the path only; nothing is created or checked on disk.
     */
    private static String getFileDirs(Context context, String name) {
        return context.getFilesDir().getAbsolutePath() + File.separator + name;
    }
}
