package com.renledex.browser.newfram.module.event;

/**
 * Send and like callbacks for comments. fromatpostion is passed through unchanged.
 */
public interface IsendCommentData {
    void sendCommentData(String gid, String pid, String uid, String content, int fromatpostion);

    void praiseCommentData(String id, int fromatpostion);
}
