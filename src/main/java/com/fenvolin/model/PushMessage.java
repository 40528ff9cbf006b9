/*
 * Serializable holder of three public strings, type, url and id, with no methods.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class PushMessage implements Serializable{
	public String type;
	public String url;
	public String id;
}
