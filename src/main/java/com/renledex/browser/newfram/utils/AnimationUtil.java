package com.renledex.browser.newfram.utils;

/**
 * 动画工具
 *
 */
public class AnimationUtil {
	
	/**
	 * quadraticOutEase 二次方由快到慢缓动算法
	 * 
	 * @param currentTime:当前时间
	 * @param startValue:初始值
	 * @param changeInValue:要改变的值
	 * @param duration:缓动的次数, 越大，缓动越慢
	 * @return value : 当前时间算出来的值
	 */
	public static int quadraticOutEase(float currentTime, float startValue, float changeInValue, float duration) {
		currentTime /= duration;
		return (int) (-changeInValue * currentTime * (currentTime - 2) + startValue);
	}
}
