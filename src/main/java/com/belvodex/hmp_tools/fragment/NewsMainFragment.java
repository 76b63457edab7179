/*
 * Shows a news screen: a banner of auto-scrolling pictures sits above a paged news list that can
 * be pulled down to refresh. onCreateView reads subpage and token from the arguments and builds
 * the list and its banner header. It then starts MAsyncTask loads that fetch data in the
 * background and apply it in onPostExecute. Each list page is appended to listItems and shown
 * through initDropDown or initBottom, while the picture list fills imageUrls, the pager, its dot
 * row and the four-second scroll. pindex and allpindex are shared by the pull-down, bottom-click
 * and task code to pick the next page and know when to stop. Tapping a row or a banner picture
 * opens ItemActivity, and a result of 1 from a row marks it read and raises its hit count.
 */
package com.belvodex.hmp_tools.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvodex.R;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.activity.news.ItemActivity;
import com.belvodex.hmp_tools.entity.news.News;
import com.belvodex.hmp_tools.entity.news.NewsAsyncTaskFlag;
import com.belvodex.hmp_tools.entity.news.NewsConfig;
import com.belvodex.hmp_tools.entity.news.NewsEntity;
import com.belvodex.hmp_tools.entity.news.NewsPic;
import com.belvodex.hmp_tools.service.imp.NewsPicService;
import com.belvodex.hmp_tools.service.imp.NewsService;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.CustomAsyncTask;
import com.belvodex.hmp_tools.util.ImageConfigUtil;
import com.belvodex.hmp_tools.util.Log;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.belvodex.hmp_tools.view.DropDownListView;
import com.belvodex.hmp_tools.view.imageLoader.ImageViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class NewsMainFragment extends Fragment{

    /**
     * Log tag, the runtime simple name of this class.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set in onAttach and cast to BaseActivity in several places, so the host activity must be a
     * BaseActivity.
     */
    private Context context;

    private View view;
    private LayoutInflater layoutInflater;
    private ImageViewPager viewPager;
    private ViewGroup group;
    /**
     * One dot per banner picture, indexed like imageUrls; rebuilt each time a picture list
     * arrives.
     */
    private ImageView[] imageViews;
    private TextView imgNewsTitle;
    /**
     * Banner items as returned by the picture task; null until that task succeeds, so banner
     * touches and page changes read it only after a load.
     */
    private List<NewsPic> picListItems;

    private DropDownListView listView;
    private MyListAdapter adapter;
    /**
     * All news rows loaded so far, pages appended in fetch order; cleared only by the pull-down
     * refresh.
     */
    private List<News> listItems;
    /**
     * Banner image URLs, one per entry of picListItems and in the same order; also the page count
     * of ImageAdapter.
     */
    private List<String> imageUrls;

    // 当前子栏目
    private int subpage;

    private SimpleDateFormat dateFormat;
    /**
     * True until the first onPause or pull-down refresh; while true, a finished list load closes
     * the host's wait layer.
     */
    private Boolean firstCreateBoolean = true;
    private int pindex = 1; // 从第一页开始
    /**
     * Total page count, set from each first-page list result; 0 before any result, so bottom
     * clicks load nothing until then.
     */
    private int allpindex = 0;
    /**
     * Passed to every service call made by the background tasks.
     */
    private String token = "";

    //轮播图
    private Handler scrollHandler = new Handler();

    // 系统重建fragment时使用，subpage和token从arguments读取
    public NewsMainFragment() {
    }

    // 读取activity传来的subpage
    public NewsMainFragment(int _subpage, String _token) {
        // The same values go into the arguments Bundle so that onCreateView reads them the same
        // way whichever constructor made the fragment.
        this.subpage = _subpage;
        this.token = _token;
        Bundle args = new Bundle();
        args.putInt("subpage", _subpage);
        args.putString("token", _token);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, colours, inflating and the BaseActivity casts; the activity must be a
        // BaseActivity.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Overwrites the fields with the argument values; a fragment with no arguments would fail
        // here on getArguments().
        subpage = getArguments().getInt("subpage");
        token = getArguments().getString("token");
        view = inflater.inflate(R.layout.fragment_news_main, container, false);

        // Order matters: initVariable creates the list and banner views that imageScroll and
        // initView then use.
        this.initVariable();
        this.imageScroll();
        this.initView();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging starts again from the first page only while the list holds no items; otherwise
        // it goes on after the pages already shown.
        if (listItems.isEmpty())
            pindex = 1;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner's self-rescheduling scroll; a new view starts its own.
        scrollHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onPause() {
        super.onPause();
        firstCreateBoolean = false;
        ((BaseActivity)context).closeWaitLayer();
    }
    /**
     * 初始化控件
     */
    private void initVariable() {
        // 列表
        listItems = new ArrayList<News>();
        // The list view must be found before initImgNews adds the banner to it as a header.
        listView = (DropDownListView) view.findViewById(R.id.listView);

        imageUrls = new ArrayList<String>();

        // Format for the "更新于" time label shown after each refresh.
        dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

        this.initImgNews();
    }
    /**
     * 初始化滚动新闻图
     */
    private void initImgNews() {
        // The banner layout is inflated without a parent because it is added as a list header, not
        // placed in the fragment's own layout.
        View itemView = layoutInflater
                .inflate(R.layout.myviewpager, null);
        viewPager = (ImageViewPager) itemView.findViewById(R.id.viewPager);

        LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams)viewPager.getLayoutParams();
        // 0.5625 is 9/16, so the banner height follows a 16:9 shape from the width value; a width
        // of 360 gives 202.
        param.height = (int)(((BaseActivity)context).getScreenWidthDp()*0.5625);
        viewPager.setLayoutParams(param);

        group = (ViewGroup) itemView.findViewById(R.id.viewGroup);
        imgNewsTitle = (TextView) itemView.findViewById(R.id.imgNewsTitle);
        // As a header, the banner takes list position 0, which shifts the row indexes seen by
        // MyOnItemClickListener.
        listView.addHeaderView(itemView);
    }

    private void initView() {
        // First page load; pindex is 1 here, so page 1 is fetched.
        new MAsyncTask(NewsAsyncTaskFlag.GETNEWSLISTTASK).executeTask();
        // 设置每个news的监听器
        listView.setOnItemClickListener(new MyOnItemClickListener());

        //注册一个下拉监听，用来更新列表
        listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                Log.d(TAG, "下拉刷新");
                // Clearing this flag keeps a refresh result from closing the wait layer.
                firstCreateBoolean = false;
                pindex = 1;
                // The list is emptied before the reload so the first page is not appended after
                // the old rows.
                listItems.clear();// 清空内容重新添加
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                new MAsyncTask(NewsAsyncTaskFlag.GETNEWSLISTTASK).executeTask();
            }
        });
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "底部刷新");
                // With allpindex 3 and pindex 1, two clicks load pages 2 and 3; a third shows the
                // bottom toast and turns bottom clicks off.
                Log.d(TAG, pindex+"业");
                Log.d(TAG, allpindex+"共");
                // The task reads pindex when it runs in the background, so the page is counted
                // up before the task starts.
                if (pindex < allpindex) {
                    pindex++;
                    new MAsyncTask(NewsAsyncTaskFlag.GETNEWSLISTMORETASK).executeTask();
                } else {
                    listView.setOnBottomStyle(false);
                    Toast.makeText(context, getResources().getString(R.string.is_bottom), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 更新news列表
     */
    private void initDropDown() {

        // The adapter is created on the first result and only notified afterwards, as it reads
        // listItems directly.
        if (adapter == null) {
            adapter = new MyListAdapter();
            listView.setAdapter(adapter);// 初始化ListView
        } else {
            adapter.notifyDataSetChanged();
        }
        // Fewer rows than one page means everything has been fetched, so pull-down, bottom click
        // and auto load are switched off; a full page turns bottom click on for more.
        if (listItems.size() < Integer.parseInt(NewsConfig.pageSize)) {
            // 数据不足一页
            listView.setDropDownStyle(false);// 取消下拉刷新
            listView.setOnBottomStyle(false);// 取消点击底部
            listView.setAutoLoadOnBottom(false);// 取消自动加载
        } else {
            listView.setOnBottomStyle(true);// 开启点击底部
            listView.onBottomComplete();// 完成底部状态
        }
        // Always ends the pull-down state, labelled with the current time as MM-dd HH:mm:ss.
        listView.onDropDownComplete("更新于" + dateFormat.format(new Date()));

    }
    /**
     * 滚动到底部刷新
     */
    private void initBottom() {
        // Called after a further page is appended; the adapter reads listItems, so notifying it is
        // enough to show the new rows.
        adapter.notifyDataSetChanged();
        listView.onBottomComplete();
    }
    /**
     * 点击Bottom和NewsList时，跳转后回来调用的方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses currentView and currentItem saved by the last row click, which started ItemActivity
        // with startActivityForResult.
        if (resultCode == 1) {
            TextView textViewNewsTitle = (TextView) currentView
                    .findViewById(R.id.textView1);
            TextView textViewHits = (TextView) currentView
                    .findViewById(R.id.textView3);

            textViewNewsTitle.setTextColor(ContextCompat.getColor(context, R.color.gray));
            // The on-screen hit text must hold a plain integer; it is raised by one and stored in
            // the News item so that a rebind shows the new count.
            int hits = Integer.parseInt((String) textViewHits.getText()) + 1;
            textViewHits.setText("" + hits);
            listItems.get(currentItem)
                    .setHITS("" + hits);
        }

    }
    /**
     * 滚动图片
     */
    private void imageScroll() {
        // Starts the banner picture load; the pager adapter, dots and timed scroll are set up only
        // when that result arrives.
        new MAsyncTask(NewsAsyncTaskFlag.GETNEWSIMGLISTTASK).executeTask();
        viewPager.setOnSingleTouchListener(new ImageViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch(View v) {
                // 你所需要的点击事件
                int position = viewPager.currentItem;
                NewsPic newsPic = picListItems.get(position);

                Bundle bundle = new Bundle();
                // firstPage 1 and the NewsPic go to ItemActivity; this start asks for no result,
                // so a banner tap never reaches onActivityResult.
                bundle.putInt("firstPage", 1);
                bundle.putSerializable("news", newsPic);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(context, ItemActivity.class);

                startActivity(intent);

            }
        });
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }
    /**
     * 设置每一个新闻列表的内容Item
     *
     */
    private class MyListAdapter extends BaseAdapter {

        /**
         * One listener per adapter, but the record of already shown images is static and shared.
         */
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        @Override
        public int getCount() {
            // Row count comes straight from listItems, so any change to that list needs a notify
            // before the list view sees it.
            return listItems.size();
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {

            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag,
            // otherwise the cached holder is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = layoutInflater.inflate(
                        R.layout.news_list_item_main, parent, false);

                viewHolder.newsImg = (ImageView) view.findViewById(R.id.newsImgIV);

                viewHolder.title = (TextView) view
                        .findViewById(R.id.textView1);
                viewHolder.date = (TextView) view
                        .findViewById(R.id.textView2);
                viewHolder.hits = (TextView) view
                        .findViewById(R.id.textView3);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // 更新图片
            if (!"".equals(listItems.get(index).getThumbNail())) {
                boolean isFullUrl = listItems.get(index).getThumbNail().contains("http://");
                ImageLoader.getInstance().displayImage(
                        (isFullUrl ?
                                listItems.get(index).getThumbNail() : AppHelper.getInstance().getWebUrl() + UrlHelper.changeToSmallImgURL(listItems.get(index).getThumbNail()) ),
                        viewHolder.newsImg,
                        ImageConfigUtil.getDisplayImageOptionsListView(),
                        animateFirstListener);
                Log.d(TAG,(isFullUrl ?
                        listItems.get(index).getThumbNail() : AppHelper.getInstance().getWebUrl() + UrlHelper.changeToSmallImgURL(listItems.get(index).getThumbNail())));
            } else {
                viewHolder.newsImg.setImageResource(R.drawable.news_pic_default);
            }

            viewHolder.title.setText(listItems.get(index).getTitle());

            // Clicked rows stay gray and others are set back to black each time, since a recycled
            // row may carry the colour of the row it showed before.
            if (listItems.get(index).getIsClicked()) {
                viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                viewHolder.title.setTextColor(Color.BLACK);
            }
            String strNewsDate = listItems.get(index).getModDate();

            // Takes the five characters that sit from 14 to 9 places before the end; for a value
            // ending in MM-dd HH:mm:ss these are MM-dd. A value shorter than 14 characters throws
            // StringIndexOutOfBoundsException.
            viewHolder.date
                    .setText(strNewsDate
                            .substring(strNewsDate.length() - 14,
                                    strNewsDate.length() - 9));

            viewHolder.hits.setText(listItems.get(index).getHITS());

            return view;
        }

        private final class ViewHolder {
            private ImageView newsImg;
            private TextView title;
            private TextView date;
            private TextView hits;
        }
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
     * the same URI appear without the fade.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record is shared by every adapter and fragment in the
         * process and safe for loader callback threads.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap skips the fade and leaves the URI unrecorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index,
                                long id) {

            TextView textView = (TextView) view
                    .findViewById(R.id.textView1);
            // The title is coloured at once for feedback; the News item is also flagged so that
            // rebinds keep the clicked colour.
            textView.setTextColor(ContextCompat.getColor(context, R.color.news_list_item_text_clicked));

            currentView = view;
            // Positions count the banner header at 0; with a full page the offset used is 2
            // instead of 1, matching the pull-down style that initDropDown leaves on only in that
            // case.
            if(listItems.size()<Integer.parseInt(NewsConfig.pageSize))
                currentItem = index - 1;
            else
                currentItem = index - 2;
            News news = listItems.get(currentItem);

            news.setIsClicked(true);


            Bundle bundle = new Bundle();
            bundle.putInt("itemNumber", currentItem);
            bundle.putSerializable("news", news);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, ItemActivity.class);

            // The request code is the row index; onActivityResult relies on currentItem instead.
            startActivityForResult(intent, currentItem);

        }

    }

    private class MAsyncTask extends CustomAsyncTask<Void, Void, Object> {

        /**
         * Selects which load this task runs; the same value drives doInBackground and
         * onPostExecute.
         */
        private int taskFlag = 0;
        private NewsService service;

        public MAsyncTask(int _flag) {
            this.taskFlag = _flag;
            service = new NewsService();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            switch (taskFlag) {
                case NewsAsyncTaskFlag.GETNEWSLISTTASK:
                    break;
                case NewsAsyncTaskFlag.GETNEWSIMGLISTTASK:
                case NewsAsyncTaskFlag.GETNEWSLISTMORETASK:
                default:
                    break;
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            switch (taskFlag) {
                case NewsAsyncTaskFlag.GETNEWSLISTTASK:
                    // pindex is read when the task runs, not when it is built; GETNEWSLISTMORETASK
                    // makes the same call and differs only in how its result is applied.
                    return service.GetNewsList(subpage + "", pindex +"", NewsConfig.pageSize, token);
                case NewsAsyncTaskFlag.GETNEWSIMGLISTTASK:
                    try {
                        return new NewsPicService().GetNewsPicList(token);
                    } catch (JSONException e) {
                        // On a JSON error the task falls through and returns null, which leaves
                        // the banner empty.
                        e.printStackTrace();
                    }
                    break;
                case NewsAsyncTaskFlag.GETNEWSLISTMORETASK:
                    return service.GetNewsList(subpage + "", pindex +"", NewsConfig.pageSize, token);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            switch (taskFlag) {
                case NewsAsyncTaskFlag.GETNEWSLISTTASK:
                    // Appends before counting pages; a null result adds nothing but still ends the
                    // pull-down state below.
                    setNewsLists(result);
                    if(result!=null) {
                        // Page count is total/10 + 1 by integer division: 25 items gives 3 and 20
                        // gives 3 as well.
                        allpindex = (int)(((NewsEntity) result).getTotal() / 10) + 1;
                    }
                    // 处理结束，加载到主数据处
                    if (getActivity() != null) {
                        initDropDown();
                    }

                    if (firstCreateBoolean)
                        ((BaseActivity)context).closeWaitLayer();
                    break;
                case NewsAsyncTaskFlag.GETNEWSIMGLISTTASK:
                    // Replaces the previous list; a null or empty result skips all banner setup
                    // below.
                    picListItems = (List<NewsPic>) result;
                    if (picListItems != null && picListItems.size() > 0) {
                        imageUrls.clear();
                        for (NewsPic newsPic : picListItems) {
                            String imgUrl = AppHelper.getInstance().getWebUrl() + newsPic.picName;
                            // Only names that begin with "http:" are used as full URLs; all other
                            // names are put after the web root.
                            if(newsPic.picName.contains("http:") && newsPic.picName.indexOf("http")==0){
                                imgUrl =  newsPic.picName;
                            }
                            Log.d(TAG,"pic = " + newsPic.picName);
                            Log.d(TAG,imgUrl);
                            imageUrls.add(imgUrl);
                        }

                        // A new adapter and dot row are built from the fresh imageUrls, and the
                        // title is set by hand since selecting page 0 at start may not raise
                        // onPageSelected.
                        viewPager.setAdapter(new ImageAdapter());
                        viewPager.setCurrentItem(0);// 将图片的标题设置为与第一张图片相同
                        imgNewsTitle.setText(picListItems.get(0).getTitle());
                        imageViews = new ImageView[imageUrls.size()];
                        // 广播圆点
                        for (int i = 0; i < imageUrls.size(); i++) {
                            ImageView imageView= new ImageView(context);
                            // Each dot is 14 by 14 with 5 on each side, added to the dot row in
                            // picture order.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);


                            params.setMargins(5, 0, 5, 0);

                            imageViews[i] = imageView;
                            if (i == 0)
                                imageViews[i]
                                        .setBackgroundResource(R.drawable.dot_focused);
                            else
                                imageViews[i]
                                        .setBackgroundResource(R.drawable.dot_normal);
                            group.addView(imageViews[i],params);
                        }
                        // Starts a new timed scroll on each successful picture load.
                        scrollImgNews();
                    }
                    break;
                case NewsAsyncTaskFlag.GETNEWSLISTMORETASK:
                    // Appends the page fetched for the incremented pindex, then updates the list
                    // without rechecking the page count.
                    setNewsLists(result);
                    initBottom();
                    break;
                default:
                    break;
            }
        }
    }
    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Keeps the title and dots in step with the shown picture: the selected dot is set
            // focused and every other dot normal.
            imgNewsTitle.setText(picListItems.get(position).getTitle());
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position]
                        .setBackgroundResource(R.drawable.dot_focused);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }

    }

    /**
     * 每个图片项的设置
     */
    private class ImageAdapter extends PagerAdapter {

        /**
         * Inflater from the fragment context, built when the adapter is created.
         */
        private LayoutInflater inflater = LayoutInflater.from(context);


        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page is inflated fresh and its image loaded by URL, with the spinner shown
            // until loading completes or fails.
            View imageLayout = inflater.inflate(R.layout.view_img_pager, view,
                    false);

            ImageView imageView = (ImageView) imageLayout
                    .findViewById(R.id.image);
            // FIT_XY stretches the picture to fill the banner whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //强制图片填充
           
            final ProgressBar spinner = (ProgressBar) imageLayout
                    .findViewById(R.id.loading);
            // 更新图片
            ImageLoader.getInstance().displayImage(imageUrls.get(position),
                    imageView, ImageConfigUtil.getDisplayImageOptionsViewPager(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            // The returned layout is the key object, so isViewFromObject can compare it to the
            // page view directly.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the banner is rebuilt from a fresh load instead.
            return null;
        }

    }
    private void setNewsLists(Object result) {
        // 将结果记录至Entity中。
        if (listItems != null && result != null) {
            // Appends the page's rows in order; a null result, such as a failed fetch, adds
            // nothing.
            listItems.addAll(((NewsEntity)result).getList());
        }
    }
    /**
     * 设置定时滚动图片
     */
    private void scrollImgNews(){
        // 定时滚动图片
        Runnable update = new Runnable() {

            // Index of the picture last scrolled to; starts at 0 so the first tick shows picture
            // 1.
            private int currentItemFalg = 0;
            public void run() {
                //currentItemFalg表示索引位置，后面表示类型数
                currentItemFalg = ++currentItemFalg % imageUrls.size();
                viewPager.setCurrentItem(currentItemFalg);
                // Keeps rescheduling on scrollHandler until onDestroyView clears it.
                scrollHandler.postDelayed(this, 4000);

            }

        };

        // The first move comes 4000 ms after the banner is set up.
        scrollHandler.postDelayed(update, 4000);
    }


    /**
     * Index into listItems of the last clicked row; read by onActivityResult.
     */
    private int currentItem;// 当前点击项
    /**
     * Row view of the last click; onActivityResult updates its title colour and hit text.
     */
    private View currentView;// 当前点击的view


}
