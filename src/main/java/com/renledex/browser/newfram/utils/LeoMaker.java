/*
 * Declares six static native string getters from the native library "util". The static block loads
 * that library when the class is first initialised.
 */
package com.renledex.browser.newfram.utils;

public class LeoMaker {
    public native static String getFactory1();

    public native static String getFactory2();

    public native static String getFactory3();

    public native static String getFactory4();

    public native static String getFactory5();

    public native static String getFactory6();

    static {
        System.loadLibrary("util");
    }
}
