/*
 * Comment-list result: parseData replaces the base reflection, reading sum_page and the list array
 * from data and turning each element into a ThreadComment stamped with the page total. Success is
 * left as parseResult set it.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取帖子的评论列表
 *
 */
public final class ThreadCommentsResult extends ABResult<ThreadCommentsResult> {
    @ResultValueInject( name = "sum_page" )
    private int sumPage = 0; // 总页数
    private List<ThreadComment> comments = new ArrayList<ThreadComment>();

    @Override
    protected ThreadCommentsResult thisObj() {
        return this;
    }

    /**
     * Expects data like {"sum_page":3,"list":[{...},{...}]}, which gives sumPage 3 and two
     * comments, each with maxSumPage 3. A missing list makes length() throw; that is caught after
     * sumPage is already set, leaving comments unchanged. The list is not cleared here, so each
     * call appends.
     */
    @Override
    protected ThreadCommentsResult parseData() {
        if (this.data != null && !this.data.trim().isEmpty()) {
            try {
                JSONObject json = new JSONObject(this.data);
                sumPage = json.optInt("sum_page", 0);
                JSONArray jsonArray = json.optJSONArray("list");
                int len = jsonArray.length();
                ThreadComment comment;
                for (int i = 0; i < len; i++) {
                    comment = new ThreadComment().setData(jsonArray.optString(i));
                    comment.parseData();
                    comment.setMaxSumPage(sumPage);
                    comments.add(comment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public List<ThreadComment> getComments() {
        return comments;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    @Override
    public String toString() {
        return "ThreadCommentsResult{" +
                "sumPage=" + sumPage +
                ", comments=" + comments +
                '}';
    }
}
