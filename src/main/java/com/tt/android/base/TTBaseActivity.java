/*
 * Base activity that wires up each screen's layout and views by naming rules. onCreate registers
 * the activity, runs the subclass hook and then derives a module name from the class name. That
 * name is also the layout name unless one was set. The activity then injects resources, inflates
 * that layout and injects views before the after-hooks run. It also offers a network check that
 * either returns availability or asks the user to open wireless settings.
 */
package com.tt.android.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Activity的基类
 * 
 * 应用中的任一Activity创建时，需要继承此类，自动完成前处理与后处理<br>
 * 完成网络监控，自动绑定布局和控件等工作<br>
 * 绑定的布局名称规则见TTBaseLayouLoader说明<br>
 * 绑定的控件ID规则见TTBaseInjector说明<br>
 * 
 * 
 */
public abstract class TTBaseActivity extends SherlockActivity implements View.OnClickListener
{

	private String moduleName = "";
	private String layouName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The activity is registered here through the static manager, and again through the
		// application's manager after super.onCreate.
		notifyAppActivityCreated();
		onBeforeOnCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		getBaseApplication().getAppManager().addActivity(this);
		initActivity();
		onAfterOnCreate(savedInstanceState);
	}
	
	
	/**
	 * 取得扩展的应用对象引用
	 * @return
	 */
	public TTBaseApplication getBaseApplication(){
		return (TTBaseApplication) getApplication();
	}

	/**
	 * 初始化Activity
	 */
	private void initActivity()
	{
		// 取得布局信息
		getModuleName();
		// Must follow getModuleName, because an unset layout name falls back to moduleName.
		getLayouName();

		// 初始化注入器
		initInjector();

		// 加载默认布局
		loadDefautLayout();
	}
	
	/**
	 * 通知应用程序界面已经被打开，加入到界面管理器中<br/>
	 * 可以在界面管理器获取到当前界面
	 * 
	 */
	private void notifyAppActivityCreated()
	{
		TTBaseAppManager appManager = TTBaseAppManager.getAppManager();
		appManager.addActivity(this);
	}

	/**
	 * 获取模块的名字
	 * 
	 * @return 模块名称
	 */
	public String getModuleName()
	{
		// A name set before initActivity runs, such as one set in onBeforeOnCreate, is kept,
		// because only a null or empty name triggers derivation.
		if (moduleName == null || moduleName.equalsIgnoreCase(""))
		{
			// Drops the last eight characters and keeps the simple name: com.app.LoginActivity
			// becomes com.app.Login, then Login, which gives activity_login. A class name shorter
			// than eight characters throws here.
			String[] namespace = this.getClass().getName()
					.substring(0, this.getClass().getName().length() - 8)
					.split("\\.");
			moduleName = "activity" + "_"
					+ namespace[namespace.length - 1].toLowerCase();
		}
		return moduleName;
	}

	/**
	 * 设置模块的名字
	 * 
	 * @param moduleName
	 *            模块名称
	 */
	public void setModuleName(String moduleName)
	{
		this.moduleName = moduleName;
	}

	/**
	 * 获取模块绑定的布局名称，如果没有绑定布局，则以模块名字命名布局
	 * 
	 * @return 绑定的布局名称
	 */
	public String getLayouName()
	{
		if (layouName == null || layouName.equalsIgnoreCase(""))
			layouName = moduleName;

		return layouName;
	}

	/**
	 * 设置模块绑定的布局名称
	 * 
	 * @param layouName
	 *            布局名称
	 */
	protected void setLayouName(String layouName)
	{
		this.layouName = layouName;

	}

	/**
	 * 加载默认布局
	 */
	private void loadDefautLayout()
	{
		try{
			// A failure in lookup, inflation or injection is printed and swallowed, and
			// onAfterSetContentView is then not called.
			setContentView(getBaseApplication().getLayoutLoader().getLayoutID(layouName));
			// 加载默认控件
			getBaseApplication().getInjector().injectView(this);
			onAfterSetContentView();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 初始化注入器
	 */
	private void initInjector()
	{
		getBaseApplication().getInjector().injectResource(this);
	}

	@Override
	public void onClick(View v)
	{
	}

	protected void onBeforeOnCreate(Bundle savedInstanceState)
	{
	}

	protected void onAfterOnCreate(Bundle savedInstanceState)
	{
	}

	protected void onAfterSetContentView()
	{
	}


	/**
	 * 检查网络连接状态<br>
	 * 如果网络连接没有打开，则提示用户打开网络
	 */
	public void checkNetworkAndSetting()
	{
		ConnectivityManager manger = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manger.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (info != null && info.isAvailable())
		{
			isAvailable = manger.getActiveNetworkInfo().isAvailable();
		}
		if (!isAvailable)
		{
			new AlertDialog.Builder(this)
					.setTitle("没有可用的网络")
					.setMessage("是否对网络进行设置?")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Targets the system wireless settings screen by explicit
									// component, and the action given to the constructor is
									// replaced by ACTION_VIEW.
									Intent intent = new Intent(
											"/");
									ComponentName cName = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(cName);
									intent.setAction(Intent.ACTION_VIEW);
									startActivityForResult(intent, 0);
								}
							}
					)
					.setNeutralButton("否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}
					).show();
		}
	}

	/**
	 * 获得当前网络状态，
	 * 
	 */
	public boolean getNetworkState()
	{
		// Same availability test as checkNetworkAndSetting, without the prompt; it returns false
		// when there is no active network.
		ConnectivityManager manger = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manger.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (info != null && info.isAvailable())
		{
			isAvailable = manger.getActiveNetworkInfo().isAvailable();
		}
		return isAvailable;
	}



}
