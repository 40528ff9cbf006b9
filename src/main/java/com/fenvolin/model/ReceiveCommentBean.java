/*
 * Holds one received comment as plain fields, with the comment it answers (ParentId,
 * ParentContent, ParentUser) and the content it was left on (ThreadId, ThreadContent, ThreadUser
 * and its two images). Every field has a getter and a setter whose casing differs from the field,
 * such as getUserid for UserId. Setters store values as given. The getters for Content,
 * ParentContent and ThreadContent pass the stored text through Utils.getEmoji, so reading back a
 * value just set may not give the same string.
 */
package com.fenvolin.model;

public class ReceiveCommentBean {

    /**
     * Exposed as getId/setId rather than getID, like the other accessors here whose names differ
     * in case from their fields.
     */
    private int ID;                   // 评论ID
    private int UserId;         // 回复 用户id
    private String UserName;    // 回复 用户姓名
    private int HeaderId;       // 用户头像Id
    private String HeaderImg;   // 用户头像路径
    private int ParentId;    //被评论的评论ID
    private int ThreadId;    //被评论的内容ID
    private String Content;             // 回复内容
    /**
     * A long, so values past the int range are kept whole; this class does not fix the time unit.
     */
    private long AddTime;               // 回复时间戳
    private int LikeNum;            //喜欢数
    private int CommonNum;          // 评论数
    private String ParentContent;    // 被回复的信息
    private String ParentUser;     // 被回复人

    /**
     * Defaults to false until setUserlike is called, and is read through isUserlike rather than a
     * get-prefixed getter.
     */
    private boolean UserLike;       // 是否已点赞
    private String ThreadContent;    //被评论的内容名称
    private String ThreadUser;    //被评论的内容 发布人
    private String ThreadUserHeader;    //被评论的内容 发布人 头像
    private String ThreadUserImg;    //被评论的内容图片

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public int getUserid() {
        return UserId;
    }

    public void setUserid(int userid) {
        this.UserId = userid;
    }

    public int getParentid() {
        return ParentId;
    }

    public void setParentid(int parentid) {
        this.ParentId = parentid;
    }

    public int getThreadid() {
        return ThreadId;
    }

    public void setThreadid(int threadid) {
        this.ThreadId = threadid;
    }

    /**
     * Calls Utils.getEmoji on every read, so the same work repeats on each call, and no getter in
     * this class returns the raw Content.
     */
    public String getContent() {
        return Utils.getEmoji(Content);
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public long getAddtime() {
        return AddTime;
    }

    public void setAddtime(long addtime) {
        this.AddTime = addtime;
    }

    public int getLikenum() {
        return LikeNum;
    }

    public void setLikenum(int likenum) {
        this.LikeNum = likenum;
    }

    public int getCommonnum() {
        return CommonNum;
    }

    public void setCommonnum(int commonnum) {
        this.CommonNum = commonnum;
    }

    public String getParentuser() {
        return ParentUser;
    }

    public void setParentuser(String parentuser) {
        this.ParentUser = parentuser;
    }

    /**
     * Returns the getEmoji result, not the field, so setParentcontent followed by getParentcontent
     * need not give back the same text.
     */
    public String getParentcontent() {
        return Utils.getEmoji(ParentContent);
    }

    public void setParentcontent(String parentcontent) {
        this.ParentContent = parentcontent;
    }

    public String getUsername() {
        return UserName;
    }

    public void setUsername(String username) {
        this.UserName = username;
    }

    public int getHeaderid() {
        return HeaderId;
    }

    public void setHeaderid(int headerid) {
        this.HeaderId = headerid;
    }

    public String getHeaderimg() {
        return HeaderImg;
    }

    public void setHeaderimg(String headerimg) {
        this.HeaderImg = headerimg;
    }

    public boolean isUserlike() {
        return UserLike;
    }

    public void setUserlike(boolean userlike) {
        this.UserLike = userlike;
    }

    public String getThreadcontent() {
        return Utils.getEmoji(ThreadContent);
    }

    public void setThreadcontent(String threadcontent) {
        this.ThreadContent = threadcontent;
    }

    public String getThreaduser() {
        return ThreadUser;
    }

    public void setThreaduser(String threaduser) {
        this.ThreadUser = threaduser;
    }

    public String getThreaduserheader() {
        return ThreadUserHeader;
    }

    public void setThreaduserheader(String threaduserheader) {
        this.ThreadUserHeader = threaduserheader;
    }

    public String getThreaduserimg() {
        return ThreadUserImg;
    }

    public void setThreaduserimg(String threaduserimg) {
        this.ThreadUserImg = threaduserimg;
    }
}
