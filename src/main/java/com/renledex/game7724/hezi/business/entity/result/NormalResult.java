/*
 * Generic call result whose success, after a code-1 response, is set by the data field result: 1
 * succeeds, and any other value fails, including a missing key read as 0.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 通用函数回复
 */
public class NormalResult extends ABResult<NormalResult> {

    @ResultValueInject( name = "result" )
    private int result = 0;// 0：失败 1:成功

    @Override
    protected NormalResult thisObj() {
        return this;
    }

    @Override
    protected NormalResult parseData() {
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

    public NormalResult setResult(int result) {
        this.result = result;
        return this;
    }

}
