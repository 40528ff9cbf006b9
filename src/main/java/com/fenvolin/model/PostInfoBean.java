/*
 * Serializable post record that combines the post's own values (content, time, counters, flags)
 * with author details. It also holds lists of tags, image strings, CommentBean and MedalData
 * entries, plus RedBox and FollowData objects. Each private field has a getter and setter that
 * pass the value through. The one exception is getContent, which converts the stored text through
 * Utils.getEmoji before returning it.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class PostInfoBean implements Serializable {
	/**
	 * Fields are capitalised while accessors use forms such as getId, getUserid and getAddtime, so
	 * search by accessor name, not field name.
	 */
	private int ID;
	private int UserId;
	private int AppId;
	private int Pid;
	private int IsTop;
	private String Content;
	/**
	 * AddTime is a long, unlike the int counters, and getAddtime returns it unchanged with no
	 * conversion here.
	 */
	private long AddTime;
	private int LikeNum;
	private int CommonNum;
	private boolean Status;
	private boolean UserLike;
	private boolean UserFollow;
	private String UserName;
	private int HeaderId;
	private String HeaderImg;
	private List<TemplateTagItemBean> Tags;
	private List<String> Imgs;
	private List<CommentBean> Comment;
	/**
	 * The fields MedalData, RedBox and FollowData share their type names. Java reads the name as a
	 * type in declarations and as the field in expressions, which is why setMedalData can write
	 * MedalData = medalData.
	 */
	private List<MedalData> MedalData;
	private int Rid;
	private RedBox RedBox;
	private int FollowId;

	private FollowData FollowData;
	private int GroupId;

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

	public int getAppid() {
		return AppId;
	}

	public void setAppid(int appid) {
		this.AppId = appid;
	}

	public int getPid() {
		return Pid;
	}

	public void setPid(int pid) {
		this.Pid = pid;
	}

	public int getIsTop() {
		return IsTop;
	}

	public void setIsTop(int isTop) {
		this.IsTop = isTop;
	}

	/**
	 * Runs Utils.getEmoji on every call, so callers see converted text, while setContent stores
	 * the raw input; the field itself is never overwritten with the converted form.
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

	public void setAddtime(long addTime) {
		this.AddTime = addTime;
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

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		this.Status = status;
	}

	public boolean isUserlike() {
		return UserLike;
	}

	public void setUserlike(boolean userlike) {
		this.UserLike = userlike;
	}

	public boolean isUserfollow() {
		return UserFollow;
	}

	public void setUserfollow(boolean userfollow) {
		this.UserFollow = userfollow;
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

	/**
	 * List getters return the stored reference itself, so a caller's edits change this post's
	 * lists directly.
	 */
	public List<TemplateTagItemBean> getTags() {
		return Tags;
	}

	public void setTags(List<TemplateTagItemBean> tags) {
		this.Tags = tags;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public void setImgs(List<String> imgs) {
		this.Imgs = imgs;
	}

	public List<CommentBean> getComment() {
		return Comment;
	}

	public void setComment(List<CommentBean> comment) {
		this.Comment = comment;
	}

	public List<MedalData> getMedalData() {
		return MedalData;
	}

	public void setMedalData(List<MedalData> medalData) {
		MedalData = medalData;
	}

	/**
	 * Rid is a plain int stored alongside the RedBox object; setting one does not touch the other.
	 */
	public int getRid() {
		return Rid;
	}

	public void setRid(int rid) {
		this.Rid = rid;
	}

	public RedBox getRedBox() {
		return RedBox;
	}

	public void setRedBox(RedBox redBox) {
		this.RedBox = redBox;
	}

	public int getFollowId() {
		return FollowId;
	}

	public void setFollowId(int followId) {
		this.FollowId = followId;
	}

	public FollowData getFollowData() {
		return FollowData;
	}

	public void setFollowData(FollowData followData) {
		this.FollowData = followData;
	}

	public int getGroupId() {
		return GroupId;
	}

	public void setGroupId(int groupId) {
		this.GroupId = groupId;
	}

}
