package com.renledex.browser.newfram.module.event;

/**
 * Send and like callbacks for comments. position is passed through unchanged.
 */
public interface IsendCommentData {
    void sendCommentData(String pid, String reply_uid, String reply_username, String img, int position);

    void praiseCommentData(String cid, int position);
}
