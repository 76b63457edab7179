/*
 * Feedback operations, each returning the server reply as a string.
 */
package com.belvodex.hmp_core.systemmgr;

public interface IFeedBackHelper {
	public String sendFeedBackMessage();
	public String getFeedBackMsgList();
	public String getFeedBackListInfo();
}
