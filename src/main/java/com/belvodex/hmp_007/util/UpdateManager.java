/*
 * Downloads a new build of the app's APK and hands it to the system installer while a progress
 * dialog runs on the given Activity. checkUpdate opens that dialog, which starts a background
 * thread. The thread saves the file from Config.AppUrl plus the server record's download path into
 * external storage, and posts DOWNLOAD and DOWNLOAD_FINISH messages to mHandler. The handler moves
 * the progress bar and, on finish, calls installApk. isUpdate compares the installed versionName
 * with Config.control's version.
 */
package com.belvodex.hmp_007.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private String mSavePath;
	private int progress;
	private boolean cancelUpdate = false;
	private Activity mContext;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	
 	private long exitTime = 0;
 	private int keyCount = 0;
 	
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs
	 * UpdateManager, so construction must happen on a Looper thread such as the UI thread. The
	 * progress bar and installer are then touched there, not on the download thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The download thread writes progress just before each DOWNLOAD message, so the bar
			// shows the latest percentage.
			case DOWNLOAD:
				// 设置进度条
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};
	
	public UpdateManager(Activity context){
		mContext = context;
	}
	
	/**
	 * 检查软件更新
	 */
	public void checkUpdate() {
			// Goes straight to the download dialog, which also starts the download; no version
			// check or confirmation happens on this path.
			showDownloadDialog();
	}

	
	
	/**
	 * 检查是否更新
	 * 
	 * @return
	 */
	public boolean isUpdate() {
		// 获取当前软件版本
		
		String localVersion = getVersionName(mContext);
		// No server record, or a blank version (including the text "null"), means no update.
		if(Config.control == null || StringUtil.isBlank(Config.control.getVersion()))
		{
			return false;
		}
		else
		{
			// 服务器的当前版本
			Log.e("configVersion", "configVersion:"+Config.control.getVersion());
			String serverVersion = Config.control.getVersion();
			Log.e("versionCode", serverVersion+"软件版本号码：======================================"+localVersion);
			// 版本判断：逐段比较，数字段按数值（1.10 高于 1.9）
			String[] serverParts = serverVersion.split("\\.");
			String[] localParts = localVersion.split("\\.");
			int cmp = 0;
			// Missing parts count as "0", parts that are both all digits compare as numbers, and
			// anything else compares as case-insensitive text; the loop stops at the first
			// difference. For example, server "1.10" against local "1.9" gives cmp 1 at part 1 (10
			// vs 9), so true, while "2.0" against "2" ends at 0, so false.
			for (int i = 0; cmp == 0 && i < Math.max(serverParts.length, localParts.length); i++) {
				String s = i < serverParts.length ? serverParts[i].trim() : "0";
				String l = i < localParts.length ? localParts[i].trim() : "0";
				cmp = s.matches("\\d+") && l.matches("\\d+") ? Long.compare(Long.parseLong(s), Long.parseLong(l)) : s.compareToIgnoreCase(l);
			}
			if (cmp > 0) {
				return true;
			}	
			else
			{
				return false;
			}
		}
	}

	/**
	 * 获取软件版本号
	 * 
	 * @param context
	 * @return
	 */
	public String getVersionName(Context context) {
		String versionName = "0";
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionName
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		// The only button closes this dialog and calls showDownloadDialog, which begins the
		// download.
		Builder builder = new Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		// 更新
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 显示下载对话框
						showDownloadDialog();
					}
				});
		builder.create().show();
	}

	/**
	 * 显示软件下载对话框
	 */
	public void showDownloadDialog() {
		// 构造软件下载对话框
		Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// Returning true consumes every key, so back never cancels the dialog. keyCount counts
		// back-key events: the first shows the toast and schedules a reset to 0 after 2000 ms.
		// Once the count passes 2 before that reset, the dialog closes, the Activity finishes and
		// GlobleAPP exits.
		mDownloadDialog.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
				if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK){
						Log.e(">>>", "-------dialog back@@1-------"+keyCode);
				        keyCount++;
			            if(keyCount > 2){
			                dialog.dismiss();
			                mContext.finish();
			                GlobleAPP.getInstance().exit();
			            }else if(keyCount == 1){
			                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			                mHandler.postDelayed(new Runnable() {
			                    public void run() {
			                        keyCount = 0;
			                    }
			                }, 2000);
			            }	
				}
				
				return true;
			}
		});
		
		
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在，并且有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
				{
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					// mSavePath is assigned only here, so installApk and install find the file
					// only after this thread has run. Until then they build the File from the name
					// alone.
					mSavePath = sdpath + "helimip/download";
					
					// Config.control must be set here; if it is not, or any I/O error occurs, the
					// catch block below runs.
					URL url = new URL(Config.AppUrl + Config.control.getDownLoadURL());
					Log.e("》》》", url.toString());
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdirs();
					}
					
					File apkFile = new File(mSavePath, Config.control.getAppName() + ".apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						// progress is the percent of the content length read so far; for example,
						// 512000 of 1024000 bytes gives 50.
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// A read of 0 or -1 ends the loop and posts DOWNLOAD_FINISH, which makes
						// mHandler call installApk.
						if (numread <= 0) {
							// 下载完成,更新进度条
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							Log.e(">>>>","--------dowload is finish------");
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.flush();
					fos.close();
					is.close();
				}
			} catch (Exception e) {
				//如何不能正常升级软件，转跳到下载网址去下载
				Intent goWeb = new Intent();
				// Besides opening Config.WEB_URL, this closes the dialog and exits the app through
				// GlobleAPP; a missing Config.control also ends up here.
				goWeb.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);        
				goWeb.setAction("android.intent.action.VIEW");       
	            Uri content_url = Uri.parse(Config.WEB_URL);       
	            goWeb.setData(content_url);
	            mContext.startActivity(goWeb);
				if(mDownloadDialog.isShowing())
	                    mDownloadDialog.dismiss();
				GlobleAPP.getInstance().exit();
			}

			finally
			{
				// 取消下载对话框显示
                if(mDownloadDialog.isShowing())
                    mDownloadDialog.dismiss();
           }
		}
	};
	
	/**
	 * Sends an explicit intent to the package installer's InstallAppProgress screen, with the
	 * archive's applicationInfo as an extra. It returns early if the APK was not saved.
	 */
	private void install() {
 		Intent intent=new Intent();
 		PackageManager pm = mContext.getPackageManager();
 		File apkFile = new File(mSavePath, Config.control.getAppName() + ".apk");
 	    if(!apkFile.exists()) {
 	        return;
 	    }
 		PackageInfo info = pm.getPackageArchiveInfo(mSavePath + "/" + Config.control.getAppName() + ".apk", PackageManager.GET_ACTIVITIES);
 		intent.putExtra("com.android.packageinstaller.applicationInfo", info.applicationInfo);
 		intent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFile.toString())));
 		intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.InstallAppProgress");
		mContext.startActivity(intent);
 	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Opens the saved file with ACTION_VIEW and the APK MIME type so the system installer
		// handles it; nothing happens if the file is absent.
		File file = new File(mSavePath, Config.control.getAppName() + ".apk");
		if (!file.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + file.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
