/*
 * Serializable quiz item holding a title, content, an integer answer, answer and error description
 * texts, and two integer link values. It can be created empty and filled through setters, or
 * filled at once by the seven-argument constructor.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class KClassTrainBean implements Serializable {
	private String title;
	private String content;
	private String answer_describe;
	private String error_describe;
	private int content_link;
	private int explain_link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswer_describe() {
		return answer_describe;
	}

	public void setAnswer_describe(String answer_describe) {
		this.answer_describe = answer_describe;
	}

	public String getError_describe() {
		return error_describe;
	}

	public void setError_describe(String error_describe) {
		this.error_describe = error_describe;
	}

	public int getContent_link() {
		return content_link;
	}

	public void setContent_link(int content_link) {
		this.content_link = content_link;
	}

	public int getExplain_link() {
		return explain_link;
	}

	public void setExplain_link(int explain_link) {
		this.explain_link = explain_link;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	private int answer;

	/**
	 * The signature places answer third, between content and the two description strings, which
	 * differs from the field order, so callers must follow the signature. The adjacent strings and
	 * the adjacent ints can be swapped without a compile error.
	 */
	public KClassTrainBean(String title, String content,int answer, String answer_describe, String error_describe, int content_link,int explain_link){
		this.title = title;
		this.content = content;
		this.answer_describe = answer_describe;
		this.error_describe = error_describe;
		this.content_link = content_link;
		this.explain_link =explain_link;
		this.answer = answer;
	}
	/**
	 * Leaves every string null and every int 0 until the setters fill them.
	 */
	public KClassTrainBean(){}
}
