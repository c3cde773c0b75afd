package com.renledex.browser.game7724.base.statist;

/**
 * 常量定义类
 *
 */
public class Constants {
    /** 微信支付商户号 */
    public static final String MCH_ID = "YOUR_MCH_ID";
    /** 商户支付密钥 */
    public static final String API_KEY = "YOUR_API_KEY";
    /** AppID */
    public static final String APP_ID = "YOUR_APP_ID";
    /** 支付订单后台通知URL */
    public static final String NOTIFY_URL = "http://pay.example/weixin_pay/payhelper/app_notify.php";
    /** 支付成功后跳转页面URL */
    public static String SUC_URL = "";
}
