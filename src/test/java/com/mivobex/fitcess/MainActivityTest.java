/*
 * Robolectric tests for MainActivity that start it through AppTest helpers and wait on the home
 * tab's list, because server answers arrive after start. homeList finds that list by scanning the
 * activity's top-level fragments for a HomeNewFragment. The tests check that the banners show and
 * load images, and that a recreate during loading leaves the home and gym lists filling. They also
 * check that each tab title selects its pager page, and that events posted with Utils.postEvent
 * switch the page, open WebActivity with the event's url, or finish the activity.
 */
package com.mivobex.fitcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.other.ActiveEvent;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.module.home.WebActivity;
import com.mivobex.fitcess.module.home.fragment.HomeNewFragment;
import com.mivobex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * Only top-level fragments are searched and the first HomeNewFragment wins; its view must
     * already exist, so this is called after the activity is set up, and a missing tab fails the
     * test with an AssertionError.
     */
    private View homeList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeNewFragment) {
                return fragment.getView().findViewById(R.id.iRecyclerView);
            }
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void startShowsTheServersBannersOnTheHomeTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        final View list = homeList(main);
        // The test waits rather than asserts because the rows appear only once the server has
        // answered; it expects exactly five rows.
        waitFor("banners", () -> rows(list) == 5);
        waitFor("banner image", () -> {
            ImageView image = (ImageView) list.findViewById(R.id.iv_banner);
            return image != null && image.getDrawable() != null;
        });
    }

    @Test
    public void turningTheScreenWhileTheTabsLoadKeepsThemWorking() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab click below acts
        // on a fully shown screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        findText(controller.get().findViewById(R.id.main_tablayout), "场馆").performClick();
        // Turned before any answer has come back: the answers reach fragments that have left.
        controller.recreate();
        // controller.get() now returns the recreated instance; views from before the recreate are
        // gone, so the list and the root are looked up again here.
        MainActivity main = controller.get();
        final View list = homeList(main);
        final View root = main.getWindow().getDecorView();
        waitFor("banners", () -> rows(list) == 5);
        waitFor("gyms", () -> findText(root, "动能健身(人民广场店)") != null);
    }

    @Test
    public void tabBarSwitchesBetweenTheFourScreens() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        View tabs = main.findViewById(R.id.main_tablayout);
        String[] titles = {"场馆", "预约", "我的", "首页"};
        // pages holds the expected pager index for each title in turn, e.g. 场馆 → 1 and 首页 → 0;
        // ending on 首页 leaves the pager on page 0 before the content checks below.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < titles.length; i++) {
            findText(tabs, titles[i]).performClick();
            // The idle lets the click's page change settle before getCurrentItem is read.
            idle(200);
            assertEquals(pages[i], pager.getCurrentItem());
        }
        final View root = main.getWindow().getDecorView();
        findText(tabs, "场馆").performClick();
        // Each page's content is awaited after its click; 您未登录 is expected on 我的 because this test
        // never logs in.
        waitFor("场馆 page", () -> findText(root, "动能健身(人民广场店)") != null);
        findText(tabs, "预约").performClick();
        waitFor("预约 page", () -> findText(root, "已旷课") != null);
        findText(tabs, "我的").performClick();
        waitFor("我的 page", () -> findText(root, "您未登录") != null);
    }

    @Test
    public void handlesTheEventsOthersPostAfterStartingIt() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // The assertion follows with no idle, so the test requires the event to be handled before
        // postEvent returns.
        Utils.postEvent(Event.SHOW_MYCOURSE_EVENT);
        assertEquals(2, pager.getCurrentItem());

        ActiveEvent active = new ActiveEvent();
        active.payResult = new PayResult();
        active.payResult.url = server.baseUrl() + "page/1.html";
        active.payResult.button = "去看看";
        Utils.postEvent(active);
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(active.payResult.url, web.getStringExtra("url"));

        // Exit_App comes last because finishing the activity would break the earlier checks.
        Utils.postEvent(Event.Exit_App);
        assertTrue(main.isFinishing());
    }
}
