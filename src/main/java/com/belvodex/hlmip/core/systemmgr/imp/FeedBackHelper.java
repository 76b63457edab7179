/*
 * Feedback helper that creates its IConnection from the given HlmipURL through ConnecitonFactory
 * when it is constructed. getFeedBackListInfo, getFeedBackMsgList and sendFeedBackMessage each
 * return null.
 */
package com.belvodex.hlmip.core.systemmgr.imp;

import com.belvodex.hlmip.core.connection.ConnecitonFactory;
import com.belvodex.hlmip.core.connection.IConnection;
import com.belvodex.hmp_core.systemmgr.IFeedBackHelper;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;

public class FeedBackHelper implements IFeedBackHelper {
	private IConnection connection;

	public FeedBackHelper(HlmipURL url) {
		connection = ConnecitonFactory.createConnection(url);
	}

	public String getFeedBackListInfo() {
		return null;
	}

	public String getFeedBackMsgList() {
		return null;
	}

	public String sendFeedBackMessage() {
		return null;
	}
}
