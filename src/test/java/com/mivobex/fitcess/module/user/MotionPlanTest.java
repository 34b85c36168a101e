/*
 * Checks the 运动计划 screen after login: it waits for four time slots and five goals from the server,
 * taps them, saves, and reads back both the grids' select marks and the plan's course list. marks
 * renders each cell through the adapter, so the test sees what the user would. loaded holds each
 * new screen until both grids are filled. A booking from the list must lead to card payment, a row
 * tap to course details, and a screen opened later must show the saved choices.
 */
package com.mivobex.fitcess.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.NewCourseDetailActivity;
import com.mivobex.fitcess.module.renew.CardsRenewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 运动计划: one time slot, several goals, saved and read back, with the plan's courses below. */
public class MotionPlanTest extends AppTest {

    private static final String PHONE = "13800000015";

    /** The grid's cells as the app draws them: "x" where the select mark shows, "-" elsewhere. */
    private static String marks(GridView grid) {
        // Each cell is built afresh with getView(i, null, grid), so the result does not depend on
        // which cells are on screen. A cell counts as marked only when its image came from
        // ic_arrow_select; "--x-" means only the third of four cells is marked.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ImageView mark = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_motion_plan);
            s.append(shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.ic_arrow_select ? "x" : "-");
        }
        return s.toString();
    }

    private static MotionPlanActivity loaded(MotionPlanActivity plan) throws Exception {
        final GridView times = (GridView) plan.findViewById(R.id.additem);
        final GridView goals = (GridView) plan.findViewById(R.id.motion_plan_grid);
        // The server returns four time slots and five goals; the adapter check keeps marks from
        // reading a null adapter.
        waitFor("times and goals", () -> times.getCount() == 4 && goals.getAdapter() != null && goals.getCount() == 5);
        return plan;
    }

    @Test
    public void planSavedThenReadBackWithItsCourses() throws Exception {
        MainActivity main = (MainActivity) next(login(PHONE));
        findText(main.findViewById(R.id.main_tablayout), "我的").performClick();
        idle(200);
        main.findViewById(R.id.ll_motion_plan).performClick();
        final MotionPlanActivity plan = loaded((MotionPlanActivity) next(main));
        GridView times = (GridView) plan.findViewById(R.id.additem);
        GridView goals = (GridView) plan.findViewById(R.id.motion_plan_grid);
        assertEquals("----", marks(times));
        assertEquals("-----", marks(goals));
        // Tapping 0 then 2 on the times leaves only 2 marked, since a time tap replaces the
        // previous choice.
        int[] timeTaps = {0, 2};
        for (int i : timeTaps) {
            times.performItemClick(null, i, i);
        }
        // Goal taps toggle: 1 is tapped twice and ends unmarked, leaving 0 and 4, hence "x---x".
        int[] goalTaps = {0, 1, 4, 1};
        for (int i : goalTaps) {
            goals.performItemClick(null, i, i);
        }
        assertEquals("--x-", marks(times));
        assertEquals("x---x", marks(goals));

        plan.findViewById(R.id.ll_kept).performClick();
        final ListView courses = (ListView) plan.findViewById(R.id.lv_motion_planning);
        // Saving loads the plan's courses. The wait needs laid-out children too, because the rows
        // are read through getChildAt.
        waitFor("plan courses", () -> courses.getCount() > 0 && courses.getChildCount() > 0);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        View row = null;
        // Walking from the bottom up and overwriting row on each match ends at the topmost visible
        // row whose button reads 预约.
        for (int i = courses.getChildCount() - 1; i >= 0; i--) {
            if ("预约".equals(((TextView) courses.getChildAt(i).findViewById(R.id.tvOrder)).getText().toString())) {
                row = courses.getChildAt(i);
            }
        }
        // Courses of the saved slot (18:00-20:00) that serve a saved goal (减脂 or 耐力).
        String name = ((TextView) row.findViewById(R.id.tvCourseName)).getText().toString();
        assertTrue(name, name.matches("动感单车|搏击操|燃脂有氧"));
        String time = ((TextView) row.findViewById(R.id.tvCourseTime)).getText().toString();
        assertTrue(time, time.matches("周. 1[89]:\\d\\d-\\d\\d:\\d\\d"));

        // Booking opens the card payment screen with the course's name in the order info, while
        // tapping the row itself opens the course details.
        row.findViewById(R.id.tvOrder).performClick();
        waitFor("booking answer", () -> shadowOf(plan).peekNextStartedActivity() != null);
        Intent pay = shadowOf(plan).getNextStartedActivity();
        assertEquals(CardsRenewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(name, ((OrderPayInfo) pay.getSerializableExtra("orderPayInfo")).payInfo.className);
        row.performClick();
        Intent course = shadowOf(plan).getNextStartedActivity();
        assertEquals(NewCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("courseId").matches("r\\d\\d-d\\d"));

        // A new screen reloads the saved plan from the server and must show the same marks.
        MotionPlanActivity again = loaded(start(MotionPlanActivity.class));
        assertEquals("--x-", marks((GridView) again.findViewById(R.id.additem)));
        assertEquals("x---x", marks((GridView) again.findViewById(R.id.motion_plan_grid)));

        // The plan is refused (the session has ended): a save tapped then does nothing.
        UserManager user = UserManager.getInstance();
        // The replaced second value makes the server refuse the plan request, and the wait holds
        // until that refusal has started another screen.
        user.login(user.getSid(), "0123456789abcdef", PHONE);
        final MotionPlanActivity refused = start(MotionPlanActivity.class);
        waitFor("refused", () -> shadowOf(refused).peekNextStartedActivity() != null);
        // onClick is called directly with the save button, and the screen must stay open.
        refused.onClick(refused.findViewById(R.id.ll_kept));
        assertFalse(refused.isFinishing());
    }
}
