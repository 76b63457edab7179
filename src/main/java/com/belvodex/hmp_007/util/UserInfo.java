/*
 * Holds the logged-in User together with its menu and message lists, and answers whether a class
 * name appears in the menu list.
 */
package com.belvodex.hmp_007.util;

import com.belvodex.hmp_007.vo.user.User;

import java.util.List;

public class UserInfo {
	private User user;
	private List<Menu> menulist;
	private List<Messages> messagelist;
	
	public void set_user(User user){
		this.user = user;
	}
	public User get_user(){
		return this.user;
	}
	
	public void set_menulist(List<Menu> menulist){
		this.menulist = menulist;
	}
	public List<Menu> get_menulist(){
		return this.menulist;
	}
	public void set_messagelist(List<Messages> messagelist){
		this.messagelist = messagelist;
	}
	public List<Messages> get_messagelist(){
		return this.messagelist;
	}
	
	public boolean isCanUseMenu(String classname){
		boolean flag = false;
		// Linear scan by exact, case-sensitive class name. menulist must have been set, and each
		// entry's get_classname() must be non-null.
		for (int i = 0; i < menulist.size(); i++)
		{
			if(menulist.get(i).get_classname().equals(classname))
			{
				flag = true;
				break;
			}
		}
		
		return flag;
	}
}
