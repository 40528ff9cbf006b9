/*
 * Serializable comment record with author, parent-comment and gift fields, read and written
 * through plain getters and setters. Two getters do more than return their field: getContent and
 * getParentcontent pass the stored text through Utils.getEmoji on every read. The setters store
 * the text exactly as given, so what is kept and what is read can differ.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Field names are capitalised and the accessor names differ in case (ID behind getId, UserId
     * behind getUserid, AddTime behind getAddtime). Code that maps by field name and code that
     * maps by accessor name therefore see different property names for the same value.
     */
    private int ID;
    private int UserId;
    private int ParentId;
    private String Content;
    /**
     * A long with no unit fixed in this class; any conversion is left to the code that reads it.
     */
    private long AddTime;
    private int LikeNum;
    private int CommonNum;
    private String ParentContent;
    private String ParentUser;
    private String UserName;
    private boolean UserLike;
    private int HeaderId;
    private String HeaderImg;
    private int GiftId;
    private String GiftName;
    private int ParentCommentGiftId;
    private String ParentCommentGiftName;

    public int getId() {
        return ID;
    }

    public void setId(int ID) {
        this.ID = ID;
    }

    public int getUserid() {
        return UserId;
    }

    public void setUserid(int UserId) {
        this.UserId = UserId;
    }

    public int getParentid() {
        return ParentId;
    }

    public void setParentid(int ParentId) {
        this.ParentId = ParentId;
    }

    /**
     * The conversion runs again on each call and its result is never written back, so setContent
     * followed by getContent is not guaranteed to return the same string.
     */
    public String getContent() {
        return Utils.getEmoji(Content);
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public long getAddtime() {
        return AddTime;
    }

    public void setAddtime(long AddTime) {
        this.AddTime = AddTime;
    }

    public int getLikenum() {
        return LikeNum;
    }

    public void setLikenum(int LikeNum) {
        this.LikeNum = LikeNum;
    }

    public int getCommonnum() {
        return CommonNum;
    }

    public void setCommonnum(int CommonNum) {
        this.CommonNum = CommonNum;
    }

    public String getParentuser() {
        return ParentUser;
    }

    public void setParentuser(String ParentUser) {
        this.ParentUser = ParentUser;
    }

    /**
     * Same read-time conversion as getContent, applied to the parent comment text;
     * setParentcontent stores the raw value.
     */
    public String getParentcontent() {
        return Utils.getEmoji(ParentContent);
    }

    public void setParentcontent(String ParentContent) {
        this.ParentContent = ParentContent;
    }

    public String getUsername() {
        return UserName;
    }

    public void setUsername(String UserName) {
        this.UserName = UserName;
    }

    public int getHeaderid() {
        return HeaderId;
    }

    public void setHeaderid(int HeaderId) {
        this.HeaderId = HeaderId;
    }

    public String getHeaderimg() {
        return HeaderImg;
    }

    public void setHeaderimg(String HeaderImg) {
        this.HeaderImg = HeaderImg;
    }

    /**
     * The boolean accessor uses the is prefix, so under accessor naming its property is userlike.
     */
    public boolean isUserlike() {
        return UserLike;
    }

    public void setUserlike(boolean UserLike) {
        this.UserLike = UserLike;
    }

    public int getGiftId() {
        return GiftId;
    }

    public void setGiftId(int GiftId) {
        this.GiftId = GiftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public int getParentCommentGiftId() {
        return ParentCommentGiftId;
    }

    public void setParentCommentGiftId(int ParentCommentGiftId) {
        this.ParentCommentGiftId = ParentCommentGiftId;
    }

    public String getParentCommentGiftName() {
        return ParentCommentGiftName;
    }

    public void setParentCommentGiftName(String ParentCommentGiftName) {
        this.ParentCommentGiftName = ParentCommentGiftName;
    }
}
