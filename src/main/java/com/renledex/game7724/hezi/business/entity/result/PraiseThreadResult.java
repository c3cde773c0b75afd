/*
 * Result of adding or removing praise: base reflection reads result and type from data, and
 * parseData then sets success only when result equals 1.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 盒子点赞或取消点赞
 */
public class PraiseThreadResult extends ABResult<PraiseThreadResult> {

    @ResultValueInject( name = "result" )
    private int result = 0; // 1 表示成功
    /**
     * Filled through optString, so a missing key leaves an empty string and a number arrives as
     * its text.
     */
    @ResultValueInject( name = "type" )
    private String type = "";

    @Override
    protected PraiseThreadResult thisObj() {
        return this;
    }

    @Override
    protected PraiseThreadResult parseData() {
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

    public PraiseThreadResult setResult(int result) {
        this.result = result;
        return this;
    }

    public String getType() {
        return type;
    }

    public PraiseThreadResult setType(String type) {
        this.type = type;
        return this;
    }
}
