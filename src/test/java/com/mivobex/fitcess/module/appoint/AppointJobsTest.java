/*
 * Booking flows on the 预约 tab and in 我的课程, plus public helpers that other test classes reuse. tab
 * and appointList locate fragments and their lists, pull and click simulate gestures, and nextOf
 * hands over a started activity. bookFromACourseRow and viewCourses chain into one path: 场馆, then
 * a gym, then a bookable row, then the success dialog, then back to MainActivity on page 2. Tests
 * log in with PHONE and either buy a card through the app's API and mark it paid, or finish
 * classes on the server to fill the done and missed lists. Start queues are cleared after login so
 * later lookups see only the flow's own starts.
 */
package com.mivobex.fitcess.module.appoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.mivobex.api.FitcessServer;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.appoint.fragment.AppointFragment;
import com.mivobex.fitcess.module.appoint.fragment.MyAppointFragment;
import com.mivobex.fitcess.module.home.WebActivity;
import com.mivobex.fitcess.module.home.fragment.HomeFragment;
import com.mivobex.fitcess.module.home.fragment.NewCourseDetailActivity;
import com.mivobex.fitcess.module.user.MyAppointActivity;
import com.mivobex.utils.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AppointJobsTest extends AppTest {

    private static final String PHONE = "13900000011";

    /**
     * Casts to MainActivity, so main must be one; only top-level fragments are searched and the
     * first instance of cls wins.
     */
    public static Fragment tab(Activity main, Class<?> cls) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls);
    }

    /** The list of one page (0 已预约, 1 已完成, 2 已旷课) of the 预约 tab or 我的课程. */
    public static View appointList(Activity host, int type) {
        // The fragments are copied into a list that grows while the index loop runs, so child
        // fragments are appended and searched breadth-first at any depth.
        List<Fragment> all = new ArrayList<>(((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Relies on every MyAppointFragment carrying arguments with APPOINT_TYPE set.
            if (f instanceof MyAppointFragment && f.getArguments().getInt(MyAppointFragment.APPOINT_TYPE) == type) {
                return f.getView().findViewById(R.id.iRecyclerView);
            }
            // The null check skips empty entries the fragment list may hold.
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** A pull down on the list and its release. */
    private static void pull(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN at y=50, then MOVE and UP at y=650: a 600px downward pull with event times 1ms
            // apart from t.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action[i], 100, i == 0 ? 50 : 650, 0));
        }
        // The idle gives the refresh header time to react before the caller reads the list.
        idle(300);
    }

    /** A tap, then the main loop runs (bound clicks drop taps until it has). */
    public static void click(View v) {
        v.performClick();
        idle(50);
    }

    /** Waits for from to start cls, then starts it as the system would. */
    public static Activity nextOf(final Activity from, final Class<?> cls) throws Exception {
        // Only the head of the queue is peeked, so an earlier start of another screen keeps this
        // waiting until waitFor gives up; callers clear the queue first. Peeking also leaves the
        // intent for next(from) to start.
        waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return next(from);
    }

    /** 场馆 → the nearest gym → 预约 on the first course row that can be booked; returns the gym page. */
    public static Activity bookFromACourseRow(MainActivity main) throws Exception {
        findText(main.findViewById(R.id.main_tablayout), "场馆").performClick();
        // The gym list belongs to HomeFragment, not to HomeNewFragment, which backs 首页.
        final View gyms = tab(main, HomeFragment.class).getView().findViewById(R.id.iRecyclerView);
        waitFor("gyms", () -> rows(gyms) > 0);
        ((RecyclerView) gyms).findViewHolderForAdapterPosition(2).itemView.performClick();
        final Activity gym = next(main);
        final Button[] book = new Button[1];
        waitFor("a course to book", () -> {
            ViewPager days = (ViewPager) gym.findViewById(R.id.viewpager_course);
            // Walks the day pages in order until a 预约 button turns up; book is a one-element array
            // so the lambda can set it, and days.getChildAt(d) is taken as day d's page.
            for (int d = 0; days.getAdapter() != null && d < days.getAdapter().getCount() && book[0] == null; d++) {
                days.setCurrentItem(d);
                // The idle lets setCurrentItem lay out the page before its list is read.
                idle(50);
                RecyclerView list = (RecyclerView) days.getChildAt(d).findViewById(R.id.listview);
                for (int i = 0; i < list.getChildCount(); i++) {
                    Button b = (Button) list.getChildAt(i).findViewById(R.id.tvOrder);
                    // Only the first button labelled 预约 is kept; rows with any other label are
                    // passed over.
                    if (book[0] == null && "预约".equals(b.getText().toString())) book[0] = b;
                }
            }
            return book[0] != null;
        });
        click(book[0]);
        return gym;
    }

    /** "查看课程" in the booking dialog: back to MainActivity on 预约. */
    public static void viewCourses(Activity from, MainActivity main) throws Exception {
        // The dialog must be showing and also carry 课程预约成功, so a dialog left from earlier does not
        // end the wait.
        waitFor("booking dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课程预约成功") != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看课程").performClick();
        // The intent comes from the gym screen; the next line checks that the existing main
        // instance is now on page 2.
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    public void bookedCourseIsListedOnTheAppointTabAndCancellingRemovesIt() throws Exception {
        final MainActivity main = start(MainActivity.class);
        findText(main.findViewById(R.id.main_tablayout), "预约").performClick();
        // The idle gives the tab time to create its pages before appointList searches them.
        idle(500);
        final View booked = appointList(main, 0);
        pull(booked);
        // Logged out, the pull yields no rows and no lingering refresh text, and the server log
        // must be exactly this one entry.
        assertEquals(0, rows(booked));
        assertEquals(null, findText(booked, "正在刷新…"));
        assertEquals("[403 user/detail.do]", server.log().toString());

        login(PHONE);
        // Drops starts queued during login so nextOf below sees only the booking flow's starts.
        shadowOf(main).clearNextStartedActivities();
        // A card, bought with the app's own order call and marked paid by this test.
        FitcessServer.getTokenApi().getOrderTradeWithWX(1, "card30", "[]", null).execute();
        server.markLatestOrderPaid();
        Activity gym = bookFromACourseRow(main);
        viewCourses(gym, main);
        // The list is the page-0 view found before login; the test waits for it to reach one row
        // without looking it up again.
        waitFor("booking listed", () -> rows(booked) == 1);

        ((RecyclerView) booked).findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity course = nextOf(main, NewCourseDetailActivity.class);
        final Button order = (Button) course.findViewById(R.id.abb_order);
        // The button must read 取消预约, showing the detail loaded as booked, before the tap cancels.
        waitFor("course page", () -> "取消预约".equals(order.getText().toString()));
        click(order);
        waitFor("booking removed", () -> rows(booked) == 0);
    }

    @Test
    public void myCoursesKeepTheBannerAndPageTheirListsToTheEnd() throws Exception {
        final MainActivity main = start(MainActivity.class);
        // The iv_activity tap later expects id 5, so the cached banner is awaited before going on.
        waitFor("kept banner", () -> ACache.get(MyApp.getAppContext()).getAsObject("activityid=5") != null);
        login(PHONE);
        shadowOf(main).clearNextStartedActivities();
        // r walks the rules in turn, e.g. r=3 gives "r03-d1"; a rule with no class that day throws
        // and only r advances. n counts finished classes: the first 25 pass true and the last 2
        // pass false, matching the 25 done and 2 missed rows awaited below.
        for (int r = 1, n = 0; n < 27; r++) {
            try {
                server.finishClass(PHONE, String.format("r%02d-d1", r), n < 25);
                n++;
            } catch (IllegalArgumentException noClassThatDay) {
                // the next rule
            }
        }
        findText(main.findViewById(R.id.main_tablayout), "我的").performClick();
        idle(200);
        click(main.findViewById(R.id.ll_course));
        Activity mine = nextOf(main, MyAppointActivity.class);

        // The header image opens WebActivity with id "5".
        click(mine.findViewById(R.id.iv_activity));
        Intent web = shadowOf(mine).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("5", web.getStringExtra("id"));

        View tabs = mine.findViewById(R.id.tablayout_appoint);
        findText(tabs, "已旷课").performClick();
        final View missed = appointList(mine, 2);
        waitFor("missed", () -> rows(missed) == 2);
        findText(tabs, "已完成").performClick();
        final RecyclerView done = (RecyclerView) appointList(mine, 1);
        // The first page of 已完成 shows 20 rows; two scrolls to the bottom load the remaining 5 and
        // the end footer.
        waitFor("first page", () -> rows(done) == 20);
        for (int i = 0; i < 2; i++) {
            done.scrollBy(0, 10000);
            idle(500);
        }
        waitFor("the end", () -> rows(done) == 25 && findText(done, "没有更多了") != null);
        // Nothing was booked in this test, so 已预约 stays empty.
        assertEquals(0, rows(appointList(mine, 0)));
    }
}
