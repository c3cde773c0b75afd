/*
 * Holds a friend's detail: code, msg, a user part that carries only level as text, and the
 * friend's cards as a list of RedCardListModel's card type, so each card keeps that type's
 * Parcelable layout and position fields.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedFriendDetailModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        private List<RedCardListModel.DataBeanX.DataBean> card;

        public UserBean getUser() {
            return user;
        }

        public List<RedCardListModel.DataBeanX.DataBean> getCard() {
            return card;
        }

        public static class UserBean {

            private String level;

            public String getLevel() {
                return level;
            }
        }
    }
}
