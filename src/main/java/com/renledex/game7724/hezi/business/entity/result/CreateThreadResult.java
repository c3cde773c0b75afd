/*
 * Result of creating a thread: base reflection fills result and postId from data, then parseData
 * makes success depend on result alone.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

public class CreateThreadResult extends ABResult<CreateThreadResult> {

    @ResultValueInject( name = "result" )
    private int result = 0;// 0：失败 1:成功

    @ResultValueInject( name = "post_id" )
    private int postId = 0;

    @Override
    protected CreateThreadResult thisObj() {
        return this;
    }

    /**
     * Runs only after a code-1 response; with data {"result":0} the outcome becomes failure even
     * though code is "1_1".
     */
    @Override
    protected CreateThreadResult parseData() {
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

    public CreateThreadResult setResult(int result) {
        this.result = result;
        return this;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }
}
