/*
 * Callbacks the group detail adapters call to join a group or report, favorite or otherwise handle
 * a post.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

public interface IsendtribalGroupCommentData {
    void joinGroup(String group_id, int postion);

    void postReport(String group_id, String post_id,String type_id);

    void postFav(String group_id, String post_id, int postion);

    void postHandel(String group_id, String post_id, String handle, int postion);
}
