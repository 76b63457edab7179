/*
 * Base activity that the news screens extend: it supplies a custom title bar, a reusable progress
 * dialog, a wait layer, date pickers and small layout and click helpers. Callers use a
 * setTitleContentView overload, which requests the custom title feature before setContentView,
 * applies the title layout, and only then looks up the title views through initTitle, so the title
 * accessors work only after that call. onCreate adds the activity to CrashHandler.activityList and
 * gets the TrafficStatistics instance, and onDestroy later saves its GPRS data under the
 * "TrafficStatistics" name. Both date pickers share one Calendar field, so each dialog opens on
 * the date picked last.
 */
package com.belvodex.hmp_tools.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvodex.R;
import com.belvodex.hmp_tools.interfaces.WaitLayerInterface;
import com.belvodex.hmp_tools.tools.trafficstatistics.TrafficStatistics;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.CrashHandler;
import com.belvodex.hmp_tools.util.WaitLayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseActivity extends FragmentActivity implements WaitLayerInterface
{
	static final int BACKLISTENER = 1;

	/**
	 * Title-bar image bound by initTitle; it stays null until a setTitleContentView overload has
	 * run.
	 */
	protected ImageView rigthButton;

	protected LinearLayout leftButton;
	protected ImageView leftImg;
	protected TextView titleTextView;

	/**
	 * Created lazily by getWaitLayer or showWaitLayer(String) and then reused.
	 */
	private WaitLayer waitLayer;

	/**
	 * Built on the first openProgressDlg call and kept for reuse, so later calls only change its
	 * message and show it again.
	 */
	private ProgressDialog progressDlg;
	/**
	 * Name passed to saveGPRSData in onDestroy.
	 */
	private final static String TRAFFICSTATISTICSSPNAME = "TrafficStatistics";
	// 流量查询
	private TrafficStatistics trafficStatistics;

	private DatePickerDialog dlgDate;

	/**
	 * Shared by both openDatePicker overloads; it starts at the current time and then holds the
	 * last picked date.
	 */
	private Calendar calendar = Calendar.getInstance();


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registers this activity in the list held by CrashHandler.
		CrashHandler.activityList.add(this);
		trafficStatistics = TrafficStatistics.getInstance(this);
	}

	/**
	 * 默认设置
	 * 1，左边为返回按钮，右侧无按钮
	 * @param layoutResID
	 */
	public void setTitleContentView(Integer layoutResID)
	{
		// The feature must be requested before setContentView, and setFeatureInt must follow it,
		// or the custom title is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(layoutResID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
		initTitle();
	}

	public void setTitleContentView(View view, ViewGroup.LayoutParams params)
	{
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(view, params);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title);
		initTitle();
	}

	public void setTitleContentView(Integer titleLayoutID,Integer layoutResID)
	{
		// A null title layout falls back to R.layout.app_title, so the one-argument overload and
		// this one then behave the same.
		if(titleLayoutID == null)
		{
			titleLayoutID = R.layout.app_title;
		}

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(layoutResID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayoutID);
		initTitle();
	}

	private void initTitle()
	{
		// Each lookup searches the window, title included, so a title layout without one of these
		// ids leaves that field null.
		titleTextView = (TextView) findViewById(R.id.titleName);
		leftButton = (LinearLayout) findViewById(R.id.backBtn);
		rigthButton = (ImageView) findViewById(R.id.rigthBtn);
		leftImg	=	(ImageView)	findViewById(R.id.backImg);
		// By default the left button finishes the activity; setLeftListener replaces that
		// behaviour.
		setLeftBack(true);
	}

	/**
	 * 隐藏左侧返回按钮
	 */
	public void hideLeftButton()
	{
	    // Only the image is hidden; the LinearLayout stays in place but no longer reacts to
	    // clicks.
	    leftImg.setVisibility(View.GONE);
		leftButton.setClickable(false);
	}

	public void setLeftImage(Integer id)
	{
		leftImg.setImageResource(id);
	}
	
	public void hideRightButton()
	{
		rigthButton.setVisibility(View.GONE);
	}

	public void setRightImage(Integer id)
	{
		rigthButton.setImageResource(id);
	}
	
	public void setTitleText(String text)
	{
		titleTextView.setText(text);
	}

	public void setTitleText(Integer id)
	{
		titleTextView.setText(id);
	}

	public void setLeftBack(boolean isBack)
	{
		// Passing false leaves any listener already set untouched.
		if (isBack)
		{
			leftButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}

			});
		}
	}

	public void setLeftListener(View.OnClickListener listener)
	{
		leftButton.setOnClickListener(listener);
	}

	public void setRightListener(View.OnClickListener listener)
	{
		rigthButton.setOnClickListener(listener);
	}

	/** 弹出进度条 */
	public void openProgressDlg()
	{
		openProgressDlg(getString(R.string.saving));
	}
	
	public void openProgressDlg(int msgId)
	{
		openProgressDlg(getString(msgId));
	}
	
	public void openProgressDlg(String msg)
	{
		// First call builds an indeterminate dialog that a touch outside cancels; later calls
		// update the message and show it again only if hidden.
		if (progressDlg == null)
		{
			progressDlg = new ProgressDialog(this);
			progressDlg.setIndeterminate(true);
			progressDlg.setCanceledOnTouchOutside(true);
			progressDlg.setMessage(msg); // 设置内容
			progressDlg.show();// 显示
		}
		else
		{
			progressDlg.setMessage(msg);
			if (!progressDlg.isShowing())
			{
				progressDlg.show();
			}
		}
	}

	/**
	 * 关闭进度条
	 */
	public void closeProgressDlg()

	{
		// Dismisses the dialog without clearing the field, so openProgressDlg reuses the same
		// dialog.
		if (progressDlg != null && progressDlg.isShowing())
		{
			progressDlg.dismiss();
		}
	}

	public WaitLayer getWaitLayer()
	{
		if (waitLayer == null)
		{
			waitLayer = new WaitLayer(this);
		}
		return waitLayer;
	}

	public void showWaitLayer()
	{
		showWaitLayer("");
	}

	public void showWaitLayer(View v)
	{
		showWaitLayer();
		// The view is hidden while the layer shows; closeWaitLayer(View) makes it visible again.
		v.setVisibility(View.GONE);
	}

	public void showWaitLayer(View v, String msg)
	{
		showWaitLayer(msg);
		v.setVisibility(View.GONE);
	}

	public void showWaitLayer(String msg)
	{
		if (waitLayer == null)
		{
			waitLayer = new WaitLayer(this);
		}
		waitLayer.show(msg);
	}

	public void closeWaitLayer(View v)
	{
		// A null view is skipped and the layer still closes.
		if (v != null)
		{
			v.setVisibility(View.VISIBLE);
		}
		closeWaitLayer();
	}

	public void closeWaitLayer()
	{
		if (waitLayer != null)
		{
			waitLayer.close();
		}
	}

	public String getToday(String format)
	{
		// The format is a SimpleDateFormat pattern applied to the current time, for example
		// "yyyy-MM-dd".
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	/**
	 * Notes:打开日期选择器<br>
	 * @param tv
	 */
	public void openDatePicker(final TextView tv)
	{
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// The dialog opens on the shared calendar's date; picking a date writes it back into the
		// calendar and into tv as yyyy-MM-dd.
		dlgDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				// monthOfYear is zero-based like Calendar, so it is passed straight through: the
				// third month arrives as 2 and is formatted as "03".
				calendar.set(year, monthOfYear, dayOfMonth);
				String dateStr = df.format(calendar.getTime());
				tv.setText(dateStr);

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dlgDate.show();
	}

	/**
	 * Notes:打开日期选择器<br>
	 * @param view
	 */
	public void openDatePicker(final View view)
	{
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		dlgDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{

			@Override
			public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth)
			{
				// The view must be an EditText, because the cast below throws ClassCastException
				// for any other view.
				calendar.set(year, monthOfYear, dayOfMonth);
				String dateStr = df.format(calendar.getTime());
				((EditText) view).setText(dateStr);

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dlgDate.show();
	}

	//防止快速点击重复响应事件
		private static long lastClickTime;
		public static boolean isFastDoubleClick()
		{
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			// A click counts as too fast when it comes less than 500 ms after the last accepted
			// one. Rejected clicks do not update the time: accepted at 1000, a click at 1300 gives
			// 300 and is rejected, and a click at 1600 gives 600 and is accepted.
			if (0 < timeD && timeD< 500)
			{
				return true;
			}
			lastClickTime = time;
			return false;
		}
		
		/**
		 * 获取屏幕尺寸宽度
		 * @return
		 */
		public int getScreenWidthDp(){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Returns DisplayMetrics.widthPixels; the height is only logged.
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			System.out.println("-->screenWidth:"+screenWidth+"dp"+" screenHeight:"+screenHeight+"dp");
			return screenWidth;
		}
		
		/**
		 * 设置控件高度
		 * @param type 布局类型：0为线性布局，1为相对布局
		 * @param v
		 */
		public void setWidgetHeight(int type,View v,double height){
			// The height is a fraction of the screen width: a width of 1080 and a height of 0.5
			// give 540. The type must match the parent layout, since the cast fails otherwise, and
			// a type other than 0 or 1 changes nothing.
			if(type==0){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
				params.height=(int) (getScreenWidthDp() * height);
				v.setLayoutParams(params);
			}else if(type==1){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
				params.height=(int) (getScreenWidthDp() * height);
				v.setLayoutParams(params);
			}
			
		}
			/**
			 * 判断AppId是否属于指定的几个应用
			 * @param appId
			 * @return
			 */
			public boolean getJudge(String appId){
				// isNotBlank is checked first, so equals only runs on a value that passed it;
				// matching is exact and case-sensitive.
				return BaseStringUtil.isNotBlank(appId)&&(appId.equals("HMP_001")||appId.equals("HMP_003")||appId.equals("HMP_008"));
			}
			
			/**
			 * 因为需要将流量保存到系统文件中，在销毁的时候调用
			 */
			@Override
			protected void onDestroy()
			{
				// super.onDestroy runs first, then the traffic data is written.
				super.onDestroy();
				// 退出的时候将流量写入系统配置文件
				trafficStatistics.saveGPRSData(TRAFFICSTATISTICSSPNAME);
			}
	
}
