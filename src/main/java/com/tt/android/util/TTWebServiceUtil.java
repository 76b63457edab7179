package com.tt.android.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
* @Description:SOAP工具类
*/
public class TTWebServiceUtil {
	// 使用net命名空间
	public static final String NAMESPACE = "http://tempuri.org/";
	
	/**
	 * @Description:调用WebService方法
	 * @param url
	 *            请求的地址
	 * @param method
	 *            要调用的方法
	 * @param parMap
	 *            参数集合
	 * @return 服务器端返回的数据,返回xml格式的数据
	 */
	public static String callWebServiceFroXml(String url, String method,
			LinkedHashMap<String, String> parMap) {
		// 返回参数对象
		String resObject="err_null";
		
		// 创建HttpTransportSE对象
		HttpTransportSE ht = new HttpTransportSE(url);

		// 开启调试
		ht.debug = true;
		// 创建SoapObject请求对象
		SoapObject soapRequest = new SoapObject(NAMESPACE, method);

		// LinkedHashMap keeps insertion order, so properties go into the request in the order the
		// caller added them.
		if (parMap != null) {
			for (Map.Entry<String, String> param : parMap.entrySet()) {
				soapRequest.addProperty(param.getKey(), param.getValue());
			}
		}

		// 用于创建传给web service的SOAP请求信息,specify the soap version
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);

		envelope.bodyOut = soapRequest;
		// 设置是否调用的是.net开发的webservice
		envelope.dotNet = true;

		try {
			// 调用WebService
			ht.call(null, envelope);
			// getResponse throws a SoapFault when the server replies with a fault, which lands in
			// the catch and yields "err_web".
			if (envelope.getResponse() != null) {
				// 获取服务器响应返回的SoapObject
				SoapObject soapResponse = (SoapObject) envelope.bodyIn;
				
				// 取得WebService所返回的对象值(xml实体文档)
				resObject = soapResponse.getProperty(0).toString();
			} else {
				
				// A call with no response value logs success but still returns the "err_null"
				// marker.
				TTLogUtil.i("调用wbs:"+url+"成功!");
				return "err_null";
			}

		} catch (Exception e) {
			// 异常处理
			TTLogUtil.e("调用wbs:"+url+"失败:"+e.getMessage());
			e.printStackTrace();
			// Callers must check for the "err_web" and "err_null" markers, since no exception
			// leaves this method.
			resObject="err_web";
			return resObject;
		}

		// The response is returned as the parser decoded it, in the encoding the document
		// declares, so text outside Latin-1 stays intact.
		return resObject;
	}
	
	
}
