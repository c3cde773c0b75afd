/*
 * Thread detail result with no parseData override: base reflection fills its thirteen annotated
 * fields from the data object. Success depends only on the response code and on data parsing as
 * JSON. The int flags are exposed as booleans by comparing with 1.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 获取帖子详情
 *
 */
public final class ThreadDetailResult extends ABResult<ThreadDetailResult> {

    /**
     * Once data is parsed, string fields get an empty string, not null, for missing keys.
     */
    @ResultValueInject( name = "post_title" )
    private String title; // 标题
    /**
     * posttime is read with optInt; a missing value gives 0.
     */
    @ResultValueInject( name = "posttime" )
    private int createTime; // 发表时间
    @ResultValueInject( name = "content" )
    private String content; // 内容
    @ResultValueInject( name = "group_name" )
    private String groupName; // 来源游戏组
    @ResultValueInject( name = "nickname" )
    private String nickName; // 楼主昵称
    @ResultValueInject( name = "head_img" )
    private String headImg; // 楼主头像
    @ResultValueInject( name = "comment_sum" )
    private int commentNum; // 评论数量
    /**
     * browserNum is read from fake_click and praiseNum from fake_fav; both default to 0 when
     * absent.
     */
    @ResultValueInject( name = "fake_click" )
    private int browserNum; // 浏览数量
    @ResultValueInject( name = "fake_fav" )
    private int praiseNum; // 点赞数量
    /**
     * Stored as ints and exposed through isPraise, isCanDel and isCanReport, which are true only
     * for exactly 1, so a value such as 2 reads as false; these flags have no setters.
     */
    @ResultValueInject( name = "is_fav" )
    private int isPraise; // 1:点赞 0:没点赞
    @ResultValueInject( name = "is_del" )
    private int canDel = 0; // 是否可以删除, 1:可以 0:不可以
    @ResultValueInject( name = "is_report" )
    private int canReport = 0; // 是否可以举报
    /**
     * Read as a string, so a numeric is_top arrives as its text (1 becomes "1"). Reflection writes
     * it as given, without the trimming that setTopThread applies.
     */
    @ResultValueInject( name = "is_top" )
    private String topThread; // 是否可以置顶

    @Override
    protected ThreadDetailResult thisObj() {
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ThreadDetailResult setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCreateTime() {
        return createTime;
    }

    public ThreadDetailResult setCreateTime(int createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * Falls back to an empty string for a result whose data was never parsed.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public ThreadDetailResult setContent(String content) {
        this.content = content;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public ThreadDetailResult setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public ThreadDetailResult setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public ThreadDetailResult setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public ThreadDetailResult setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        return this;
    }

    public int getBrowserNum() {
        return browserNum;
    }

    public ThreadDetailResult setBrowserNum(int browserNum) {
        this.browserNum = browserNum;
        return this;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public ThreadDetailResult setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
        return this;
    }

    public boolean isPraise() {
        return isPraise == 1;
    }

    public boolean isCanDel() {
        return canDel == 1;
    }

    public boolean isCanReport() {
        return canReport == 1;
    }

    public String getTopThread() {
        return topThread;
    }

    public ThreadDetailResult setTopThread(String topThread) {
        this.topThread = (topThread == null) ? "" : topThread.trim();
        return this;
    }

}
