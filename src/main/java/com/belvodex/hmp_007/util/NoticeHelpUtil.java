/*
 * Posts one status-bar notification with a title, text, sound, vibration and LED settings, and
 * reports success as a boolean. The Context passed to the constructor supplies both the
 * NotificationManager and the builder.
 */
package com.belvodex.hmp_007.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvodex.hmp_007.R;

@SuppressLint("NewApi") public class NoticeHelpUtil {

	private static final int HELLO_ID = 1; 
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	
	private Context mContext;
	
	public NoticeHelpUtil(Context context){
		mContext = context;
	}
	
	//提醒
	public boolean SendNotice(int id, String title, String description, String articleUrl) {
		try {
			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);  
			long when = System.currentTimeMillis();
			// This legacy object only collects the icon, defaults, vibration and LED values, which
			// are read back into the Notification.Builder below. Its flags are not copied; the
			// builder sets auto-cancel, ongoing and lights itself.
			mNotification = new Notification(R.drawable.ic_launcher, title, when); 
			mNotification.defaults=Notification.DEFAULT_ALL;
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;    
			//显示led灯
			mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;  
			//标记为正在进行的通知
			mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
			// The pattern starts at once, vibrates 100 ms, pauses 200 ms, then vibrates 300 ms.
			long[]vibrates={0,100,200,300};
			mNotification.vibrate = vibrates;
			mNotification.ledARGB =0xFFFF0000;
			mNotification.ledOnMS = 5000;
			
			Intent intent = new Intent();
			// 设置notification的动作   
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			
			mNotification = new Notification.Builder(mContext).setContentText(description).
					setContentTitle(title).setContentIntent(pendingIntent).setSmallIcon(mNotification.icon).setTicker(title).setWhen(when).
					setDefaults(mNotification.defaults).setAutoCancel(true).setOngoing(true).setVibrate(vibrates).
					setLights(mNotification.ledARGB, mNotification.ledOnMS, mNotification.ledOffMS).build();
			
			// A later call with the same id replaces this notification, and any exception above
			// returns false.
			mNotificationManager.notify(id, mNotification); 
		}  
        catch(Exception ex){
        	return false;
        }
		
		return true;
	}
}
