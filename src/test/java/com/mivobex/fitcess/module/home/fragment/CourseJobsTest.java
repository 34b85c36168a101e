/*
 * Tests a course reached from a gym's day tab, reusing GymJobsTest's static helpers. openCourse
 * goes 场馆, first gym, tomorrow's tab, first row, and returns once the coach name shows. It keeps
 * gym and row in fields so a test can check the row after the detail hands back its result. With a
 * paid card the detail books and cancels; without one, booking opens CardsRenewActivity carrying
 * the course's order info. The coach row opens the coach's paged comments and the site row opens
 * the map.
 */
package com.mivobex.fitcess.module.home.fragment;

import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.dayRows;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.drag;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.gymsTab;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.openGym;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.rowText;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.started;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.tap;
import static com.mivobex.fitcess.module.home.fragment.GymJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.baidu.mapapi.map.MapView;
import com.mivobex.api.FitcessServer;
import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.renew.CardsRenewActivity;
import com.mivobex.widget.CourseView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A course from a gym's day tab: its detail, booking and cancelling, its coach and its site. */
public class CourseJobsTest extends AppTest {

    /**
     * Set by openCourse and valid only after it has run.
     */
    private GymDetailActivity gym;
    private CourseView row;

    /** 场馆 → the nearest gym → tomorrow's tab → its first course (流瑜伽 07:30 with 李娜). */
    private NewCourseDetailActivity openCourse() throws Exception {
        MainActivity main = start(MainActivity.class);
        gym = openGym(main, gymsTab(main), 0);
        row = dayRows(gym, R.id.tablayout_course, 1).get(0);
        final NewCourseDetailActivity course = (NewCourseDetailActivity) tap(gym, row);
        // A non-empty coach name signals that the detail's data has arrived.
        waitFor("course", () -> text(course, R.id.tv_coach_name).length() > 0);
        return course;
    }

    private static Button order(Activity course) {
        return (Button) course.findViewById(R.id.abb_order);
    }

    @Test
    public void courseWithACardIsBookedAndCancelledAndTheDayTabFollows() throws Exception {
        login("13800000020");
        // A month card ordered as the card screens order it, and paid by the test's own call.
        FitcessServer.getTokenApi().getOrderTradeWithAlipay(1, "card30", "", "").execute();
        server.markLatestOrderPaid();

        final NewCourseDetailActivity course = openCourse();
        assertEquals("流瑜伽", text(course, R.id.base_tv_title));
        assertEquals("李娜", text(course, R.id.tv_coach_name));
        // The count moves 4/15 → 5/15 after booking and back to 4/15 after cancelling, as checked
        // below.
        assertEquals("可预约 4/15", text(course, R.id.tv_order_num));
        assertEquals("动能健身(人民广场店)", text(course, R.id.tv_site));
        assertEquals("瑜伽室", text(course, R.id.tv_roomname));
        assertTrue(text(course, R.id.tv_time).endsWith("07:30-08:30"));
        assertEquals("预约", order(course).getText().toString());

        order(course).performClick();
        waitFor("booked", () -> "取消预约".equals(order(course).getText().toString()));
        assertEquals("可预约 5/15", text(course, R.id.tv_order_num));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "课程预约成功"));
        // The success dialog is dismissed so the back press below reaches the activity.
        ShadowDialog.getLatestDialog().dismiss();

        // Robolectric does not pass results between activities, so the result set during
        // onBackPressed is handed to gym with receiveResult, keyed by the course's intent.
        course.onBackPressed();
        Intent result = shadowOf(course).getResultIntent();
        shadowOf(gym).receiveResult(course.getIntent(), Activity.RESULT_OK, result);
        idle(200);
        // The row must now show 取消预约 without the day tab being reloaded by the test.
        assertEquals("取消预约", rowText(row, R.id.tvOrder));

        // Tapping the same row opens a fresh detail, which must show the booked state.
        final NewCourseDetailActivity again = (NewCourseDetailActivity) tap(gym, row);
        waitFor("course", () -> "取消预约".equals(order(again).getText().toString()));
        order(again).performClick();
        waitFor("cancelled", () -> "预约".equals(order(again).getText().toString()));
        assertEquals("可预约 4/15", text(again, R.id.tv_order_num));
    }

    @Test
    public void bookingWithoutACardOpensTheCoursePayment() throws Exception {
        login("13800000021");
        NewCourseDetailActivity course = openCourse();
        // started drops earlier starts and returns the intent the order tap started.
        Intent pay = started(course, order(course));
        assertEquals(CardsRenewActivity.class.getName(), pay.getComponent().getClassName());
        // The orderPayInfo extra carries the course's name.
        OrderPayInfo info = (OrderPayInfo) pay.getSerializableExtra("orderPayInfo");
        assertEquals("流瑜伽", info.payInfo.className);
    }

    @Test
    public void coachRowOpensTheCoachWithHisCommentsPagedAndTheSiteOpensTheMap() throws Exception {
        final NewCourseDetailActivity course = openCourse();
        final CoachInfoActivity coach = (CoachInfoActivity) tap(course, course.findViewById(R.id.ll_coach_comments));
        final RecyclerView list = (RecyclerView) coach.findViewById(R.id.rl_coach_view);
        // Three comments fill the first page; the upward drag from y=1000 to 200 then shows only
        // the end footer, and the count stays 3.
        waitFor("coach comments", () -> rows(list) == 3);
        assertNotNull(findText(list, "李娜"));
        assertNotNull(findText(list, "流瑜伽、普拉提"));
        assertEquals(4.7f, ((RatingBar) list.findViewById(R.id.coach_rating_bar)).getRating(), 0.01);
        drag(list, 1000, 200);
        waitFor("the end", () -> findText(list, "没有更多了") != null);
        assertEquals(3, rows(list));
        // Position 2 holds the first comment row.
        assertEquals("小雨", rowText(list.getLayoutManager().findViewByPosition(2), R.id.tv_userName));

        MapShowBDActivity map = (MapShowBDActivity) tap(course, course.findViewById(R.id.ll_site));
        // The map opens with the gym's info window already shown.
        View popup = ((MapView) map.findViewById(R.id.mapView)).getMap().getInfoWindow().getView();
        assertEquals("动能健身(人民广场店)", rowText(popup, R.id.tv_popbaidu_title));
    }
}
