package com.renledex.browser.game7724.model;

/**
 * Plain holder for a single string result field.
 */
public class CollectionModel{
    public String result;
}
