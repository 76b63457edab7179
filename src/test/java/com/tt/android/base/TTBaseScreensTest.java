/*
 * Exercises the base activity, the base fragment and the refreshing tab-pager adapter through
 * small subclasses, checking that layouts and views are bound by name and that lazy fragments put
 * off their data load. The first test builds TTExampleActivity through its full lifecycle and then
 * asks the application's layout loader for a name it does not have. The second test hosts
 * fragments in a plain FragmentActivity, first directly and then inside a ViewPager. It idles the
 * main looper so that pending fragment transactions and pager layout have run before each
 * assertion.
 */
package com.tt.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belvodex.hmp_007.R;
import com.tt.android.adapter.TTBaseTabPagerRefreshAdapter;
import com.tt.android.exception.TTNoSuchNameLayoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The base screens with the caller's part done by small examples. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TTBaseApplication.class)
public class TTBaseScreensTest {

    /**
     * Used by both fragment checks: title shows whether view binding ran, and loads counts
     * initData calls, so a deferred load can be told from an eager one.
     */
    public static class ExampleFragment extends TTBaseFragment {
        TextView title;
        int loads;

        /**
         * The no-argument form gives the lazy variant: a fragment built with it does not run
         * initData until it is first shown.
         */
        public ExampleFragment() {
        }

        /**
         * Passing false turns lazy loading off, so initData runs as soon as the fragment is
         * created.
         */
        public ExampleFragment(boolean lazy) {
            super(lazy);
        }

        @Override
        public View initView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.activity_ttexample, null);
        }

        @Override
        protected void initFindViewById(View view) {
            title = view.findViewById(R.id.tvExampleTitle);
        }

        @Override
        public void initData() {
            loads++;
        }
    }

    @Test
    public void activityLoadsItsLayoutAndBindsViews() {
        TTExampleActivity activity = Robolectric.buildActivity(TTExampleActivity.class).setup().get();
        assertEquals("activity_ttexample", activity.getModuleName());
        assertEquals("activity_ttexample", activity.getLayouName());
        // contentSet proves the onAfterSetContentView hook ran during setup.
        assertTrue(activity.contentSet);
        assertSame(activity.findViewById(R.id.tvExampleTitle), activity.tvExampleTitle);
        // The expected text is what onAfterOnCreate copies from the app_name field, so this also
        // shows that field was filled before that hook ran.
        assertEquals("外购质检", activity.tvExampleTitle.getText().toString());
        assertTrue(activity.getNetworkState());

        TTBaseApplication app = (TTBaseApplication) RuntimeEnvironment.getApplication();
        // An unknown layout name must raise TTNoSuchNameLayoutException rather than return an id.
        try {
            app.getLayoutLoader().getLayoutID("activity_absent");
            fail("no such layout");
        } catch (TTNoSuchNameLayoutException expected) {
        }
    }

    @Test
    public void fragmentsAndRefreshingPager() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExampleFragment lazy = new ExampleFragment();
        ExampleFragment eager = new ExampleFragment(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lazy).add(android.R.id.content, eager).commitNow();
        // Views are bound even for the lazy fragment; only initData is held back, since loads
        // stays 0 here while the eager one already has 1.
        assertNotNull(lazy.title);
        assertSame(host, lazy.mActivity);
        assertEquals(0, lazy.loads);
        assertEquals(1, eager.loads);
        // Hiding and then showing makes the lazy fragment visible for the first time, which
        // triggers its single load.
        host.getSupportFragmentManager().beginTransaction().hide(lazy).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(lazy).commitNow();
        assertEquals(1, lazy.loads);
        host.getSupportFragmentManager().beginTransaction().remove(lazy).remove(eager).commitNow();

        final List<Integer> given = new ArrayList<Integer>();
        ExampleFragment main = new ExampleFragment();
        ExampleFragment other = new ExampleFragment();
        List<Fragment> pages = new ArrayList<Fragment>(Arrays.<Fragment>asList(main, other));
        // The callback records each position the adapter hands out; with the ViewPager's default
        // of one offscreen page, both positions 0 and 1 are created once the looper idles.
        TTBaseTabPagerRefreshAdapter adapter = new TTBaseTabPagerRefreshAdapter(pages, host.getSupportFragmentManager(),
                Arrays.asList("main", "other"), (fragment, position) -> given.add(position));
        ViewPager pager = new ViewPager(host);
        // The pager needs an id because fragment pages are attached to their container by id.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1), given);
        // The titles were given as lower-case "other", so the adapter upper-cases them.
        assertEquals("OTHER", adapter.getPageTitle(1));
        assertTrue(other.isAdded());

        // Clearing the adapter's fragments and then notifying the pager leaves zero pages and
        // detaches both fragments from the manager.
        adapter.clearMangerFragments();
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getCount());
        assertFalse(main.isAdded() || other.isAdded());
    }
}
