/*
 * Result of pinning or unpinning a thread: base reflection reads result and type from data, then
 * parseData sets success only when result equals 1.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 置顶、取消置顶
 */
public class TopThreadResult extends ABResult<TopThreadResult> {

    @ResultValueInject( name = "result" )
    private int result = 0; // 1 表示成功
    @ResultValueInject( name = "type" )
    private String type = "";

    @Override
    protected TopThreadResult thisObj() {
        return this;
    }

    @Override
    protected TopThreadResult parseData() {
        super.parseData();
        if (result == 1) {
            this.seccuss = true;
        } else {
            this.seccuss = false;
        }

        return this;
    }

    public int getResult() {
        return result;
    }

    public TopThreadResult setResult(int result) {
        this.result = result;
        return this;
    }

    /**
     * Normally holds the text read by optString, but setType can store null, so the getter maps
     * null to an empty string and trims.
     */
    public String getType() {
        return type == null ? "" : type.trim();
    }

    public TopThreadResult setType(String type) {
        this.type = type;
        return this;
    }
}
