/*
 * Drives NewsActivity, its two tab fragments and ItemActivity under Robolectric against a loopback
 * HttpServer. The server's answer() serves the class list, paged news lists, the banner list and
 * article pages, and records each list request as "class/page" in listCalls. Loading happens off
 * the main thread, so waitFor advances the main looper and sleeps in small steps until a condition
 * holds. The tests cover tabs built from the class list, paging up to Total, refresh by pull-down,
 * recreation, the read mark after an article, and the article screen's failure paths.
 */
package com.belvodex.hmp_tools.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvodex.R;
import com.belvodex.hmp_tools.entity.NewsURL;
import com.belvodex.hmp_tools.entity.news.News;
import com.belvodex.hmp_tools.fragment.NewsMainFragment;
import com.belvodex.hmp_tools.fragment.NewsOtherFragment;
import com.belvodex.hmp_tools.util.MyApplication;
import com.belvodex.hmp_tools.view.DropDownListView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** The news centre as MasterActivity opens it, against an in-test backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewsActivityTest {
    private HttpServer server;
    private String base;
    /** "classId/pindex" of each GetNewsList call. */
    private final List<String> listCalls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Class 2's news count. At 3 it fits on one page; one test sets it to 25 before opening the
     * screen so both tabs have three pages.
     */
    private int otherTotal = 3;
    /**
     * Kept so the helpers can pause, resume, recreate and destroy the activity that openNews
     * built.
     */
    private ActivityController<NewsActivity> news;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The download URL points at this server, so ItemActivity's article requests reach
        // /ShowNews.aspx here.
        fillNewsUrl(base + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** As MasterActivity's news tile does. */
    private void fillNewsUrl(String downloadUrl) {
        // The screens under test read the server address, token and user from this shared instance
        // rather than from intent extras.
        NewsURL u = NewsURL.getInstance();
        u.setToken("tok");
        u.setUrlPath(base);
        u.setDonwloadUrl(downloadUrl);
        u.setAppId("HMP_007");
        u.setUserName("zhangsan");
        u.setConnectionType("http");
    }

    /** Class 1 holds 25 news, class 2 three; pages of psize, newest first. */
    private void answer(HttpExchange ex) throws java.io.IOException {
        // Wrapping the query in '&' on both sides lets a key at the start or end match the same
        // "&key=" pattern. A request with no query becomes "&null&".
        String path = ex.getRequestURI().getPath(), q = "&" + ex.getRequestURI().getQuery() + "&";
        String body = null, type = "application/json; charset=utf-8";
        // The class list is served only when token=tok is in the query; a request without that
        // token gets a 404.
        if (path.equals("/api/News/GetNewsClassList") && q.contains("&token=tok&")) {
            body = "{\"Result\":[{\"ClassId\":\"1\",\"ClassName\":\"首页资讯\",\"OrderNo\":\"1\",\"ParentId\":\"0\"},"
                    + "{\"ClassId\":\"2\",\"ClassName\":\"质量通知\",\"OrderNo\":\"2\",\"ParentId\":\"0\"}]}";
        } else if (path.equals("/api/News/GetNewsList")) {
            int cls = Integer.parseInt(param(q, "classId")), page = Integer.parseInt(param(q, "pindex"));
            // Class 1 always has 25 news; any other class has otherTotal.
            int size = Integer.parseInt(param(q, "psize")), total = cls == 1 ? 25 : otherTotal;
            listCalls.add(cls + "/" + page);
            StringBuilder list = new StringBuilder();
            // Page p of size s covers indices (p-1)*s up to min(total, p*s), excluding the end.
            // With 25 news and size 10, page 3 gives indices 20 to 24 (five rows), and page 4
            // would give none.
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
                // NewsId is cls*100+i and Hits is 10+i. So class 1's fourth news (i=3) gets id
                // "103" and 13 hits.
                list.append(list.length() == 0 ? "" : ",").append("{\"NewsId\":\"").append(cls * 100 + i)
                        .append("\",\"Title\":\"新闻").append(cls).append('-').append(i)
                        .append("\",\"Thumbnail\":\"\",\"CreateDate\":\"2026-03-0").append(1 + i % 9)
                        .append(" 08:30:00\",\"Hits\":\"").append(10 + i).append("\",\"ClassId\":\"").append(cls)
                        .append("\",\"NewsUrl\":\"\"}");
            }
            body = "{\"Result\":{\"Total\":" + total + ",\"List\":[" + list + "]}}";
        } else if (path.equals("/api/News/GetNewsPicList")) {
            // There is a single banner entry. Its picture path has no route here, so the image
            // request gets a 404 while the title still shows.
            body = "{\"Result\":[{\"NewsId\":\"100\",\"Title\":\"轮播一\",\"PicUrl\":\"" + base
                    + "/pic1.png\",\"NewsUrl\":\"\",\"ClassId\":\"1\"}]}";
        } else if (path.equals("/ShowNews.aspx")) {
            // The article page echoes its newsid, so each article request can be told apart.
            body = "<html><body>news " + param(q, "newsid") + "</body></html>";
            type = "text/html; charset=utf-8";
        }
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body, which is used for the empty 404. A 0
        // would mean a chunked body instead.
        ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String param(String q, String key) {
        // Example: in "&classId=1&pindex=2&psize=10&", "&pindex=" is found at index 10; adding 6+2
        // gives 18, the next '&' is at 19, so the value is "2".
        int i = q.indexOf("&" + key + "=") + key.length() + 2;
        return q.substring(i, q.indexOf('&', i));
    }

    /** Idles the main looper (and its clock, so layout frames run) until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs up to 300 rounds of 10 ms looper time plus 10 ms of real sleep, about 3 s in
        // all. The real sleep gives the server and background threads time to answer while the
        // looper's clock drives frames.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails here with "timed
        // out" instead of the test going on.
        assertTrue("timed out", done.getAsBoolean());
    }

    private NewsActivity openNews() throws InterruptedException {
        // setup() takes the activity through create, start and resume. The indicator only exists
        // once the class list has come back and the tabs have been built.
        news = Robolectric.buildActivity(NewsActivity.class, new Intent()).setup();
        NewsActivity a = news.get();
        waitFor(() -> a.findViewById(R.id.indicator) != null);
        return a;
    }

    private static ListView list(Fragment f) {
        // getView() is null until the fragment's view exists, so call this only after both
        // fragments are in the fragment manager.
        return (ListView) f.getView().findViewById(R.id.listView);
    }

    private static int rows(ListView lv) {
        // Counts only the wrapped adapter's news rows, leaving out the header and footer views.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void tapBottom(ListView lv) {
        HeaderViewListAdapter ad = (HeaderViewListAdapter) lv.getAdapter();
        // When a "more" footer is present, it sits at the last adapter position. Its view is built
        // through the adapter and clicked directly.
        ad.getView(ad.getCount() - 1, null, lv).performClick();
    }

    private String calls(int cls) {
        StringBuilder b = new StringBuilder();
        // The synchronized list is copied before iterating, because the server thread may add to
        // it during the loop.
        for (String c : new ArrayList<>(listCalls)) {
            if (c.startsWith(cls + "/")) {
                // Builds the page numbers for one class in call order, comma-separated, for
                // example "1,2,3,1".
                b.append(b.length() == 0 ? "" : ",").append(c.substring(c.indexOf('/') + 1));
            }
        }
        return b.toString();
    }

    /** More, an article opened and closed, more; then a pull-down, its reload held back until the emptied list was laid out. */
    private void moreAfterArticleThenPullDown(ListView lv, int cls) throws Exception {
        waitFor(() -> lv.getAdapter() instanceof HeaderViewListAdapter && rows(lv) == 10);
        tapBottom(lv);
        waitFor(() -> rows(lv) == 20);
        // Pausing and resuming is what the list screen goes through when an article opens over it
        // and closes. Paging must still work afterwards.
        news.pause().resume(); // an article opened and closed
        tapBottom(lv);
        waitFor(() -> rows(lv) == 25);
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is put into held instead of running, so the emptied list can be checked
        // before the reload's result arrives.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // onDropDown is private, so it is called by reflection in place of a pull-down gesture.
        Method pull = DropDownListView.class.getDeclaredMethod("onDropDown");
        pull.setAccessible(true);
        pull.invoke(lv);
        // ListView's own check: its count must follow the adapter's, or layout and scrolling fail
        assertEquals("emptied", lv.getAdapter().getCount(), lv.getCount());
        // 100 ms of looper time lets layout frames run over the emptied list while the reload is
        // still held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Passing null restores the default executor before the held tasks are run by hand.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held tasks run here on the test thread, so the reload's request completes before the
        // next line.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the reload's result, before the next frame
        // The pull-down reloads only page 1, giving 10 rows, which adds a final 1 to the class's
        // call list.
        assertEquals(10, rows(lv));
        assertEquals("reloaded", lv.getAdapter().getCount(), lv.getCount());
        assertEquals("1,2,3,1", calls(cls));
    }

    @Test
    public void bothListsPageOnAfterAnArticleAndRefreshInPlace() throws Exception {
        // With 25 news, the second tab also has three pages, so both lists can go through the same
        // steps.
        otherTotal = 25;
        NewsActivity a = openNews();
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        // Index 0 is the main tab (class 1) and index 1 the other tab (class 2), as another test
        // asserts.
        moreAfterArticleThenPullDown(list(fs.get(0)), 1);
        moreAfterArticleThenPullDown(list(fs.get(1)), 2);
    }

    @Test
    public void recreatedScreenKeepsEachTabsClassAndClosedOneStopsTheBanner() throws Exception {
        NewsActivity a = openNews();
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        ListView main = list(a.getSupportFragmentManager().getFragments().get(0));
        // The banner title appears once the picture list has loaded.
        waitFor(() -> "轮播一".contentEquals(((TextView) main.findViewById(R.id.imgNewsTitle)).getText()));
        // Two list calls means each tab has fetched its first page, so recreation starts from a
        // settled state.
        waitFor(() -> listCalls.size() == 2);
        news.recreate();
        // the two restored tabs and the two new ones each load their own class
        waitFor(() -> listCalls.size() == 6);
        List<String> sorted = new ArrayList<>(listCalls);
        Collections.sort(sorted);
        // The list is sorted because requests from different threads arrive in no fixed order.
        // Three calls per class means the first load plus one for each of the two reloaded tabs.
        assertEquals("[1/1, 1/1, 1/1, 2/1, 2/1, 2/1]", sorted.toString());
        news.pause().stop().destroy();
        // nothing stays scheduled: the banner's scroll stopped with each tab's view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // ZERO means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void tabsFromClassListAndMainListPagesUpToTotal() throws Exception {
        NewsActivity a = openNews();
        // The indicator's first child holds one TextView per class from GetNewsClassList, in the
        // server's order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("首页资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("质量通知", ((TextView) tabs.getChildAt(1)).getText().toString());

        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        assertTrue(fs.get(0) instanceof NewsMainFragment);
        assertTrue(fs.get(1) instanceof NewsOtherFragment);
        ListView main = list(fs.get(0)), other = list(fs.get(1));
        waitFor(() -> main.getAdapter() instanceof HeaderViewListAdapter && rows(main) == 10);
        // the drop-down header and the banner above the rows, the "more" button below
        assertEquals(2, main.getHeaderViewsCount());
        assertEquals(1, main.getFooterViewsCount());
        waitFor(() -> "轮播一".contentEquals(((TextView) main.findViewById(R.id.imgNewsTitle)).getText()));

        tapBottom(main);
        waitFor(() -> rows(main) == 20);
        tapBottom(main);
        waitFor(() -> rows(main) == 25);
        // A third tap at 25 of 25 rows asks for no page 4 (see the call set below). Instead it
        // shows the bottom toast and removes the footer.
        tapBottom(main);
        // Idling runs the posted toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.is_bottom), ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getFooterViewsCount());
        assertEquals(25, rows(main));

        // the other tab lists its own class, all on one page: no drop-down header, no "more"
        waitFor(() -> other.getAdapter() != null && rows(other) == 3);
        assertEquals(0, other.getHeaderViewsCount());
        assertEquals(0, other.getFooterViewsCount());
        // The other tab's first row is class 2's news with i=0.
        assertEquals("新闻2-0", ((TextView) other.getAdapter().getView(0, null, other).findViewById(R.id.textView1)).getText().toString());
        // each page of class 1 asked once, nothing past Total; class 2 once
        assertEquals("[1/1, 1/2, 1/3, 2/1]", new TreeSet<>(listCalls).toString());
        assertEquals(4, listCalls.size());
    }

    @Test
    public void articleOpenedAndClosedMarksRowReadWithOneMoreHit() throws Exception {
        NewsActivity a = openNews();
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        ListView main = list(a.getSupportFragmentManager().getFragments().get(0));
        waitFor(() -> main.getAdapter() instanceof HeaderViewListAdapter && rows(main) == 10);

        // position 5 is the fourth news, below the drop-down header and the banner
        View row = main.getAdapter().getView(5, null, main);
        // With i=3 the title is "新闻1-3", Hits is 10+3=13, and the date column shows month and day,
        // the day being 1+3%9=4.
        assertEquals("新闻1-3", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("13", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        assertEquals("03-04", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        // Clicking a row starts ItemActivity for a result, passing the row's News as the "news"
        // extra.
        main.performItemClick(row, 5, 0);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ItemActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("103", ((News) started.intent.getSerializableExtra("news")).getNewsID());

        // The captured intent is reused to build ItemActivity, just as it would be delivered.
        ItemActivity item = Robolectric.buildActivity(ItemActivity.class, started.intent).setup().get();
        WebView web = item.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The article URL is the download URL plus ShowNews.aspx, with newsid and the NewsURL
        // token (as "Token").
        assertEquals(base + "/ShowNews.aspx?newsid=103&Token=tok", shadowOf(web).getLastLoadedUrl());
        // text size: normal, one step up, two steps down
        item.findViewById(R.id.imgViewFD).performClick();
        // Starting from the default, one enlarge gives 150; two shrinks after that give 75.
        assertEquals(150, web.getSettings().getTextZoom());
        item.findViewById(R.id.imgViewSX).performClick();
        item.findViewById(R.id.imgViewSX).performClick();
        assertEquals(75, web.getSettings().getTextZoom());
        item.findViewById(R.id.backBtn).performClick();
        assertTrue(item.isFinishing());
        // Result code 1 is what makes the list mark the item as read, as the next block shows.
        assertEquals(1, shadowOf(item).getResultCode());

        // The result is handed back by hand. Both the row already shown and a freshly built one
        // then show 14 hits and a gray title, so the change is stored in the data and not only in
        // the view.
        shadowOf(a).receiveResult(started.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        int gray = ContextCompat.getColor(a, R.color.gray);
        assertEquals("14", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        assertEquals(gray, ((TextView) row.findViewById(R.id.textView1)).getCurrentTextColor());
        View again = main.getAdapter().getView(5, null, main);
        assertEquals("14", ((TextView) again.findViewById(R.id.textView3)).getText().toString());
        assertEquals(gray, ((TextView) again.findViewById(R.id.textView1)).getCurrentTextColor());
    }

    @Test
    public void articleThatDoesNotAnswerShowsFailurePage() throws Exception {
        int dead;
        // Port 0 gets a free port, and closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            dead = s.getLocalPort();
        }
        fillNewsUrl("http://127.0.0.1:" + dead + "/");
        News news = new News();
        news.setNewsID("101");
        Intent intent = new Intent().putExtra("news", news).putExtra("itemNumber", 0);
        ItemActivity item = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        WebView web = item.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        // Instead of the article, ItemActivity loads its own HTML containing "Page not find!".
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Page not find!"));
        assertEquals(item.getString(R.string.open_the_page_failure), ShadowToast.getTextOfLatestToast());
        // The result code stays 0, so the list would not mark this item as read.
        assertEquals(0, shadowOf(item).getResultCode());
    }

    @Test
    public void articleWhoseCheckFailsShowsSystemErrorAndClosesWaitLayer() throws Exception {
        // a mistyped port: the URL check throws instead of answering false
        fillNewsUrl("http://127.0.0.1:99999/");
        News news = new News();
        news.setNewsID("101");
        // The activity is built without the "itemNumber" extra that the previous test passes.
        ItemActivity item = Robolectric.buildActivity(ItemActivity.class, new Intent().putExtra("news", news)).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(item.getString(R.string.system_error)));
        // the wait layer opened in onCreate is closed
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
