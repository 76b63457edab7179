/*
 * Downloads one image over HTTP into a file under Config.imagePath on a new background thread, so
 * the call returns at once and gives no result or callback. The file exists only after a 200
 * response has been fully copied.
 */
package com.belvodex.hmp_007.util;

import com.belvodex.hmp_007.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载广告图片到 Config.imagePath
 */
public class Download {

	/**
	 * 后台线程下载
	 * @param url 图片地址
	 * @param fileName 保存的文件名
	 */
	public void DownloadImage(final String url, final String fileName) {
		new Thread(new Runnable() {
			public void run() {
				File dir = new File(Config.imagePath);
				File file = new File(dir, fileName);
				try {
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					// Any status other than 200 writes nothing; a 200 truncates and overwrites an
					// existing file of the same name.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
						out.close();
						in.close();
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
