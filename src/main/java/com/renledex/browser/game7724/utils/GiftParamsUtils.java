/*
 * Maps gift status codes to labels, text colours, button backgrounds and clickability. Code "1"
 * means claiming, "2" means tao and "3" means ended, and any other value, including null, is
 * handled like ended. The two event methods take ints with a different mapping: 3 gets the claim
 * look, 1 the tao look, and 2 or any other number the ended look.
 */
package com.renledex.browser.game7724.utils;

import com.renledex.browser.R;

public class GiftParamsUtils {

    public static final String STATUS_START_END = "3";
    public static final String STATUS_START_LING = "1";
    public static final String STATUS_START_TAO = "2";

    /**
     * Example: "2" returns the tao label, and null returns the ended label because equals is
     * called on the constant.
     */
    public static String getGiftStatus(String start) {
        String result;
        if (STATUS_START_END.equals(start)) {
            result = "结束";
        } else if (STATUS_START_LING.equals(start)) {
            result = "领号";
        } else if (STATUS_START_TAO.equals(start)) {
            result = "淘号";
        } else {
            result = "结束";
        }
        return result;
    }

    /**
     * The starting value is overwritten in every branch, so it only matters if a branch is
     * removed.
     */
    public static String getGiftStatusNew(String start) {
        String result = "已结束";
        if (STATUS_START_END.equals(start)) {
            result = "已结束";
        } else if (STATUS_START_LING.equals(start)) {
            result = "抢礼包";
        } else if (STATUS_START_TAO.equals(start)) {
            result = "可淘号";
        } else {
            result = "已结束";
        }
        return result;

    }

    /**
     * Returns a colour id for ended and a drawable selector id for "1" and "2", so callers must
     * handle both kinds of resource.
     */
    public static int getGiftStatusTextColorNew(String start) {
        int result;
        if (STATUS_START_END.equals(start)) {
            result = R.color.gift_text_end_color;
        } else if (STATUS_START_LING.equals(start)) {
            result = R.drawable.main_gift_color_selecter;
        } else if (STATUS_START_TAO.equals(start)) {
            result = R.drawable.gift_text_tao_color_selecter;
        } else {
            result = R.color.gift_text_end_color;
        }
        return result;
    }
    /**
     * Example: 3 gives main_gift_color_selecter, the same as gift status "1"; 1 gives the tao
     * selector; 2, 0 or any other number gives the ended colour.
     */
    public static int getEventstatusTextColorNew(int start) {
        int result;
        if (2==start) {
            result = R.color.gift_text_end_color;
        } else if (3==start) {
            result = R.drawable.main_gift_color_selecter;
        } else if (1==start) {
            result = R.drawable.gift_text_tao_color_selecter;
        } else {
            result = R.color.gift_text_end_color;
        }
        return result;
    }
    /**
     * Uses the same event mapping as the text colour: 3 gets the claim button, 1 the tao button,
     * everything else the ended background.
     */
    public static int getEventStatusBgNew(int status){
        int bg;
        if (2==status) {
            bg = R.drawable.gift_end_btn_unselected;
        } else if (3==status) {
            bg =R.drawable.main_gift_btn;
        } else if (1==status) {
            bg = R.drawable.gift_tao_btn_1;
        } else {
            bg = R.drawable.gift_end_btn_unselected;
        }
        return bg;
    }

    public static int getGiftStatusBgNew(String start) {
        int bg;
        if (STATUS_START_END.equals(start)) {
            bg = R.drawable.gift_end_btn_unselected;
        } else if (STATUS_START_LING.equals(start)) {
            bg = R.drawable.main_gift_btn;
        } else if (STATUS_START_TAO.equals(start)) {
            bg = R.drawable.gift_tao_btn_1;
        } else {
            bg = R.drawable.gift_end_btn_unselected;
        }
        return bg;
    }

    /**
     * True only for "1" and "2"; ended, unknown and null codes cannot be clicked.
     */
    public static boolean canClick(String start) {
        boolean canClick;
        if (STATUS_START_END.equals(start)) {
            canClick = false;
        } else if (STATUS_START_LING.equals(start)) {
            canClick = true;
        } else if (STATUS_START_TAO.equals(start)) {
            canClick = true;
        } else {
            canClick = false;
        }
        return canClick;
    }

    /**
     * Older colour set for the same three states, with ended as the fallback.
     */
    public static int getGiftStatusTextColor(String start) {
        int result;
        if (STATUS_START_END.equals(start)) {
            result = R.color.color_gift_end;
        } else if (STATUS_START_LING.equals(start)) {
            result = R.color.color_gift_ling;
        } else if (STATUS_START_TAO.equals(start)) {
            result = R.color.color_gift_tao;
        } else {
            result = R.color.color_gift_end;
        }
        return result;
    }

    /**
     * Stroke button selectors per state: blue for "1", yellow for "2", and gray for ended or
     * anything else.
     */
    public static int getGiftStatusDrawable(String start) {
        int result;
        if (STATUS_START_END.equals(start)) {
            result = R.drawable.btn_stroke_gray_selector;
        } else if (STATUS_START_LING.equals(start)) {
            result = R.drawable.btn_stroke_blue_selector;
        } else if (STATUS_START_TAO.equals(start)) {
            result = R.drawable.btn_stroke_yellow_selector;
        } else {
            result = R.drawable.btn_stroke_gray_selector;
        }
        return result;
    }
}
