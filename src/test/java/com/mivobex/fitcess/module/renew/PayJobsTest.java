/*
 * Drives the card and course purchase flows on Robolectric against the server from AppTest. A user
 * without a card taps 入场 and is sent to FitCardRenewActivity, where they pick a card and a coupon
 * and pay by WeChat or Alipay. A course booking made without a card goes through
 * CardsRenewActivity instead. PayTask and WXAPIFactory return whatever answer the test set, so
 * each test chooses success or failure before tapping pay. A payment only succeeds once
 * server.markLatestOrderPaid() has marked the order the app created, and the server log is counted
 * to check orders made, paid and cancelled.
 */
package com.mivobex.fitcess.module.renew;

import static com.mivobex.fitcess.module.appoint.AppointJobsTest.click;
import static com.mivobex.fitcess.module.appoint.AppointJobsTest.nextOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fitcess.gymapp.wxapi.WXPayEntryActivity;
import com.mivobex.api.FitcessServer;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.appoint.AppointJobsTest;
import com.mivobex.fitcess.module.user.MyCouponSelectActivity;
import com.mivobex.fitcess.module.user.UseRuleActivity;
import com.mivobex.fitcess.module.user.UserLockActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayJobsTest extends AppTest {

    private static final String PHONE = "13900000021";

    /**
     * The pay answers are static and outlive a test, so they are reset here after each test. The
     * failure paths in the Alipay and WeChat tests rely on these failing defaults and never set
     * them.
     */
    @After
    public void unpaidAgain() {
        PayTask.setAnswer("6001");
        WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * findText can return null, so a missing text or an absent dialog ends in a
     * NullPointerException rather than a silent miss.
     */
    private static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** 预约's 入场, confirmed in its dialog. */
    private static void entry(MainActivity main) throws Exception {
        ((View) findText(main.getWindow().getDecorView(), "入场").getParent()).performClick();
        // The dialog may not exist yet right after the tap, so the wait holds until the latest
        // dialog is showing. Clicking earlier would hit an older dialog or null.
        waitFor("entry dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInLatestDialog("确认");
    }

    @Test
    public void entryWithoutACardLeadsToCardPurchaseAndThePaidCardToTheEntryCode() throws Exception {
        final MainActivity main = start(MainActivity.class);
        login(PHONE);
        // Drops the activities started during launch and login, so the peek below sees only what
        // 入场 starts.
        shadowOf(main).clearNextStartedActivities();
        findText(main.findViewById(R.id.main_tablayout), "预约").performClick();
        idle(300);
        entry(main);
        // With no valid card, 入场 both toasts and starts another screen. The assertion checks the
        // toast before next() takes that screen.
        waitFor("jump", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("您还没有有效的健身卡，请先购卡", ShadowToast.getTextOfLatestToast());
        final Activity renew = next(main);
        assertEquals(FitCardRenewActivity.class, renew.getClass());

        final ViewPager cards = (ViewPager) renew.findViewById(R.id.vp_card);
        // The three goods come from the server. Until they arrive the pager is empty, and the
        // price shown is the first card's ¥199.00.
        waitFor("goods", () -> cards.getAdapter().getCount() == 3);
        assertEquals("¥199.00", text(renew, R.id.tv_totalprice));
        assertEquals(3, ((android.view.ViewGroup) renew.findViewById(R.id.indicator)).getChildCount());
        // Moving the pager to index 1 alone updates the total to the second card's ¥499.00.
        cards.setCurrentItem(1);
        assertEquals("¥499.00", text(renew, R.id.tv_totalprice));

        // tv_protocol_click opens the rules screen, while tv_protocol toggles agreement. Two
        // toggles prove btn_use follows it both ways and leave it agreed, as payment needs.
        click(renew.findViewById(R.id.tv_protocol_click));
        assertEquals(UseRuleActivity.class.getName(), shadowOf(renew).getNextStartedActivity().getComponent().getClassName());
        click(renew.findViewById(R.id.tv_protocol));
        assertFalse(renew.findViewById(R.id.btn_use).isEnabled());
        click(renew.findViewById(R.id.tv_protocol));
        assertTrue(renew.findViewById(R.id.btn_use).isEnabled());

        renew.findViewById(R.id.llayout_coupon).performClick();
        Activity picker = nextOf(renew, MyCouponSelectActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        shadowOf(list).performItemClick(0);
        ((View) findText(picker.getWindow().getDecorView(), "确认").getParent()).performClick();
        // The picker's result is handed to the renew screen by hand through receiveResult, with
        // the picker's own result code and intent.
        shadowOf(renew).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("10.00元抵用券", text(renew, R.id.tv_coupon));
        // Worked: ¥499.00 minus the 10.00 coupon gives ¥489.00.
        assertEquals("¥489.00", text(renew, R.id.tv_totalprice));

        WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_OK);
        click(renew.findViewById(R.id.rl_wxpay));
        renew.findViewById(R.id.btn_use).performClick();
        // The order exists on the server once the WeChat entry screen has been started, so marking
        // it paid must wait for that start.
        waitFor("WeChat", () -> shadowOf(renew).peekNextStartedActivity() != null);
        final String order = server.markLatestOrderPaid();
        // Starting the entry screen lets it report ERR_OK, and the app then confirms the order,
        // which is already marked paid.
        next(renew);
        waitFor("paid", () -> "微信支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one "to pay 489.00" line shows the discounted price was charged once.
        assertTrue(server.log().contains("order " + order + " paid") && log("to pay 489.00") == 1);
        waitFor("我的 shows the card's days", () -> "90".equals(text(main, R.id.tvRightDays)));

        // With the card now held, the same 入场 tap leads to UserLockActivity instead of the renew
        // screen.
        entry(main);
        waitFor("entry code", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(UserLockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many lines of the server's log contain part. */
    private int log(String part) {
        // Counts lines, not occurrences: a line containing part twice adds one.
        int n = 0;
        for (String line : server.log()) {
            if (line.contains(part)) n++;
        }
        return n;
    }

    /** Clicks pay and waits, without running the main loop, for the server to make the order. */
    private String payAndMarkPaid(Activity screen) throws Exception {
        // Counts "to pay" lines before the tap, so the loop can tell when this order's line
        // appears.
        int before = log("to pay");
        screen.findViewById(R.id.btn_use).performClick();
        // Sleeps instead of using waitFor so the main loop does not run and the pay answer is not
        // handled before the order is marked. The limit is 200 × 20 ms = 4 s, after which it goes
        // on and marks whichever order is latest.
        for (int i = 0; i < 200 && log("to pay") == before; i++) {
            Thread.sleep(20);
        }
        return server.markLatestOrderPaid();
    }

    private FitCardRenewActivity cardScreen() throws Exception {
        // Logs in before the screen starts, so the screen starts with the session already in
        // place.
        login(PHONE);
        final FitCardRenewActivity renew = start(FitCardRenewActivity.class);
        waitFor("goods", () -> ((ViewPager) renew.findViewById(R.id.vp_card)).getAdapter().getCount() == 3);
        return renew;
    }

    @Test
    public void alipayUnpaidCancelsTheOrderAndPaidGivesACard() throws Exception {
        FitCardRenewActivity renew = cardScreen();
        // With the default failing Alipay answer, the app cancels the order it made and toasts
        // 支付失败.
        click(renew.findViewById(R.id.btn_use));
        waitFor("unpaid", () -> log("cancelled") == 1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        PayTask.setAnswer("9000");
        payAndMarkPaid(renew);
        waitFor("paid", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 1, so the paid order was not cancelled.
        assertEquals(1, log("cancelled"));
        // Reads the user from the server: buying the default first card leaves spareNum at 30.
        assertEquals(30, FitcessServer.getTokenApi().getUserDetail().execute().body().result.user.spareNum);
    }

    @Test
    public void wechatCancelledOrUnconfirmedPaymentCancelsTheOrder() throws Exception {
        FitCardRenewActivity renew = cardScreen();
        click(renew.findViewById(R.id.rl_wxpay));
        click(renew.findViewById(R.id.btn_use));
        // Starting WXPayEntryActivity delivers the cancel answer set by the @After reset.
        nextOf(renew, WXPayEntryActivity.class);
        waitFor("cancelled", () -> log("cancelled") == 1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // ERR_OK this time, but the order is never marked paid on the server. The app then treats
        // it as unconfirmed, cancels a second order and shows a different toast.
        WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_OK);
        click(renew.findViewById(R.id.btn_use));
        nextOf(renew, WXPayEntryActivity.class);
        waitFor("unconfirmed", () -> log("cancelled") == 2);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        // Neither attempt gave the user a card, so spareNum stays 0.
        assertEquals(0, FitcessServer.getTokenApi().getUserDetail().execute().body().result.user.spareNum);
    }

    @Test
    public void bookingWithoutACardPaysForTheCourseAndListsIt() throws Exception {
        final MainActivity main = start(MainActivity.class);
        login(PHONE);
        shadowOf(main).clearNextStartedActivities();
        Activity gym = AppointJobsTest.bookFromACourseRow(main);
        // Booking a course without a card leads to CardsRenewActivity, priced ¥59.00 for the
        // course.
        final Activity pay = nextOf(gym, CardsRenewActivity.class);
        assertEquals("¥59.00", text(pay, R.id.tv_totalprice));
        assertTrue(text(pay, R.id.tv_address).startsWith("动能健身("));
        assertTrue(text(pay, R.id.tv_course).length() > 0 && text(pay, R.id.tv_time).length() > 0);

        click(pay.findViewById(R.id.llayout_coupon));
        Activity picker = nextOf(pay, MyCouponSelectActivity.class);
        // Only one coupon applies to this course purchase, so the picker lists a single row.
        assertEquals(1, ((ListView) picker.findViewById(R.id.listview)).getCount());
        shadowOf((ListView) picker.findViewById(R.id.listview)).performItemClick(0);
        ((View) findText(picker.getWindow().getDecorView(), "确认").getParent()).performClick();
        shadowOf(pay).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Worked: ¥59.00 minus the 10.00 coupon gives ¥49.00.
        assertEquals("¥49.00", text(pay, R.id.tv_totalprice));

        PayTask.setAnswer("9000");
        // The returned order id is not needed here; the log check below proves the discounted
        // charge.
        payAndMarkPaid(pay);
        waitFor("paid", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        AppointJobsTest.viewCourses(pay, main);
        final View booked = AppointJobsTest.appointList(main, 0);
        // After payment the booking appears as the only row of the first appointment list.
        waitFor("booking listed", () -> rows(booked) == 1);
        assertEquals(1, log("to pay 49.00"));
    }
}
