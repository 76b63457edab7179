/*
 * Feedback helper whose constructor gets a connection for the given URL from ConnecitonFactory.
 * All three feedback methods return null and send no request.
 */
package com.belvodex.hmp_core.systemmgr.imp;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.connection.IConnection;
import com.belvodex.hmp_core.systemmgr.IFeedBackHelper;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

public class FeedBackHelper implements IFeedBackHelper {
	private IConnection connection;

	public FeedBackHelper(HlmipURL url) {
		connection = ConnecitonFactory.createConnection(url);
	}

	@Override
	public String sendFeedBackMessage() {
		return null;
	}

	@Override
	public String getFeedBackMsgList() {
		return null;
	}

	@Override
	public String getFeedBackListInfo() {
		return null;
	}

}
