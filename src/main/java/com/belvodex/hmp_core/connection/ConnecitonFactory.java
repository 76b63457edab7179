/*
 * Chooses the IConnection implementation from the URL's connection type, compared
 * case-insensitively: "ws" gives BaseWSHelper, while "http" or any other value gives
 * BaseHttpHelper.
 */
package com.belvodex.hmp_core.connection;

import com.belvodex.hmp_core.connection.imp.BaseHttpHelper;
import com.belvodex.hmp_core.connection.imp.BaseWSHelper;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

public class ConnecitonFactory {
	public static IConnection createConnection(HlmipURL url){
		IConnection connection=null;
		if(url.getConnectionType().equalsIgnoreCase("http")){
			connection=new BaseHttpHelper(url);
		}else if(url.getConnectionType().equalsIgnoreCase("ws")){
			connection=new BaseWSHelper(url);
		}else{
			connection=new BaseHttpHelper(url);
		}
		return connection;
	}
	
}
