package com.renledex.browser.newfram.model;

import java.io.Serializable;

/**
 * Cached in a file and passed as the KEY extra, so it is Serializable. The times are compared with
 * == and !=, so they are primitives.
 */
public class RedDotModel implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private long lastSysMsgTime;
        private long lastCommentMsgTime;
        private long lastFeedbackMsgTime;

        public long getLastSysMsgTime() {
            return lastSysMsgTime;
        }

        public void setLastSysMsgTime(long lastSysMsgTime) {
            this.lastSysMsgTime = lastSysMsgTime;
        }

        public long getLastCommentMsgTime() {
            return lastCommentMsgTime;
        }

        public void setLastCommentMsgTime(long lastCommentMsgTime) {
            this.lastCommentMsgTime = lastCommentMsgTime;
        }

        public long getLastFeedbackMsgTime() {
            return lastFeedbackMsgTime;
        }

        public void setLastFeedbackMsgTime(long lastFeedbackMsgTime) {
            this.lastFeedbackMsgTime = lastFeedbackMsgTime;
        }
    }
}
