/*
 * Event identifiers for statistics, grouped by screen: home, mobile games, game actions, H5 games,
 * category, sharing, app update and login. Every value equals its constant's name, case and
 * spelling included, so changing a value changes the identifier reported. As compile-time
 * constants they can serve as Statist annotation values or as setModule arguments.
 */
package com.renledex.browser.game7724.base.statist;

public class StatistConf {
    //首页模块
    public static final String homepage = "homepage";//进入"玩网游"页面标识
    /**
     * Home screen identifiers use upper-case values with a MAIN_ prefix.
     */
    public static final String MAIN_NEW_GAMES = "MAIN_NEW_GAMES";//点击新游标识
    public static final String MAIN_NEWGAMES_MORE = "MAIN_NEWGAMES_MORE";//点击新游更多标识
    public static final String MAIN_HOT_GAMES = "MAIN_HOT_GAMES";//点击热门游戏标识
    public static final String MAIN_REFRESH = "MAIN_REFRESH";//刷新界面
    public static final String MAIN_ONLINE_GAME = "MAIN_ONLINE_GAME";//点击在线游戏标识
    public static final String MAIN_CLASSIFY = "MAIN_CLASSIFY";
    public static final String MAIN_SERACH = "MAIN_SERACH";//点击搜索按钮标识
    public static final String MAIN_USER_CENTER = "MAIN_USER_CENTER";//用户中心
    //首页模拟器模块
    public static final String mobiegame_rank = "mobiegame_rank";//点击手游排行标识
    /**
     * Values here keep lower and mixed case exactly as written, so mobilegame_item and H5game_item
     * are distinct strings.
     */
    public static final String mobile_game_search = "mobile_game_search";//点击手游搜索
    public static final String mobilegame_Newgame = "mobilegame_Newgame";//点击手游新游标识
    public static final String mobilegame_Favorites = "mobilegame_Favorites";//点击手游收藏标识
    public static final String mobilegame_item = "mobilegame_item";//点击手游列表标识
    public static final String mobilegame_package = "mobilegame_package";//点击手游安装包标识
    //游戏模块点击标识
    public static final String GAME_MINE = "GAME_MINE";//点击已玩游戏
    /**
     * Game action identifiers cover played, collected, searched, shared and sent-to-desktop games.
     */
    public static final String GAME_COLLECTION = "GAME_COLLECTION";//点击收藏游戏
    public static final String GAME_SEARCH = "GAME_SEARCH";//搜索游戏
    public static final String GMAE_SHARE = "GMAE_SHARE";//分享游戏
    public static final String GAME_SEND_TO_DESKTOP = "GAME_SEND_TO_DESKTOP";//游戏发送到桌面
    //H5游戏模块
    public static final String homeh5 = "homeh5";//进入"H5游戏"页面标识
    /**
     * H5 game identifiers share the H5game_ prefix except homeh5, which marks entering the H5
     * page.
     */
    public static final String H5game_activity = "H5game_activity";//H5游戏进入活动标识
    public static final String H5game_Newgame = "H5game_Newgame";//H5游戏新游
    public static final String H5game_item = "H5game_item";//H5游戏列表详细
    public static final String H5game_hotgame = "H5game_hotgame";//H5游戏热门
    public static final String H5game_Favorites = "H5game_Favorites";//H5游戏收藏
    public static final String H5game_like = "H5game_like";//H5游戏猜你喜欢
    public static final String H5game_package = "H5game_package";//H5游戏安装包
    public static final String H5game_search = "H5game_search";//h5游戏搜索
    /**
     * One banner identifier per slot, numbered 1 to 4.
     */
    public static final String H5game_banner1 = "H5game_banner1";//h5游戏幻灯片1
    public static final String H5game_banner2 = "H5game_banner2";//h5游戏幻灯片2
    public static final String H5game_banner3 = "H5game_banner3";//h5游戏幻灯片3
    public static final String H5game_banner4 = "H5game_banner4";//h5游戏幻灯片4
    public static final String H5game_recentgame = "H5game_recentgame";//h5游戏最近游戏
    //分类页
    public static final String CLASSIFY_CLICK = "CLASSIFY_CLICK";//点击分类
    //分享页
    public static final String SHARE_QQ = "SHARE_QQ";//分享到QQ或者QQ空间
    /**
     * Share identifiers, one per share target; SHARE_WX and SHARE_WXPY are separate targets.
     */
    public static final String SHARE_SINA = "SHARE_SINA";//分享到新浪微博
    public static final String SHARE_WX = "SHARE_WX";//分享到微信或者微信朋友圈
    public static final String SHARE_WXPY = "SHARE_WXPY";//分享到微信游戏或者微信游戏朋友圈

    /**
     * The cancel and confirm choices of the app update prompt are counted separately.
     */
    public static final String UPDATE_APP_CANCEL = "UPDATE_APP_CANCEL";//更新app取消标识
    public static final String UPDATE_APP_CONFIRM = "UPDATE_APP_CONFIRM";//更新app确认标识

    /**
     * One login identifier per sign-in method.
     */
    public static final String LOGIN_QQ = "LOGIN_QQ";//qq登录标志
    public static final String LOGIN_SINA = "LOGIN_SINA";//新浪微博登录标志
    public static final String LOGIN_WX = "LOGIN_WX";//微信登录登录标志
}
