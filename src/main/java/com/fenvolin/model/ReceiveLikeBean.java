/*
 * Holds one received like: the user who liked (UserId, UserName, HeaderImg), the comment and
 * content it concerns, and CommentTextTo* fields for the comment and content linked to the liked
 * comment. Every field has a getter and a setter. The getters for ThreadContent, CommentText,
 * CommentTextToCommentContent and CommentTextToThreadContent run the stored text through
 * Utils.getEmoji instead of returning it as set. Most accessors run the words together in lower
 * case, such as getCommenttexttocommentuser, but the two int id accessors use camel case.
 */
package com.fenvolin.model;

public class ReceiveLikeBean {

    private int UserId;         // 点赞 用户id
    private String UserName;    // 点赞 用户姓名
    private String HeaderImg;   //  头像
    private int CommentId;    //评论ID
    private int ThreadId;    //被评论的内容ID
    /**
     * The only field without a label; like AddTime in ReceiveCommentBean it is a long, and this
     * class does not fix its unit.
     */
    private long AddTime;

    private String ThreadContent;    //被评论的内容名称
    /**
     * Returned as stored with no getEmoji call, as are the other image and user-name fields.
     */
    private String ThreadImg;    //被评论的图片

    private String CommentText;        // 评论内容
    private String CommentTextToCommentUser;       //被评论的内容 评论的内容 发布人
    private String CommentTextToCommentContent;    //被评论的内容 评论的内容

    private String CommentTextToThreadUser;    //被评论的内容 发布人
    private String CommentTextToThreadContent;    //被评论的内容 名称
    private String CommentTextToThreadImg;    //被评论的内容 图片

    /**
     * Plain ints default to 0 when never set, and nothing here tells a real 0 apart from a missing
     * value.
     */
    private int CommentTextToCommentId;    //被评论的内容 评论的内容ID
    private int CommentTextToThreadId;    //被评论的内容ID

    public int getUserid() {
        return UserId;
    }

    public void setUserid(int userid) {
        this.UserId = userid;
    }

    public String getUsername() {
        return UserName;
    }

    public void setUsername(String username) {
        this.UserName = username;
    }

    public String getHeaderimg() {
        return HeaderImg;
    }

    public void setHeaderimg(String headerimg) {
        this.HeaderImg = headerimg;
    }

    public int getCommentid() {
        return CommentId;
    }

    public void setCommentid(int commentid) {
        this.CommentId = commentid;
    }

    public int getThreadid() {
        return ThreadId;
    }

    public void setThreadid(int threadid) {
        this.ThreadId = threadid;
    }

    public long getAddtime() {
        return AddTime;
    }

    public void setAddtime(long addtime) {
        this.AddTime = addtime;
    }

    public String getThreadcontent() {
        // Returns the getEmoji result, not the field, so setThreadcontent followed by
        // getThreadcontent need not give back the same text.
        return Utils.getEmoji(ThreadContent);
    }

    public void setThreadcontent(String threadcontent) {
        this.ThreadContent = threadcontent;
    }

    public String getThreadimg() {
        return ThreadImg;
    }

    public void setThreadimg(String threadimg) {
        this.ThreadImg = threadimg;
    }

    public String getCommenttext() {
        return Utils.getEmoji(CommentText);
    }

    public void setCommenttext(String commenttext) {
        this.CommentText = commenttext;
    }

    public String getCommenttexttocommentuser() {
        return CommentTextToCommentUser;
    }

    public void setCommenttexttocommentuser(String commenttexttocommentuser) {
        this.CommentTextToCommentUser = commenttexttocommentuser;
    }

    public String getCommenttexttocommentcontent() {
        return Utils.getEmoji(CommentTextToCommentContent);
    }

    public void setCommenttexttocommentcontent(String commenttexttocommentcontent) {
        this.CommentTextToCommentContent = commenttexttocommentcontent;
    }

    public String getCommenttexttothreaduser() {
        return CommentTextToThreadUser;
    }

    public void setCommenttexttothreaduser(String commenttexttothreaduser) {
        this.CommentTextToThreadUser = commenttexttothreaduser;
    }

    public String getCommenttexttothreadcontent() {
        return Utils.getEmoji(CommentTextToThreadContent);
    }

    public void setCommenttexttothreadcontent(String commenttexttothreadcontent) {
        this.CommentTextToThreadContent = commenttexttothreadcontent;
    }

    public String getCommenttexttothreadimg() {
        return CommentTextToThreadImg;
    }

    public void setCommenttexttothreadimg(String commenttexttothreadimg) {
        this.CommentTextToThreadImg = commenttexttothreadimg;
    }

    /**
     * Unlike the other accessors in this class, these two use camel case, so any code that looks
     * up accessors by name must use this exact form.
     */
    public int getCommentTextToCommentId() {
        return CommentTextToCommentId;
    }

    public void setCommentTextToCommentId(int commentTextToCommentId) {
        this.CommentTextToCommentId = commentTextToCommentId;
    }

    public int getCommentTextToThreadId() {
        return CommentTextToThreadId;
    }

    public void setCommentTextToThreadId(int commentTextToThreadId) {
        this.CommentTextToThreadId = commentTextToThreadId;
    }
}
