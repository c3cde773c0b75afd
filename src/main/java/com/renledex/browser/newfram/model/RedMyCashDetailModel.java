package com.renledex.browser.newfram.model;

/**
 * Reply of depositdetail. Nothing reads it, so it declares no fields.
 */
public class RedMyCashDetailModel {
}
