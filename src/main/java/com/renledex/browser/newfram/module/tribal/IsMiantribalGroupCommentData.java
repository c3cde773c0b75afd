/*
 * Lets a list adapter ask its owner to join a group at a row.
 */
package com.renledex.browser.newfram.module.tribal;

public interface IsMiantribalGroupCommentData {
    void joinGroup(String group_id, int position);
}
