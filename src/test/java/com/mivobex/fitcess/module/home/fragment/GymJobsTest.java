/*
 * Tests the 场馆 tab and the gym screens it leads to, and holds static helpers that CourseJobsTest
 * imports. gymsTab, openGym and dayRows locate views once they are filled. started and tap capture
 * the intent a tap queues, and tap starts it. drag sends a synthetic touch gesture. The tests
 * cover list order, paging and refresh, location fixes set through the fitcess.location system
 * property, detail contents, favourites and an expired session, the map popup, comments and
 * evaluation, and NewGymDetailActivity.
 */
package com.mivobex.fitcess.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.appoint.AppointJobsTest;
import com.mivobex.fitcess.module.home.fragment.adapter.CourseFragmentPagerAdapter;
import com.mivobex.fitcess.module.user.GoEvaluateActivity;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.fitcess.module.user.MyCollectionActivity;
import com.mivobex.widget.CourseView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The 场馆 tab and the gym screens it leads to: detail, map, comments. */
public class GymJobsTest extends AppTest {

    /**
     * The first gym of the default list; its text marks the list as loaded.
     */
    static final String NEAREST = "动能健身(人民广场店)";

    /** MainActivity's 场馆 tab, once its first page of gyms is shown. */
    static RecyclerView gymsTab(MainActivity main) throws Exception {
        findText(main.findViewById(R.id.main_tablayout), "场馆").performClick();
        final View root = main.getWindow().getDecorView();
        // Waits for the text anywhere in the window, then climbs the parents from that text view
        // to the enclosing RecyclerView, so the list's id need not be known.
        waitFor("gyms", () -> findText(root, NEAREST) != null);
        View v = findText(root, NEAREST);
        while (!(v instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        idle(200);
        return (RecyclerView) v;
    }

    /** Taps the view and returns the intent the tap started (ones started before it are dropped). */
    static Intent started(final Activity from, View view) throws Exception {
        // Drains every queued start so the wait below sees only this tap's.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop
        }
        view.performClick();
        waitFor("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        // peek leaves the intent queued so tap() can start it with next.
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Taps the view and starts the screen the tap started. */
    static Activity tap(Activity from, View view) throws Exception {
        started(from, view);
        return next(from);
    }

    /** Opens the gym of the given list row (0 = the first gym), as a tap on it does. */
    static GymDetailActivity openGym(MainActivity main, RecyclerView list, int row) throws Exception {
        // List row r sits at adapter position r+2; scrolling first makes sure the view exists.
        list.scrollToPosition(row + 2);
        idle(300);
        final GymDetailActivity gym = (GymDetailActivity) tap(main, list.getLayoutManager().findViewByPosition(row + 2));
        // A non-empty gym name marks the detail as loaded.
        waitFor("gym info", () -> text(gym, R.id.GymName).length() > 0);
        return gym;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The course rows of a day tab, after tapping its title. */
    static List<CourseView> dayRows(Activity a, int tabsId, int day) throws Exception {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_course);
        // The tab is clicked by the adapter's title for that day, so day indexes match the pager's
        // pages.
        findText(a.findViewById(tabsId), pager.getAdapter().getPageTitle(day).toString()).performClick();
        final RecyclerView list = (RecyclerView) ((CourseFragmentPagerAdapter) pager.getAdapter()).getItem(day)
                .getView().findViewById(R.id.listview);
        // Only rows already attached as children are returned, not every adapter item.
        waitFor("day rows", () -> list.getAdapter() != null && list.getChildCount() > 0);
        List<CourseView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((CourseView) list.getChildAt(i));
        }
        return rows;
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag over a list from y0 to y1 (down from the top opens its refresh header). */
    static void drag(View list, int y0, int y1) {
        drag(list, y0, y1, false);
    }

    /** A quick finger drag from one point to another, along x when sideways, else along y. */
    static void drag(View view, int from, int to, boolean sideways) {
        // Sends 12 events 20ms apart: DOWN at from, then MOVE steps, then UP at to. Math.min caps
        // the step at 10, so i=10 and i=11 both sit at to. From 10 to 1010 this gives 10, 110, …,
        // 1010 and UP at 1010; the other axis stays fixed at x=100 or y=300.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int p = from + (to - from) * Math.min(i, 10) / 10;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, sideways ? p : 100, sideways ? 300 : p, 0));
        }
    }

    @Test
    public void gymsTabListsNearestFirstPagesToTheEndAndRefreshes() throws Exception {
        MainActivity main = start(MainActivity.class);
        final RecyclerView list = gymsTab(main);
        final View root = main.getWindow().getDecorView();
        // The first page holds 20 rows, and position 1 carries the banner view.
        assertEquals(20, rows(list));
        assertEquals(NEAREST, rowText(list.getLayoutManager().findViewByPosition(2), R.id.tv_gym_name));
        ViewGroup banners = (ViewGroup) list.getLayoutManager().findViewByPosition(1);
        assertTrue(banners.getChildAt(0) instanceof com.mivobex.widget.BannerView);

        double last = -1;
        for (int row = 0; row < 5; row++) {
            list.scrollToPosition(row + 2);
            idle(100);
            View item = list.getLayoutManager().findViewByPosition(row + 2);
            String distance = rowText(item, R.id.tv_gym_distance);
            // "1.2km" parses to 1200 and "850m" to 850; each distance must be no less than the one
            // before, and last starts at -1 so the first row always passes.
            double metres = distance.endsWith("km") ? Double.parseDouble(distance.replace("km", "")) * 1000
                    : Double.parseDouble(distance.replace("m", ""));
            assertTrue(distance, metres >= last);
            last = metres;
        }

        list.scrollBy(0, 100000);
        // The far scroll loads page 2, bringing the list to 24 rows; a further scroll shows only
        // the end footer.
        waitFor("page 2", () -> rows(list) == 24);
        list.scrollBy(0, 100000);
        waitFor("the end", () -> findText(root, "没有更多了") != null);
        assertEquals(24, rows(list));

        list.scrollToPosition(0);
        idle(300);
        // From the top, a 1000px downward drag opens the refresh header; once refreshed, the list
        // is back to the 20 rows of its first page.
        drag(list, 10, 1010);
        assertNotNull(findText(list, "正在刷新…"));
        waitFor("refreshed", () -> rows(list) == 20 && findText(list, "正在刷新…") == null);

        // Row 1 is the second gym.
        GymDetailActivity gym = openGym(main, list, 1);
        assertEquals("动能健身(新天地店)", text(gym, R.id.GymName));
    }

    @Test
    public void aFailedLocationFixKeepsTheLastGoodOne() throws Exception {
        // The old value is kept so the finally block can restore it, or clear it when it was
        // unset, leaving other tests unaffected.
        String setting = System.getProperty("fitcess.location");
        try {
            // A first start whose fix fails still lists the gyms.
            System.setProperty("fitcess.location", "none");
            MainActivity main = start(MainActivity.class);
            findText(main.findViewById(R.id.main_tablayout), "场馆").performClick();
            final RecyclerView list = (RecyclerView) AppointJobsTest.tab(main, HomeFragment.class)
                    .getView().findViewById(R.id.iRecyclerView);
            waitFor("gyms", () -> rows(list) == 20);

            // A good fix at 世纪大道 puts that gym first, and a failed one after it leaves it there.
            String[] fixes = {"31.2286,121.5251", "none"};
            for (String fix : fixes) {
                System.setProperty("fitcess.location", fix);
                list.scrollToPosition(0);
                idle(300);
                drag(list, 10, 1010);
                assertNotNull(findText(list, "正在刷新…"));
                waitFor("refreshed", () -> findText(list, "正在刷新…") == null);
                idle(200);
                // fix is the assertion message, so a failure names the step.
                assertEquals(fix, "动能健身(世纪大道店)", rowText(list.getLayoutManager().findViewByPosition(2), R.id.tv_gym_name));
            }
        } finally {
            if (setting == null) System.clearProperty("fitcess.location"); else System.setProperty("fitcess.location", setting);
        }
    }

    @Test
    public void gymDetailShowsPhotosDaysCoursesAndThePhoneDialog() throws Exception {
        MainActivity main = start(MainActivity.class);
        final GymDetailActivity gym = openGym(main, gymsTab(main), 0);
        assertEquals(NEAREST, text(gym, R.id.GymName));
        assertEquals("4.7", text(gym, R.id.gym_score));
        assertTrue(text(gym, R.id.tvGymDetail).startsWith("24小时营业"));
        assertEquals("1/3", text(gym, R.id.tv_gym_single_num));
        // Waiting a little over 3 seconds must move the photo counter from 1/3 to 2/3.
        idle(3100);
        assertEquals("2/3", text(gym, R.id.tv_gym_single_num));

        ViewPager days = (ViewPager) gym.findViewById(R.id.viewpager_course);
        assertEquals(7, days.getAdapter().getCount());
        // The title must be a two-digit month, a day number and a one-character weekday in
        // brackets.
        assertTrue(days.getAdapter().getPageTitle(1).toString().matches("\\d\\d月\\d+日\\(周.\\)"));
        List<CourseView> rows = dayRows(gym, R.id.tablayout_course, 1);
        assertTrue(rows.size() > 1);
        CourseView first = rows.get(0);
        assertEquals("流瑜伽", rowText(first, R.id.tvCourseName));
        assertEquals("李娜", rowText(first, R.id.tvUserName));
        assertEquals("07:30-08:30", rowText(first, R.id.tvCourseTime));
        Button book = (Button) first.findViewById(R.id.tvOrder);
        assertEquals("预约", book.getText().toString());
        assertTrue(book.isEnabled());
        waitFor("coach photo", () -> ((ImageView) first.findViewById(R.id.ivCourse)).getDrawable() != null);

        gym.findViewById(R.id.iv_gym_tel).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "欢迎拨打客服电话400-000-0000"));
        dialog.findViewById(R.id.btn_contact_customer).performClick();
        Intent call = shadowOf(gym).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dialog's button dials rather than calls, with the number's dashes removed.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void favouriteNeedsLoginThenTogglesAndRefreshesTheFavourites() throws Exception {
        MainActivity main = start(MainActivity.class);
        final GymDetailActivity gym = openGym(main, gymsTab(main), 0);
        // Logged out, the favourite tap starts LoginActivity.
        assertTrue(tap(gym, gym.findViewById(R.id.base_right_layout)) instanceof LoginActivity);

        login("13800000010");
        // The favourites screen is opened before favouriting, and its list must follow each toggle
        // without being restarted.
        final MyCollectionActivity favourites = start(MyCollectionActivity.class);
        final RecyclerView list = (RecyclerView) favourites.findViewById(R.id.iRecyclerView);
        idle(1000);
        assertEquals(0, rows(list));

        gym.findViewById(R.id.base_right_layout).performClick();
        waitFor("favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("favourites list", () -> rows(list) == 1);
        gym.findViewById(R.id.base_right_layout).performClick();
        waitFor("unfavourite", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("favourites list", () -> rows(list) == 0);

        // The session ends on the server; the login screens opened before are closed by now.
        server.reset();
        // CustomCallback.isShowLogin is a static flag that is cleared before the tap; the expired
        // session must then start LoginActivity.
        CustomCallback.isShowLogin = false;
        Intent expired = started(gym, gym.findViewById(R.id.base_right_layout));
        assertEquals(LoginActivity.class.getName(), expired.getComponent().getClassName());
        idle(300);
    }

    @Test
    public void mapShowsTheGymAndItsPopupTriesNavigation() throws Exception {
        MainActivity main = start(MainActivity.class);
        GymDetailActivity gym = openGym(main, gymsTab(main), 0);
        MapShowBDActivity map = (MapShowBDActivity) tap(gym, gym.findViewById(R.id.iv_gym_map));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        assertEquals(1, baiduMap.getMarkers().size());
        View popup = baiduMap.getInfoWindow().getView();
        assertEquals(NEAREST, rowText(popup, R.id.tv_popbaidu_title));
        assertEquals("黄浦区西藏中路200号3楼", rowText(popup, R.id.tv_map_address));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // popup's map intent fails and the toast shows.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        popup.performClick();
        assertEquals("您尚未安装百度地图app或app版本过低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsPageToTheEndShowPhotosAndOfferAnEvaluationWhenTheServerAllows() throws Exception {
        MainActivity main = start(MainActivity.class);
        GymDetailActivity gym = openGym(main, gymsTab(main), 0);
        final CommentActivity comments = (CommentActivity) tap(gym, gym.findViewById(R.id.iv_gym_news));
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.list_comment);
        // Three comments fill the list; the upward drag shows only the end footer, and 去评价 stays
        // hidden while logged out.
        waitFor("comments", () -> rows(list) == 3);
        drag(list, 1000, 200);
        waitFor("the end", () -> findText(list, "没有更多了") != null);
        assertEquals(3, rows(list));
        View first = list.getLayoutManager().findViewByPosition(2);
        assertEquals("小雨", rowText(first, R.id.tv_userName));
        assertNull(findText(comments.getWindow().getDecorView(), "去评价"));

        GridView photos = (GridView) first.findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping photo 0 opens GridImageActivity titled 1/2; a sideways drag from x=600 to 100
        // moves it to 2/2.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        final GridImageActivity viewer = (GridImageActivity) next(comments);
        assertEquals("1/2", text(viewer, R.id.base_tv_title));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        drag(pager, 600, 100, true);
        waitFor("second photo", () -> "2/2".equals(text(viewer, R.id.base_tv_title)));
        viewer.findViewById(R.id.base_right_layout).performClick();
        // The title must still read 2/2 after the right button tap.
        assertEquals("2/2", text(viewer, R.id.base_tv_title));

        login("13800000030");
        // A class finished for this user makes a freshly opened comments screen offer 去评价.
        server.finishClass("13800000030", "r01-d0", true);
        CommentActivity again = (CommentActivity) tap(gym, gym.findViewById(R.id.iv_gym_news));
        final View root = again.getWindow().getDecorView();
        waitFor("去评价", () -> findText(root, "去评价") != null);
        Intent evaluate = started(again, findText(root, "去评价"));
        assertEquals(GoEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("g01", evaluate.getStringExtra("gymId"));
        assertNotNull(evaluate.getStringExtra("classOrderId"));
        // isModify defaults to true in the lookup, so a false result shows the extra was set to
        // false.
        assertFalse(evaluate.getBooleanExtra("isModify", true));
    }

    @Test
    public void gymFromAFavouriteSwitchesGymsRefreshesAndOpensMapAndComments() throws Exception {
        // Started with a bare intent, the screen must show the nearest gym.
        final NewGymDetailActivity detail = start(NewGymDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewGymDetailActivity.class));
        waitFor("nearest gym", () -> NEAREST.equals(text(detail, R.id.base_tv_title)));
        assertEquals("黄浦区西藏中路200号3楼", text(detail, R.id.tv_address));
        // The comments icon's badge must read 3.
        assertEquals("3", ((BGABadgeImageView) detail.findViewById(R.id.iv_gymnews)).getBadgeViewHelper().getBadgeText());
        assertEquals(7, ((ViewPager) detail.findViewById(R.id.viewpager_course)).getAdapter().getCount());
        assertEquals("流瑜伽", rowText(dayRows(detail, R.id.stl_course, 1).get(0), R.id.tvCourseName));

        // The title tap opens a popup of 5 gyms; picking position 1 switches the whole screen to
        // that gym.
        detail.findViewById(R.id.base_tv_title_layout).performClick();
        ListView gyms = (ListView) detail.mListPopup.getContentView();
        assertTrue(detail.mListPopup.isShowing());
        assertEquals(5, gyms.getAdapter().getCount());
        assertEquals("动能健身(新天地店)", gyms.getAdapter().getItem(1));
        gyms.performItemClick(null, 1, 1);
        waitFor("switched gym", () -> "动能健身(新天地店)".equals(text(detail, R.id.base_tv_title)));
        assertEquals("黄浦区马当路250号", text(detail, R.id.tv_address));

        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) detail.findViewById(R.id.refreshlayout);
        // The downward drag from y=200 to 1000 must start the refresh.
        drag(refresh, 200, 1000);
        assertTrue(refresh.isRefreshing());
        // The layout tells its listener at the end of a view animation, which runs only when drawn.
        detail.onRefresh();
        waitFor("refreshed", () -> !refresh.isRefreshing());
        // The refresh keeps the switched gym.
        assertEquals("动能健身(新天地店)", text(detail, R.id.base_tv_title));

        MapShowBDActivity map = (MapShowBDActivity) tap(detail, detail.findViewById(R.id.tv_address));
        View popup = ((MapView) map.findViewById(R.id.mapView)).getMap().getInfoWindow().getView();
        assertEquals("动能健身(新天地店)", rowText(popup, R.id.tv_popbaidu_title));
        Intent comments = started(detail, detail.findViewById(R.id.iv_gymnews));
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comments intent carries the switched gym's id, g06.
        assertEquals("g06", comments.getStringExtra("gymId"));

        detail.findViewById(R.id.iv_gymtel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_contact_customer).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
