package com.renledex.browser.newfram.module.tribal;

public interface IsMiantribalGroupCommentData {
    void praiseCommentData(String group_id, int position);
}
