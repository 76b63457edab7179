/*
 * Shows one news article in a WebView with text-size controls. onCreate builds the article URL
 * from the Intent extras, shows the wait layer and starts a worker thread that checks whether the
 * URL is reachable. The result goes back through messageHandler on the main thread, which loads
 * the URL with the token appended or loads an error page and sets the activity result.
 * MyWebChromeClient closes the wait layer when loading reaches 100. The two arrow images step the
 * WebView text size through five levels held in fontSize.
 */
package com.belvodex.hmp_tools.activity.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.R;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.NewsURL;
import com.belvodex.hmp_tools.entity.news.News;
import com.belvodex.hmp_tools.entity.news.NewsConfig;
import com.belvodex.hmp_tools.entity.news.NewsPic;
import com.belvodex.hmp_tools.util.NetworkDetector;

public class ItemActivity extends BaseActivity  {

	private static final String TAG = ItemActivity.class.getSimpleName();
	private View backBtn;
	private ImageView imgViewSX;
	private ImageView imgViewFD;
	private TextView txtnewstitle;
	/**
	 * 用于标识当前class是否执行finish方法
	 */
	private int pageFinish = 1;
	private WebView webView;
	private Intent intent;
	private News news;
	private NewsPic newsPic;
	private String url;
	private ProgressBar progressBar;
	private String errorHtml = "";
	private WebSettings settings;
	/**
	 * 调整字体大小的级别
	 */
	private int fontSize;
	private String token = "";
	
	/**
	 * 定义handler，当URL连接失败时跳转到404页面
	 */
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Message 1 means the URL check passed; any other value shows the failure page.
			case 1:
				token = NewsURL.getInstance().getToken();
				// The token is added with "&", which assumes url already has a query string, e.g.
				// "...?id=5" becomes "...?id=5&Token=<token>".
				String tokenUrl = url+"&Token="+token;
				Log.i("TAG", "url--->"+tokenUrl);
				webView.loadUrl(tokenUrl);
				break;
			default:
				Toast.makeText(ItemActivity.this, ItemActivity.this.getResources().getString(R.string.open_the_page_failure), Toast.LENGTH_LONG).show();
				webView.loadData(errorHtml, "text/html", "UTF-8");
				pageFinish = 0;
				break;
			}
			// Runs after either branch, so the caller receives 1 after a load and 0 after a failed
			// check.
			ItemActivity.this.setResult(pageFinish, intent);// 返回pageFinish这个参数，常量
		}
	};

	/**
	 * 定义子线程runnable,检测URL连接
	 */
	private Runnable checkUrlRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// checkURL runs on the worker thread started in onCreate; the outcome reaches the
				// main thread only as message 1 or 0.
				if (NetworkDetector.checkURL(url))
				{
					messageHandler.sendEmptyMessage(1);
				}
				else
				{
					messageHandler.sendEmptyMessage(0);
				}
			}
			catch (final Exception e)
			{
				// This runs on the worker thread, so the Toast and the closing of the wait layer
				// are posted to the main thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						closeWaitLayer();
						Toast.makeText(ItemActivity.this, ItemActivity.this.getResources().getString(R.string.system_error) + e.getMessage(), 1000).show();
					}
				});
			}
		}
	};

	/** 自定义WebChromeClient*/
	private class MyWebChromeClient extends WebChromeClient
	{

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
			// Only a report of exactly 100 closes the layer that onCreate opened.
			if (newProgress == 100)
				closeWaitLayer();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Passes a news-specific title layout to the two-argument overload, which also binds the
		// base title fields.
		setTitleContentView(R.layout.app_main_title_news_content, R.layout.activity_item);
		
		
		View v = findViewById(R.id.RelativeLayout2);
		String appid=NewsURL.getInstance().getAppId();
		// The same three ids as getJudge, compared ignoring case here, get a plain colour; every
		// other app id gets the drawable.
		if(appid.equalsIgnoreCase("HMP_001") || appid.equalsIgnoreCase("HMP_003") || appid.equalsIgnoreCase("HMP_008"))
		{
			v.setBackgroundResource(R.color.news_title_bg);
		}
		else
		{
			v.setBackgroundResource(R.drawable.news_title);
		}
		
		backBtn = findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		backBtn = findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);
		errorHtml = "<html><body><h1>Page not find!</h1></body></html>";
		webView = (WebView) findViewById(R.id.webView);
		intent = getIntent();
		// 表示是否为首页资讯
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when "firstPage" is missing, so the News branch is taken; the extras
		// bundle itself must be present.
		if (bundle.getInt("firstPage") == 1)
		{
			newsPic = (NewsPic) bundle.getSerializable("news");
			url = NewsURL.getInstance().getDonwloadUrl()+NewsConfig.NewsUrl+newsPic.getNewsID();
		}
		else
		{
			news = (News) bundle.getSerializable("news");
			url = NewsURL.getInstance().getDonwloadUrl()+NewsConfig.NewsUrl+news.getNewsID();
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new MyWebViewClient());
		// 不使用宽视口
		webView.getSettings().setUseWideViewPort(false);
		// 不允许缩放
		webView.getSettings().setSupportZoom(false);
		// 不使用内置缩放控件
		webView.getSettings().setBuiltInZoomControls(false);
		// 自适应屏幕
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 自动加载图片
		webView.getSettings().setLoadsImagesAutomatically(true);
		// Kept so the font-size listeners can change the text size later.
		settings = webView.getSettings();
		
		//字体大小控制箭头
		imgViewSX = (ImageView)findViewById(R.id.imgViewSX);
		imgViewFD = (ImageView)findViewById(R.id.imgViewFD);
		
		// This fontSize value decides where the first arrow click starts.
		if(settings.getTextSize() == WebSettings.TextSize.SMALLEST){
			fontSize = 1;
		}
		else if(settings.getTextSize() == WebSettings.TextSize.SMALLER){
			fontSize = 2;
		}
		else if(settings.getTextSize() == WebSettings.TextSize.NORMAL){
			fontSize = 3;
		}
		else if(settings.getTextSize() == WebSettings.TextSize.LARGER){
			fontSize = 4;
		}
		else if(settings.getTextSize() == WebSettings.TextSize.LARGEST){
			fontSize = 5;
		}
		
		
		setImageViewClick();
		
		webView.setWebChromeClient(new MyWebChromeClient());
		// The layer is shown before the check thread starts, so it covers the whole check and the
		// load.
		showWaitLayer();
		new Thread(checkUrlRunnable).start();
	}
	
	/**
	 * 控制字体大小
	 */
	private void setImageViewClick() {
		imgViewSX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Step down, clamped at 1: from 3 the level becomes 2 and SMALLER is applied; from
				// 0 it becomes -1 and is clamped to 1.
				fontSize--;
				if(fontSize < 1){
					fontSize = 1;
				}
				switch (fontSize) {
				case 1:
					settings.setTextSize(WebSettings.TextSize.SMALLEST);
					break;
				case 2:
					settings.setTextSize(WebSettings.TextSize.SMALLER);
					break;
				case 3:
					settings.setTextSize(WebSettings.TextSize.NORMAL);
					break;
				case 4:
					settings.setTextSize(WebSettings.TextSize.LARGER);
					break;
				case 5:
					settings.setTextSize(WebSettings.TextSize.LARGEST);
					break;
				default:
					break;
				}
			}
		});
		
		imgViewFD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Step up, clamped at 5: from 5 it stays LARGEST; from 0 it becomes 1, SMALLEST.
				fontSize++;
				if(fontSize > 5){
					fontSize = 5;
				}
				switch (fontSize) {
				case 1:
					settings.setTextSize(WebSettings.TextSize.SMALLEST);
					break;
				case 2:
					settings.setTextSize(WebSettings.TextSize.SMALLER);
					break;
				case 3:
					settings.setTextSize(WebSettings.TextSize.NORMAL);
					break;
				case 4:
					settings.setTextSize(WebSettings.TextSize.LARGER);
					break;
				case 5:
					settings.setTextSize(WebSettings.TextSize.LARGEST);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Keeps every navigation inside this WebView and swaps in errorHtml when a load fails.
	 */
	public class MyWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.i(TAG, "-MyWebViewClient->shouldOverrideUrlLoading()--");
			// Returning true after loading the link itself keeps it in this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			Log.i(TAG, "-MyWebViewClient->onPageStarted()--");
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			Log.i(TAG, "-MyWebViewClient->onPageFinished()--");
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.i(TAG, "-MyWebViewClient->onReceivedError()--" + "\n errorCode=" + errorCode + " " + "\ndescription=" + description + " " + "\nfailingUrl=" + failingUrl);
			// Replaces the failed page with errorHtml; pageFinish and the result code stay
			// unchanged.
			view.loadData(errorHtml, "text/html", "UTF-8");
		}

	}

}
