/*
 * Plain serializable bean for one message: its ID, heading, body, date, type and read flag, all
 * held as Strings with public get_/set_ pairs and a no-argument constructor. UserInfo keeps a list
 * of these.
 */
package com.belvodex.hmp_007.util;

import java.io.Serializable;

public class Messages implements Serializable {

	public  Messages()
	{
		
	}

	
	private String  MessageID;
	public String get_MessageID() {
		return this.MessageID;
	}
	public void set_MessageID(String mid) {
		this.MessageID=mid;
	}
	
	private String  MessageHead;
	public String get_MessageHead() {
		return this.MessageHead;
	}
	public void set_MessageHead(String mhead) {
		this.MessageHead=mhead;
	}
	
	private String  MessageBody;
	public String get_MessageBody() {
		return this.MessageBody;
	}
	public void set_MessageBody(String mbody) {
		this.MessageBody=mbody;
	}
	
	private String  MessageDate;
	public String get_MessageDate() {
		return this.MessageDate;
	}
	public void set_MessageDate(String mdate) {
		this.MessageDate=mdate;
	}
	
	private String  MessageType;
	public String get_MessageType() {
		return this.MessageType;
	}
	public void set_MessageType(String mtype) {
		this.MessageType=mtype;
	}
	
	/**
	 * The read state is text, not a boolean, and the setter takes any String, including null,
	 * without checking it.
	 */
	private String ISREAD;
	public String get_ISREAD()
	{
		return this.ISREAD;
	}
	public void set_ISREAD(String isread)
	{
		this.ISREAD=isread;
	}
}
