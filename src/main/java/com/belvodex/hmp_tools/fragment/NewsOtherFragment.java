/*
 * Shows one news category as a paged list and opens a tapped item in ItemActivity. The category id
 * and token come from the fragment arguments; onCreateView inflates the layout, builds the empty
 * item list and starts the first MAsyncTask, which calls NewsService off the main thread and
 * appends its page to listItems in onPostExecute. Pull-down refresh clears the list and reloads
 * page 1, while the bottom control fetches the next page until pindex reaches allpindex. The
 * tapped row view and its index are kept in currentView and currentItem so onActivityResult can
 * update that row's hit count when ItemActivity returns result code 1.
 */
package com.belvodex.hmp_tools.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belvodex.R;
import com.belvodex.hmp_tools.activity.news.ItemActivity;
import com.belvodex.hmp_tools.entity.news.News;
import com.belvodex.hmp_tools.entity.news.NewsAsyncTaskFlag;
import com.belvodex.hmp_tools.entity.news.NewsConfig;
import com.belvodex.hmp_tools.entity.news.NewsEntity;
import com.belvodex.hmp_tools.service.imp.NewsService;
import com.belvodex.hmp_tools.util.CustomAsyncTask;
import com.belvodex.hmp_tools.util.Log;
import com.belvodex.hmp_tools.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

public class NewsOtherFragment extends Fragment {
	/**
	 * Set in onAttach and used for toasts, colours and starting ItemActivity, so it must be set
	 * before any list callback runs.
	 */
	private Context context;
	private LayoutInflater layoutInflater;
	private List<News> listItems;
	/**
	 * view is the inflated fragment layout; currentView is the last tapped row, read back in
	 * onActivityResult.
	 */
	private View view, currentView;
	private DropDownListView listView;
	private MyListAdapter adapter;
	private int subpage;
	private int currentItem;// 保存当前ListVIew中点击了第几个
	/**
	 * pindex is the page to request next and starts at 1; allpindex is the page count computed
	 * after a first-page load and stays 0 until one succeeds, so before then the bottom control
	 * finds no further page.
	 */
	private int pindex = 1, allpindex = 0;
	private String token = "";

	// 系统重建fragment时使用，subpage和token从arguments读取
	public NewsOtherFragment() {
		super();
	}

	public NewsOtherFragment(int subpage, String token) {
		super();
		this.subpage = subpage;
		this.token = token;
		// The values also go into the arguments because onCreateView reads subpage and token back
		// from there and overwrites the fields, so a recreated fragment gets them only this way.
		Bundle args = new Bundle();
		args.putInt("subpage", subpage);
		args.putString("token", token);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		// Requires arguments to have been set; a fragment built with the empty constructor and
		// given none makes getArguments() return null here.
		subpage = getArguments().getInt("subpage");
		token = getArguments().getString("token");
		// 给fragment指定布局 如同setContentView();
		view = inflater.inflate(R.layout.fragment_news_other, container, false);
		// initVariable must run first, because initView uses listView and the task appends to
		// listItems.
		initVariable();
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets paging only while the list holds no items; shown pages stay and paging goes on
		// after them.
		if (listItems.isEmpty())
			pindex = 1;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initVariable() {
		listItems = new ArrayList<News>();
		listView = (DropDownListView) view.findViewById(R.id.listView);
	}

	private void initView() {
		// Loads page pindex, which is 1 here; its onPostExecute computes allpindex and attaches
		// the adapter through initDropDown.
		new MAsyncTask(NewsAsyncTaskFlag.GETNEWSLISTTASK).executeTask();

		listView.setOnItemClickListener(new MyOnItemClickListener());
		listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				// Refresh starts over: the page index goes back to 1 and the old items are dropped
				// before the reload, so the new first page is not appended after them.
				pindex = 1;
				listItems.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				new MAsyncTask(NewsAsyncTaskFlag.GETNEWSLISTTASK).executeTask();
			}
		});
		listView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// doInBackground reads pindex on another thread, so it is incremented before the
				// task starts and the request asks for the next page.
				if (pindex < allpindex) {
					pindex++;
					new MAsyncTask(NewsAsyncTaskFlag.GETNEWSLISTMORETASK).executeTask();
				} else {
					// Hides the bottom control once the last computed page has been loaded.
					listView.setOnBottomStyle(false);
					Toast.makeText(context,
							getResources().getString(R.string.is_bottom),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initDropDown() {
		// Reused on refresh so the same adapter keeps reading listItems.
		if (adapter == null) {
			adapter = new MyListAdapter();
		}
		listView.setAdapter(adapter);
		// pageSize is kept as a string, so it is parsed here. A first load with fewer items than
		// one page switches the bottom loader and auto-load off, since no more pages are expected;
		// with a page size of 10, a result of 7 items takes this branch.
		if (listItems.size() < Integer.parseInt(NewsConfig.pageSize)) {
			listView.setDropDownStyle(false);
			listView.setOnBottomStyle(false);
			listView.setAutoLoadOnBottom(false);
		} else {
			listView.setOnBottomStyle(true);
			// 点击底部加载
			listView.onBottomComplete();
		}

		listView.onDropDownComplete();
	}

	private void initBottom() {
		// The appended page is already in listItems, so the adapter only redraws before the bottom
		// control is reset.
		adapter.notifyDataSetChanged();
		listView.onBottomComplete();
	}

	// 回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 updates the row; the row view and its index come from the last
		// onItemClick.
		if (resultCode == 1) {
			TextView textView = (TextView) currentView.findViewById(R.id.textView1);// 标题栏
			TextView textView3 = (TextView) currentView.findViewById(R.id.textView3);// 点击量栏
			textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
			// The hit count shown in the row must be a plain integer string: "41" becomes 42, and
			// the same value is written into the News item so the count survives when the row is
			// redrawn.
			int hits = Integer.parseInt((String) textView3.getText()) + 1;
			textView3.setText(hits + "");
			listItems.get(currentItem).setHITS(hits + "");// 直接为当前ITEM改变值-点击量
		}
	}

	private void setNewsLists(Object result) {
		// A null result, which NewsService returns when a request or parse fails, adds nothing.
		if (listItems != null && result != null) {
			NewsEntity newsEntity = (NewsEntity) result;
			listItems.addAll(newsEntity.getList());
		}
	}

	private final class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a fresh row looks up its three TextViews once and stores them as
			// the tag, and a recycled row reads them back.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.news_list_item, parent, false);
				holder.title = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.date = (TextView) convertView
						.findViewById(R.id.textView2);
				holder.hits = (TextView) convertView
						.findViewById(R.id.textView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(listItems.get(position).getTitle());
			// The colour is set in both branches because a recycled row may still carry the colour
			// of a previous item.
			if(listItems.get(position).getIsClicked())//判断是否已经被点击过
				holder.title.setTextColor(ContextCompat.getColor(context, R.color.gray));
			else
				holder.title.setTextColor(Color.BLACK);
			
			//日期只显示月、日
			String date=listItems.get(position).getModDate();
			// Takes the five characters that end nine before the end; for a 19-character value
			// this is substring(5, 10). A value shorter than 14 characters makes substring throw.
			holder.date.setText(date.substring(date.length()-14, date.length()-9));
			holder.hits.setText(listItems.get(position).getHITS());
			return convertView;
		}

		private final class ViewHolder {
			private TextView title;
			private TextView date;
			private TextView hits;
		}
	}

	private class MyOnItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			TextView textView1=(TextView) itemView.findViewById(R.id.textView1);
			textView1.setTextColor(ContextCompat.getColor(context, R.color.news_list_item_text_clicked));
			
			currentView = itemView;
			//如果listItems.size()<10，则说明是初始状态，currentItem=position，如果不是初始状态，则需要-1
			if(listItems.size()<10)
				currentItem=position;
			else
				currentItem=position-1;
			//点击事件中，news就是当前News;
			News news = listItems.get(currentItem);
			// Marks the item so that getView paints its title gray when the row is redrawn.
			news.setIsClicked(true);
			Bundle saveItem = new Bundle();
			saveItem.putInt("itemNumber", currentItem);// 保存Item位置
			//把点击的News传递给ItemActivity
			saveItem.putSerializable("news", news);
			Intent intent = new Intent();
			intent.putExtras(saveItem);
			intent.setClass(context, ItemActivity.class);
			// The item index doubles as the request code; onActivityResult ignores it and relies
			// on currentItem instead.
			startActivityForResult(intent, currentItem);
		}
	}

	/**
	 * 异步获取新闻
	 * 
	 * @Title: MAsyncTask
	 */
	private class MAsyncTask extends CustomAsyncTask<Void, Void, Object> {
		/**
		 * Selects both the request made in doInBackground and the handling in onPostExecute.
		 */
		private int taskFlag = 0;
		private NewsService newsService;

		public MAsyncTask(int taskId) {
			taskFlag = taskId;
			newsService = new NewsService();
		}

		@Override
		protected Object doInBackground(Void... params) {
			switch (taskFlag) {
			case NewsAsyncTaskFlag.GETNEWSLISTTASK:
				// Both flags send the same request for page pindex and differ only in what
				// onPostExecute does with the result.
				return newsService.GetNewsList(subpage + "", pindex + "",
						NewsConfig.pageSize, token);
			case NewsAsyncTaskFlag.GETNEWSLISTMORETASK:
				return newsService.GetNewsList(subpage + "", pindex + "",
						NewsConfig.pageSize, token);
			default:
				return null;
			}

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			switch (taskFlag) {
			case NewsAsyncTaskFlag.GETNEWSLISTTASK:
				setNewsLists(result);
				if (result != null)
					allpindex = ((NewsEntity) result).getTotal() / 10 + 1;// 计算页数
				Log.i("tag", "allpindex-->" + allpindex);
				initDropDown();
				break;
			case NewsAsyncTaskFlag.GETNEWSLISTMORETASK:
				setNewsLists(result);
				// A follow-up page only redraws; allpindex and the list styles keep their values
				// from the first load.
				initBottom();
				break;
			}
		}
	}
}
