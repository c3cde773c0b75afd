/*
 * String constants naming a SharedPreferences file, DEFAULT_SP_NAME, and keys within it, in the
 * form the SPUtils methods take as name and key. Only the string values reach storage, so changing
 * a value leaves anything saved under the old string unreachable, while renaming a constant
 * changes nothing stored. Each key is a separate entry, even where values look alike.
 */
package com.renledex.browser.download;

public class Preference {
    /**
     * 默认sp文件名
     */
    public static final String DEFAULT_SP_NAME = "dashou_default";

    // 用户名
    public static final String USER_ACCOUNT = "user_account";

    /**
     * 首次启动
     */
    public static final String LOAD_FIRST = "is_load_first";

    /**
     * 欢迎首次启动
     */
    public static final String WELCOME_LOAD_FIRST = "welcome_load_first";

    /**
     * 启动几遍
     */
    public static final String START_IS_ONE = "start_is_one";

    /**
     * A distinct key from LOAD_FIRST, so the two hold independent values.
     */
    public static final String LOAD_ONE = "is_load_one";

    // 第一次点击游戏中心
    public static final String CLICK_GAME_FIRST = "click_game_first";

    // 第一次点击
    public static final String CLICK_7724_FIRST = "click_7724_first";

    /**
     * 用户已投票过的游戏
     */
    public static final String USR_PLAYED_GAME = "usr_played_game";

    /**
     * The two network keys are separate entries that share only a prefix.
     */
    public static final String MONITOR_NETWORK_TYPE = "network_type";
    public static final String MONITOR_NETWORK_IS_CONNECTED = "network_is_connected";

    /**
     * 第三方登录信息
     */
    public static final String USER_OTHER_LOGIN_ID = "user_other_login_id";
    public static final String USER_OTHER_LOGIN_TOKEN = "user_other_login_token";
    public static final String USER_OTHER_LOGIN_name = "user_other_login_name";
    /**
     * The stored value reads user_other_login_type although the constant is USER_LOGIN_TYPE; only
     * the value matters for storage.
     */
    public static final String USER_LOGIN_TYPE = "user_other_login_type";

    /**
     * 通知设置
     */
    public static final String SYSTEM_NOTIFY_ENABLE = "system_notify_enable";

    /**
     * 系统未读消息数
     */
    public static final String SYSTEM_MSG_NUM = "system_msg_num";


    /**
     * 是否保存账号
     */
    public static final String IS_SAVE_ACCOUNT = "is_save_account";

    /**
     * copy 游戏数据库
     */
    public static final String COPY_URL_DATABASE = "copy_url_database";

    /**
     * 忽略更新游戏包名
     */
    public static final String IGNORE_GAME_LIST = "ignore_game_list";

    /**
     * 首次启动加载的启动页
     */
    public static final String START_SKIP_URL = "start_skip_url";

    /**
     * 首次启动加载的图片
     */
    public static final String START_SCREEN_PIC = "start_screen_pic";

    public static final String START_TIMES = "start_times";

    /**
     * 用户积分
     */
    public static final String USER_SCORE = "user_score";

    /**
     * 保存并被更新的游戏包名
     */
    public static final String LOAD_PACKAGE_NAME = "load_package_name";

    /**
     * 标记下载的是否成功
     */
    public static final String DOWNLOAD_SUCCESS = "is_download_success";

    // 手机的CPU型号
    public static final String MOBILE_CPU_TYPE = "mobile_cpu_type";

    /**
     * 出去是否显示对话框
     */
    public static final String IS_SHOW_OUT_DIALOG = "is_show_out_dialog";
}
