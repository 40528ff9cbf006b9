/*
 * Holds the values for a new post, with several image ids or tags packed into one string each by a
 * separator, each read and written through a getter and setter.
 */
package com.fenvolin.model;

public class PostingMessageBean {

	private int plate_id;// 群组id
	private String content;// 内容
	private String img_ids;// 图片id	多个图片用“,”分隔
	private String tags;// 标签 多个标签用“#”分隔
	private int rid;// 红包id

	public int getPlate_id() {
		return plate_id;
	}

	public void setPlate_id(int plate_id) {
		this.plate_id = plate_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_ids() {
		return img_ids;
	}

	/**
	 * Stores the string as given; joining the ids with commas before the call is the caller's job.
	 */
	public void setImg_ids(String img_ids) {
		this.img_ids = img_ids;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

}
