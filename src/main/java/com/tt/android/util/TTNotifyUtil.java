package com.tt.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TTNotifyUtil {
	/**
	 * 新建通知
	 * @param context
	 * @param notificationTitle 提示内容，同时作为通知标题
	 * @param notificationText 通知正文
	 * @param notificationLogo 通知图标
	 * @param notifytag             
	 * @param intent  点击通知后的处理
	 */
	public static  void addNotification(Context context ,String notificationTitle,String notificationText ,int notificationLogo,int notifytag,Intent intent){  
            NotificationManager  mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
    	    int icon = notificationLogo;//notify图标  
            Notification notification =new Notification();  
            notification.icon = icon;  
            notification.tickerText = notificationTitle;//提示信息最先提示的  
            notification.defaults = Notification.DEFAULT_SOUND;  
            notification.audioStreamType = Notification.STREAM_DEFAULT;  
            // Request code notifytag keeps one pending intent per notification, FLAG_UPDATE_CURRENT
            // gives it this intent's extras, and FLAG_ONE_SHOT means it can be fired only once
            // after it is sent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notifytag, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);  
            notification.setLatestEventInfo(context, notificationTitle, notificationText, contentIntent); 
	        // Posting again with the same notifytag replaces the existing notification instead of
	        // adding a second one.
	        mNotificationManager.notify(notifytag, notification);  

		
	}
	
	/**
	 * 取消通知
	 * @param notifytag
	 */
	public static  void cancel_notify(Context context,int notifytag){
		// Any failure in lookup or cancel is swallowed and logged at info level, so callers never
		// see an exception.
		try{
		NotificationManager  mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(notifytag);
		}catch(Exception e){
			TTLogUtil.i("通知栏取消错误");
		}
	}
	
	
	
}
