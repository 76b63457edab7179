/*
 * Keeps app-wide state in one Application object: the signed-in user, a choice string, a map of
 * selected Wgddc entries keyed by integer, and the list of open activities that exit finishes
 * before killing the process. onCreate stores the framework-built object as the static instance
 * and installs the crash handler, so getInstance returns shared state from then on. getLonLat
 * turns the last known location into a "longitude,latitude" string, or an empty string when there
 * is none.
 */
package com.belvodex.hmp_007.util;

import android.app.Activity;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_tools.util.CrashHandler;
import com.belvodex.hmp_tools.util.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GlobleAPP extends MyApplication{
    public static String BMAP_API_KEY="YOUR_BMAP_API_KEY";
    public static String NETWORKLINE="out";
    public static String SharedPreferences_URL="SharedPreferences_URL";//配置文件存放key
	public String chooseJump="";
    private UserInfo userInfo;
    private List<Activity> activityList=new LinkedList<Activity>();
    private static GlobleAPP instance;
    /**
     * Filled in lazily by getSelWgddcMap, so reading the field directly can give null.
     */
    public HashMap<Integer,Wgddc> mapWgddcSel=null;
    public GlobleAPP()
    {
    	
    }
    /**
     * The instance Android constructs, once onCreate has run; before that a plain one is made.
     */
    public static  GlobleAPP getInstance()
    {
    	if(instance==null)
    		instance=new GlobleAPP();
    	return instance;
    }
    
    @Override
	public void onCreate() {
		super.onCreate();
		// Set before the crash handler starts, so any later getInstance call gets this
		// context-bearing object.
		instance = this;
	    CrashHandler catchHandler=CrashHandler.getInstance();
	    catchHandler.init(this.getApplicationContext());
	}

	
    
    public void addActivity(Activity activity)
    {
    	// Finished or destroyed activities are dropped, so the list does not keep them alive.
    	for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
    		Activity a = it.next();
    		if (a.isFinishing() || a.isDestroyed()) it.remove();
    	}
    	activityList.add(activity);
    }
	/**
	 * 结束activity,退出系统
	 */
    public void exit(){
    	// Every registered activity is finished before the process is killed; finished ones are
    	// dropped from the list when the next activity registers.
    	for(Activity a:activityList){
    		a.finish();
    	}
    	// Ends the process with status 0 once finish has been requested on each activity.
    	System.exit(0);
    }
    	
    public UserInfo getUserinfo() {
		return userInfo;
	}
    public String getChoose() {
		return chooseJump;
	}
    
    public void setChoose(String chooseJump) {
		  this.chooseJump = chooseJump;
	}


	public void setUserinfo(UserInfo userinfo) {
		userInfo = userinfo;
	}
    
	public HashMap<Integer,Wgddc> getSelWgddcMap()
    {
    	if(mapWgddcSel==null)
    		mapWgddcSel=new HashMap<Integer, Wgddc>();
    	return mapWgddcSel;
    }
    public static String getLonLat()
    {
    	// A null location leaves lngLat empty, so callers get "" rather than "0.0,0.0".
    	BDLocation bdloction=LocationUtil.getInstances().getLastKnownLocation();
    	double lng=0;
    	double lat=0;
    	String lngLat="";
    	if(bdloction!=null)
    	{
    		lng=bdloction.getLongitude();
    		lat=bdloction.getLatitude();
    		// Longitude comes first, so a longitude of 116.4 and a latitude of 39.9 give
    		// "116.4,39.9".
    		lngLat=lng+","+lat;
    		Log.e("lngLat","lon:"+lng+"  lat"+lat);
    	}
    	return lngLat;
    }
    
    /**
     * Reads the same location as getLonLat but only logs the values and returns nothing.
     */
    private Runnable  mapLocation=new Runnable()
    {

		@Override
		public void run() 
		{
			BDLocation bdloction=LocationUtil.getInstances().getLastKnownLocation();
	    	double lng=0;
	    	double lat=0;
	    	if(bdloction!=null)
	    	{
	    		lng=bdloction.getLongitude();
	    		lat=bdloction.getLatitude();
	    		Log.e("lngLat","lon:"+lng+"  lat"+lat);
	    	}
	    	
		}
    	
    };
}
