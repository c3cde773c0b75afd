package com.renledex.browser.newfram.model;

import java.util.List;

/**
 * Reply of both mycard and friendcard: a flat list of cards.
 */
public class RedCardFriendModel {

    private int code;
    private String msg;
    private List<RedCardListModel.DataBeanX.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RedCardListModel.DataBeanX.DataBean> getData() {
        return data;
    }
}
