/*
 * Gathers fixed server settings in static fields: intranet and extranet hosts for test and
 * release, their ports kept as strings, IM ports kept as ints, IM domains, API paths and version
 * labels. imagePath is built once, when the class is first loaded, from
 * SDCardOperation.getSDPath(), and headImagePath appends headImg/ to it. The final fields never
 * change after loading, while the non-final statics can be reassigned by any code and every reader
 * then sees the new value.
 */
package com.belvodex.hmp_tools.entity.urls;

import com.belvodex.hmp_tools.util.SDCardOperation;

import java.io.File;

public class URLConfig {
	public static final String RELEASE_BASE_PORT = "18888";//外网接口端口号
	public static final String RELEASE_DOWNPIC_PORT = "15555";//外网图片下载端口号
	public static final String DOWNLOADFILE = "http://mip.corp.example:16666/filemanage";//下载文件服务器
	public static final String TEST_DOWNPIC_PORT = "16666";//内网图片服务器端口号
	public static final String TEST_BASE_PORT = "17777";//测试连接端口
	/**
	 * The intranet test IM host and the intranet test main host hold the same address.
	 */
	public static final String INTRANET_TEST_IM_HOST = "10.2.0.72";// 内网IM推送测试
	public static final String INTRANET_TEST_HOST = "10.2.0.72";// 内网主连接测试接口
	public static final String INTRANET_RELEASE_HOST = "10.2.1.85";//内网主连接正式服务器
	public static final String INTRANET_RELEASE_IM_HOST = "10.2.1.86";//内网正式IM服务器
	public static final String EXTRANET_TEST_HOST = "203.0.113.10";//外网主连接测试接口
	public static final String EXTRANET_TEST_IM_HOST = "im.corp.example";//外网IM测试服务器
	public static final String EXTRANET_RELEASE_HOST = "mip.corp.example";//外网即线上服务器
	public static final String AppUrl = "/setup/android/";
	public static final String IM_TEST_DOMAIN = "imtest.corp.example";//IM测试域名
	public final static String IM_RELEASE_DOMAIN = "im.corp.example";//IM正式域名

	public static final String CONNECTIONWAY = "http";//连接方式
	public static final String INNER_NET = "in";//内网环境下选择测试环境
	public static final String EXTER_NET = "out";//外网环境下选择正式环境
	/**
	 * Non-final and empty until some code assigns it; PHONENUM, DEVICE_ID, imagename and SAPCALL
	 * below behave the same way.
	 */
	public static String SHARE_APP = "";//分享App访问URL
	public static final int NET_TYPE = 0;// 网络类型
	public static String PHONENUM = "";//手机设备号码
	public static String DEVICE_ID = "";//手机设备唯一标识

	public static String imagename = "";//图片名称
	public static final String UPLOADFILE = "/filemanage/api/UploadFileByBase64";//文件上传接口地址
	public static final String GETFILEINFO = "/filemanage/api/GetFileInfo";//文件获取接口地址
	public static final String VERIFICATION_PHONE_NUMBER = "100000000000";//验证号码
	/**
	 * Equals VERIFICATION_PHONE_NUMBER with the +86 prefix in front of it.
	 */
	public static final String VERIFICATION_PHONE_NUMBER_ALL = "+86100000000000";//带国际区号的验证号码

	/**
	 * RELEASEVERSIONTYPE and TESTVERSIONTYPE are the text labels for the release and test version
	 * types.
	 */
	public static final String RELEASEVERSIONTYPE = "正式版" ;
	public static final String TESTVERSIONTYPE = "测试版" ;
	/**网络请求时长**/
	public static final int REQUESTTIME = 30000 ;
	/**多线程线程数量**/
	public static final int THREADNUMBER = 7 ;


	/**
	 * File.separator is the platform's path separator, which is a slash on Android.
	 */
	public static final String WEB_URL = File.separator + "hlapplist.aspx";
	/**文件保存路径**/
	public static final String imagePath = SDCardOperation.getSDPath()
			+ "/helimip/image/";
	/**文件头像保存路径**/
	public static final String headImagePath = imagePath + "headImg/";
	/**im端口**/
	public static final int IM_PORT_ONE = 15222 ;
	/**
	 * Kept as an int, like IM_PORT_ONE, unlike the string port constants above.
	 */
	public static final int IM_PORT = 5222 ;
	/**SAP系统接口**/
	public static String SAPCALL = "/api/SAPCall" ;
}
