/*
 * Maps the four gift status strings the server sends, held in the STATUS_START constants, to how a
 * gift button looks and acts. That covers the label, text colour resource, background drawable and
 * whether the button can be tapped. Every method compares with equals, so a null or unknown status
 * falls through to the ended look. getEventstatusTextColorNew and getEventStatusBgNew do the same
 * for integer event statuses. There, 3 gets the active style, 1 gets the claimed style, and 2 or
 * anything else gets the ended style.
 */
package com.renledex.browser.newfram.utils;

import com.renledex.browser.R;

/**
 *
 * Gift参数封装
 *
 */
public class GiftNewParamsUtils {
    /**
     * The values are matched exactly against server strings, so editing them changes every mapping
     * below.
     */
    public static final String STATUS_START_NO_STRAT = "未开始";// 礼包未开始
    public static final String STATUS_START_LING = "抢礼包";// 礼包进行中
    public static final String STATUS_START_TAO = "已领取";// 已领取
    public static final String STATUS_START_END = "已结束";// 礼包结束


    /**
     * 服务器状态码返回以后处理后返回给礼包界面展示页面的按钮上的文字信息
     * @param status
     * @return
     */
    public static String getGiftStatus(String status){
        if (STATUS_START_END.equals(status)) {//礼包结束
            return "结束";
        }

        if (STATUS_START_LING.equals(status)) {//礼包进行中
            return "领号";
        }

        if (STATUS_START_TAO.equals(status)) {//代表领取
            return "淘号";
        }

        if (STATUS_START_NO_STRAT.equals(status)) {//礼包未开始中
            return "未开始";
        }

        // A null or unrecognised status is labelled as ended.
        return "结束";
    }


    /**
     * Unlike getGiftStatus, this method has no case for the not-started status, so that status
     * shows as ended. The claimed status gets its own "can tao" label.
     */
    public static String getGiftStatusNew(String status){
        if (STATUS_START_END.equals(status)) {//礼包结束
            return STATUS_START_END;
        }

        if (STATUS_START_LING.equals(status)) {//礼包进行中
            return STATUS_START_LING;
        }

        if (STATUS_START_TAO.equals(status)) {//代表领取
            return "可淘号";
        }
        return STATUS_START_END;
    }

    public static int getGiftStatusTextColorNew(String status) {
        int color = R.color.gift_text_end_color;
        if (STATUS_START_END.equals(status)) {//礼包结束
            color = R.color.gift_text_end_color;//结束状态时
        } else if (STATUS_START_LING.equals(status)) {//礼包进行中
            // This id comes from R.drawable, not R.color, so the method can return either kind of
            // resource.
            color = R.drawable.main_gift_color_selecter;//抢礼包状态时
        } else if (STATUS_START_TAO.equals(status)) {//已领取
            color = R.drawable.gift_text_tao_color_selecter;//可淘号状态时
        }
        return color;
    }

    /**
     * Integer variant: 3 means active, 1 means claimed, and 2 or any other value means ended.
     */
    public static int getEventstatusTextColorNew(int status){
        int color = R.color.gift_text_end_color;
        if (status == 2 ) {//结束
            color = R.color.gift_text_end_color;//结束状态时
        } else if (status == 3 ) {//进行中
            color = R.drawable.main_gift_color_selecter;
        } else if (status == 1 ) {
            color = R.drawable.gift_text_tao_color_selecter;
        }
        return color;
    }


    public static int getEventStatusBgNew(int status){
        int drawable = R.drawable.gift_end_btn_unselected;
        if(status == 2 ){
            drawable = R.drawable.gift_end_btn_unselected;
        }else if(status == 3 ){
            drawable = R.drawable.main_gift_btn;
        }else if(status == 1 ){
            drawable = R.drawable.gift_tao_btn_1;
        }
        return drawable;
    }

    public static int getGiftStatusBgNew(String status){
        int drawable = R.drawable.gift_end_btn_unselected;
        if(STATUS_START_END.equals(status)){//礼包结束
            drawable = R.drawable.gift_end_btn_unselected;
        }else if(STATUS_START_LING.equals(status)){//礼包进行中
            drawable = R.drawable.main_gift_btn;
        }else if(STATUS_START_TAO.equals(status)){//代表领取
            drawable = R.drawable.gift_tao_btn_1;
        }
        return drawable;
    }

    /**
     * Only the active and claimed statuses are clickable. Not started, ended, null and unknown all
     * give false.
     */
    public static boolean canClick(String status) {
        boolean isClick = false;
        if (STATUS_START_END.equals(status)) {//礼包结束 不可点
            isClick = false;
        } else if (STATUS_START_LING.equals(status)) {//礼包进行中
            isClick = true;
        } else if (STATUS_START_TAO.equals(status)) {//代表领取
            isClick = true;
        }
        return isClick;
    }

    /**
     * 服务器状态码返回以后处理后返回给礼包界面展示页面的按钮上的文字信息的颜色值
     * @param status
     * @return
     */
    public static int getGiftStatusTextColor(String status) {
        // Older palette used with getGiftStatus labels. An unknown status gets the ended colour.
        int color = R.color.color_gift_end;
        if (STATUS_START_END.equals(status)) {//礼包结束
            color = R.color.color_gift_end;//结束状态时
        } else if (STATUS_START_LING.equals(status)) {//礼包进行中
            color = R.color.color_gift_ling;//抢礼包状态时
        } else if (STATUS_START_TAO.equals(status)) {//代表领取
            color = R.color.color_gift_tao;//可淘号状态时
        }
        return color;
    }

    /**
     * 服务器状态码返回以后处理后返回给礼包界面展示页面的按钮上的文字信息的背景框
     * @param status
     * @return
     */
    public static int getGiftStatusDrawable(String status) {
        // Outline button selector: gray for ended or unknown, blue for active, yellow for claimed.
        int drawable = R.drawable.btn_stroke_gray_selector;
        if(STATUS_START_END.equals(status)){//礼包结束
            drawable = R.drawable.btn_stroke_gray_selector;
        }else if(STATUS_START_LING.equals(status)){//礼包进行中
            drawable = R.drawable.btn_stroke_blue_selector;
        }else if(STATUS_START_TAO.equals(status)){//代表领取
            drawable = R.drawable.btn_stroke_yellow_selector;
        }
        return drawable;
    }


}
