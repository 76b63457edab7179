/*
 * Offers two stateless static helpers: one copies a byte stream to another in reads of up to 1024
 * bytes, and one turns an image URL into its small-image form by inserting 's' after the last
 * slash.
 */
package com.belvodex.hmp_tools.util.imageUtil;

import com.belvodex.hmp_tools.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 提供一些公共方法的工具类
 */
public class Utils {
	/**
	 * 从输入流中拷贝数据到输出流中去，出错时静默返回
	 * @param is
	 * @param os
	 */
	 public static void CopyStream(InputStream is, OutputStream os)
	    {
	        try
	        {
	            byte[] buffer = new byte[1024];
	            int len;
	            // read returns -1 only at end of stream; any exception ends the copy silently,
	            // leaving what was already written.
	            while ((len = is.read(buffer, 0, 1024)) != -1)
	            {
	                os.write(buffer, 0, len);
	            }
	        }
	        catch (Exception ex){}
	    }

	/**
	 * 将原图的图片地址转为小图地址：
	 * 在地址中最后一个"/"之后插入字符"s"
	 * 
	 * @param path
	 * @return
	 */
	public static String changeToSmallImgURL(String path){
		String smallURL;
		// 找到最后一个"/"的下标
		int last = path.lastIndexOf('/');
		StringBuffer buffer = new StringBuffer(path);
		// "/img/a.jpg" becomes "/img/sa.jpg"; with no slash, last is -1, so "a.jpg" becomes
		// "sa.jpg".
		buffer.insert(last + 1, 's');
		smallURL = buffer.toString();
		Log.i("tag", "smallImgURL-->" + smallURL);
		return smallURL;
	}
}
