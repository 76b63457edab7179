/*
 * Holds the logged-in user's name, number and real name; only the user name can be read back, and
 * the other two are write-only here.
 */
package com.belvodex.hmp_007.vo.user;

/**
 * 登录用户
 */
public class User {
	private String username;
	private String usernum;
	private String realname;

	public void set_username(String username){
		this.username = username;
	}
	public String get_username(){
		return this.username;
	}
	public void set_usernum(String usernum){
		this.usernum = usernum;
	}
	public void set_realname(String realname){
		this.realname = realname;
	}
}
