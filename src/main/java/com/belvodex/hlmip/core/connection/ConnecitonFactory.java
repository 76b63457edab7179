/*
 * Picks the IConnection implementation for an HlmipURL from its connection type, compared without
 * regard to case: "ws" gets a BaseWSHelper, while "http" and any other value get a BaseHttpHelper.
 */
package com.belvodex.hlmip.core.connection;

import com.belvodex.hlmip.core.connection.imp.BaseHttpHelper;
import com.belvodex.hlmip.core.connection.imp.BaseWSHelper;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;

public class ConnecitonFactory {
  public static IConnection createConnection(HlmipURL url){
    if (url.getConnectionType().equalsIgnoreCase("http"))
      return new BaseHttpHelper(url);
    else if(url.getConnectionType().equalsIgnoreCase("ws"))
      return new BaseWSHelper(url);
    else
      return new BaseHttpHelper(url);
  }
}
