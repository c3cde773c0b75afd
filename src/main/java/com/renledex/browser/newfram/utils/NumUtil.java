package com.renledex.browser.newfram.utils;

/**
 *
 * 数字工具类
 *
 */
public class NumUtil {
    /**
     * 获取并处理y游戏页面的 onlines 在线人数 数值：
     * 如果 不大于10000 直接展示数值
     * 如果 大于10000 那么 10000展示 并保留小数点一位数 例如:2.1w人
     *
     * @param inputNum
     * @return
     */
    public static String getMun(String inputNum) {
        long numCount = Long.valueOf(inputNum);
        if (numCount > 10000) {
            long numCountRight = numCount % 10000;
            numCountRight = numCountRight / 1000;
            numCount = (numCount / 10000);
            inputNum = numCount + "." + numCountRight + "万";
            return inputNum;
        }
        return inputNum;
    }

}
