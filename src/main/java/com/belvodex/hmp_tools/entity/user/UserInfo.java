/*
 * Keeps one User and a list of Menu entries in a lazily created singleton, and decides whether a
 * view is allowed by searching that menu list.
 */
package com.belvodex.hmp_tools.entity.user;

import com.belvodex.hmp_tools.entity.Menu;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	private static UserInfo userInfo;
	private User user;
	private List<Menu> menulist;
	private UserInfo() {
	}
	public static synchronized UserInfo getInstance(){
		if(userInfo == null){
			userInfo = new UserInfo() ;
		}
		return userInfo ;
	}
	public void set_user(User user) {
		this.user = user;
	}

	public User get_user() {
		return user;
	}

	public void set_menulist(List<Menu> menulist) {
		this.menulist = menulist;
	}
	public List<Menu> get_menulist() {
		return menulist;
	}
	
	/**
	 * Scans the list in order and returns true at the first menu whose classname equals viewpath.
	 * set_menulist must already have been called with a non-null list.
	 */
	public boolean isCanUseMenu(String viewpath){
		boolean isCanuse = false ;
		for (int i = 0; i < menulist.size(); i++) {
			if(menulist.get(i).get_classname().equals(viewpath)){
				isCanuse = true ;
				break ;
			}
		}
		return isCanuse ;
	}

}
