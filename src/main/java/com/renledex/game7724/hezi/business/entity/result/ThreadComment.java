/*
 * One comment of a thread, built by ThreadCommentsResult. That class sets data to one list element
 * and calls parseData directly, so base reflection fills the four annotated fields and parseResult
 * is never used. maxSumPage is not read from JSON; the list copies its page total into each
 * comment.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 帖子的评论
 *
 */
public final class ThreadComment extends ABResult<ThreadComment> {
    @ResultValueInject( name = "content" )
    private String content; // 评论内容
    /**
     * Taken from "createtime" with optInt, so a missing value is 0.
     */
    @ResultValueInject( name = "createtime" )
    private int createTime; // 评论发表时间
    @ResultValueInject( name = "nickname" )
    private String nickName; // 评论者的昵称
    @ResultValueInject( name = "head_img" )
    private String headImg; // 评论者的头像

    private int maxSumPage; // 总页数

    public int getMaxSumPage() {
        return maxSumPage;
    }

    public ThreadComment setMaxSumPage(int maxSumPage) {
        this.maxSumPage = maxSumPage;
        return this;
    }

    @Override
    protected ThreadComment thisObj() {
        return this;
    }

    /**
     * Getter and setter both map null to an empty string, so callers of getContent never receive
     * null.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public ThreadComment setContent(String content) {
        this.content = (content == null) ? "" : content;
        return this;
    }

    public int getCreateTime() {
        return createTime;
    }

    public ThreadComment setCreateTime(int createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public ThreadComment setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public ThreadComment setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    /**
     * Wraps createTime in quotes although it is an int, and shows no base-class fields.
     */
    @Override
    public String toString() {
        return "ThreadComment{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                '}';
    }
}
