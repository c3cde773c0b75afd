package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 图片上传回复, url is where the server keeps the uploaded image
 */
public final class UploadImageResult extends ABResult<UploadImageResult> {

    @ResultValueInject( name = "imgurl" )
    private String url;

    @Override
    protected UploadImageResult thisObj() {
        return this;
    }

    public String getUrl() {
        return url;
    }
}
