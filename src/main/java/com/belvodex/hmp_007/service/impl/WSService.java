/*
 * Makes a SOAP 1.1 call with ksoap2 and returns the response as trimmed text. Each parameter
 * becomes a property of a request named after the function in Config.WSNameSpace, the envelope is
 * set up for a .NET service, and any exception during the call leaves the result as "".
 */
package com.belvodex.hmp_007.service.impl;

import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.service.IWSService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.protocol.HTTP;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WSService implements IWSService {

	@Override
	public String CallServer(String wsaddress, String functionname, HashMap<String, String> params) {
		String result = "";
		String nameSpace = Config.WSNameSpace;
		HttpTransportSE ht = new HttpTransportSE(wsaddress);
		//通过SOAP传递的对象必须实现KvmSerializable接口
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		SoapObject request = new SoapObject(nameSpace, functionname);
		// This loop runs outside the try block, so a null params map, key or value throws
		// NullPointerException straight to the caller.
		for (Map.Entry<String, String> param : params.entrySet())
        {
			request.addProperty(param.getKey().toString(), param.getValue().toString());
        }
		envelope.encodingStyle = HTTP.UTF_8;
		envelope.dotNet = true;
		envelope.bodyOut = request;
		try {
			// The SOAPAction is the namespace and function name joined with no separator, so the
			// namespace has to end with whatever separator the service expects.
			ht.call(nameSpace + functionname, envelope);
			result = envelope.getResponse().toString();
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.trim();
	}

}
