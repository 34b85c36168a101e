/*
 * Tests the coupon screens in two ways. The first test uses MyCouponActivity's three tabs on the
 * real app flow: it spends one coupon, adds another by code, and follows an unused coupon into
 * card purchase with its discount applied. The second starts MyCouponSelectActivity directly with
 * an intent carrying a Goods price and hand-built Coupon objects. It then reads back the visible
 * list and the returned selection to pin the picker's rules on groups, counts and the price.
 */
package com.mivobex.fitcess.module.user;

import static com.mivobex.fitcess.module.appoint.AppointJobsTest.click;
import static com.mivobex.fitcess.module.appoint.AppointJobsTest.nextOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivobex.api.FitcessServer;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.goods.Goods;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.renew.FitCardRenewActivity;
import com.mivobex.fitcess.module.user.fragment.MyCouponFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponJobsTest extends AppTest {

    private static final String PHONE = "13900000031";

    /** The list of one 优惠券 tab (0 未使用, 1 已使用, 2 已过期). */
    private static RecyclerView couponList(MyCouponActivity host, int type) {
        // Fragments exist only once the host has created them. If no MyCouponFragment carries the
        // wanted COUPON_TYPE argument, the test fails with an AssertionError.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCouponFragment && f.getArguments().getInt(MyCouponFragment.COUPON_TYPE) == type) {
                return (RecyclerView) f.getView().findViewById(R.id.iRecyclerView);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int i) {
        // Data rows start at adapter position 2 in these lists, so row 0 is position 2. A row not
        // yet laid out has no holder, which throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(i + 2).itemView;
    }

    private void addCode(MyCouponActivity coupons, String code) {
        // The tap goes to the parent of the "添加" text, where the click is handled.
        click((View) findText(coupons.getWindow().getDecorView(), "添加").getParent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_couponNum)).setText(code);
        // btn_contact_customer is the dialog's submit button for the typed code.
        click(dialog.findViewById(R.id.btn_contact_customer));
    }

    @Test
    public void myCouponsShowEachStateAddByCodeAndOpenCardPurchase() throws Exception {
        MainActivity main = start(MainActivity.class);
        login(PHONE);
        shadowOf(main).clearNextStartedActivities();
        // 新人专享券 spent on a card: the app's own order call, marked paid by this test.
        Coupon spent = null;
        // Finds the 新人专享券 coupon through the API. If none has that title, spent stays null and the
        // next line fails.
        for (Coupon c : FitcessServer.getTokenApi().getCouponDetail(0).execute().body().result.list) {
            if (c.title.equals("新人专享券")) spent = c;
        }
        // Orders "card30" with that coupon, its id written inside ['…'] brackets. Marking the
        // order paid is what moves the coupon to 已使用.
        FitcessServer.getTokenApi().getOrderTradeWithAlipay(1, "card30", "['" + spent.id + "']", null).execute();
        server.markLatestOrderPaid();

        findText(main.findViewById(R.id.main_tablayout), "我的").performClick();
        idle(200);
        click(main.findViewById(R.id.ll_coupon));
        final MyCouponActivity coupons = (MyCouponActivity) nextOf(main, MyCouponActivity.class);
        View tabs = coupons.findViewById(R.id.tablayout_coupon);
        final RecyclerView unused = couponList(coupons, 0);
        // The three tabs each hold one coupon: one unused, the spent one, and one expired.
        waitFor("unused", () -> rows(unused) == 1);
        assertEquals("购卡立减券", text(row(unused, 0), R.id.tv_coupon_title));
        assertEquals("立即使用", text(row(unused, 0), R.id.btn_usercoupon));
        findText(tabs, "已使用").performClick();
        final RecyclerView used = couponList(coupons, 1);
        waitFor("used", () -> rows(used) == 1);
        assertEquals("新人专享券", text(row(used, 0), R.id.tv_coupon_title));
        assertEquals("已使用", text(row(used, 0), R.id.btn_usercoupon));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The shown dates are effectDate and expireDate formatted as yyyy-MM-dd in the default
        // time zone.
        assertEquals(day.format(new Date(spent.effectDate)), text(row(used, 0), R.id.tv_coupon_starttime));
        assertEquals(day.format(new Date(spent.expireDate)), text(row(used, 0), R.id.tv_coupon_endtime));
        findText(tabs, "已过期").performClick();
        final RecyclerView expired = couponList(coupons, 2);
        waitFor("expired", () -> rows(expired) == 1);
        assertEquals("已过期", text(row(expired, 0), R.id.btn_usercoupon));

        addCode(coupons, "");
        waitFor("empty code", () -> "优惠码不存在".equals(ShadowToast.getTextOfLatestToast()));
        addCode(coupons, "NOPE");
        // The empty and the unknown code show the same text, so the toast count of 2 is what
        // proves the second toast came.
        waitFor("unknown code", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("优惠码不存在", ShadowToast.getTextOfLatestToast());
        addCode(coupons, "FIT2024");
        // A valid code adds a second coupon to the unused tab.
        waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && rows(unused) == 2);
        // Lets layout finish so the row positions are final before the gap is measured.
        idle(200);
        int gap = row(unused, 1).getTop() - row(unused, 0).getBottom();
        // The gap between rows is 8 dp rounded to pixels, for example 8 px at density 1.0 or 12 px
        // at 1.5.
        assertEquals(Math.round(8 * coupons.getResources().getDisplayMetrics().density), gap);

        // The order of the two unused rows is not fixed, so the row is found by its title.
        for (int i = 0; i < 2; i++) {
            if (text(row(unused, i), R.id.tv_coupon_title).equals("购卡立减券")) {
                click(row(unused, i).findViewById(R.id.btn_usercoupon));
            }
        }
        Activity renew = nextOf(coupons, FitCardRenewActivity.class);
        assertEquals("15.00元抵用券", ((TextView) renew.findViewById(R.id.tv_coupon)).getText().toString());
        // Worked: ¥199.00 for the default card minus the 15.00 coupon gives ¥184.00.
        assertEquals("¥184.00", ((TextView) renew.findViewById(R.id.tv_totalprice)).getText().toString());
    }

    private static Coupon coupon(String id, int groups, String activity, float money, int couponNum) {
        // The title copies the id, so rows and the listed() output identify each coupon. groups,
        // activityId, money and couponNum are the fields the picker's rules read.
        Coupon c = new Coupon();
        c.id = id;
        c.title = id;
        c.groups = groups;
        c.activityId = activity;
        c.money = money;
        c.couponNum = couponNum;
        return c;
    }

    private static void pick(MyCouponSelectActivity select, String id) {
        ListView list = (ListView) select.findViewById(R.id.listview);
        // Searches by id because the visible list shrinks and grows with the selection. Throws
        // AssertionError when the coupon is hidden.
        for (int i = 0; i < list.getCount(); i++) {
            if (((Coupon) list.getItemAtPosition(i)).id.equals(id)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(id + " not listed");
    }

    private static String listed(MyCouponSelectActivity select) {
        ListView list = (ListView) select.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Coupon c = (Coupon) list.getItemAtPosition(i);
            // Writes the ids in list order, with * after each selected one, for example "a1* a2
            // a3".
            sb.append(c.id).append(c.selected ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void couponSelectionFollowsGroupsCountsAndThePrice() {
        ArrayList<Coupon> all = new ArrayList<>();
        all.add(coupon("alone", -1, "x", 5, 1));
        all.add(coupon("a1", 1, "a", 10, 3));
        all.add(coupon("a2", 1, "a", 10, 3));
        all.add(coupon("a3", 1, "a", 10, 3));
        all.add(coupon("f1", 1, "f", 1, 1));
        all.add(coupon("f2", 1, "f", 1, 1));
        all.add(coupon("b1", 2, "b", 10, 1));
        Goods goods = new Goods();
        goods.money = 15;
        // The goods price of 15 is the cap that the price rule below is checked against.
        MyCouponSelectActivity select = start(MyCouponSelectActivity.class, new Intent()
                .putExtra("goods", goods).putExtra("couponList", all));

        // A coupon with groups -1 excludes all others: selecting it hides the other six, and
        // deselecting it brings all seven back.
        pick(select, "alone");
        assertEquals("alone*", listed(select));
        pick(select, "alone");
        assertEquals("alone a1 a2 a3 f1 f2 b1", listed(select));

        // Choosing a group 1 coupon hides b1 of group 2 and keeps the a and f coupons.
        pick(select, "a1");
        assertEquals("a1* a2 a3 f1 f2", listed(select));
        pick(select, "a2");
        // a1 and a2 give 20 against the price 15, so a3 is refused with 已抵扣完总价.
        pick(select, "a3");
        assertEquals("已抵扣完总价", ShadowToast.getTextOfLatestToast());
        pick(select, "f1");
        // f1 is still accepted, but f2 is refused with 已到最大数量, since f's couponNum is 1.
        pick(select, "f2");
        assertEquals("已到最大数量", ShadowToast.getTextOfLatestToast());
        assertEquals("a1* a2* a3 f1* f2", listed(select));
        // Deselecting a2 keeps a1 and f1 chosen.
        pick(select, "a2");
        assertEquals("a1* a2 a3 f1* f2", listed(select));

        ((View) findText(select.getWindow().getDecorView(), "确认").getParent()).performClick();
        assertTrue(select.isFinishing());
        // The result code is pinned as 61186.
        assertEquals(61186, shadowOf(select).getResultCode());
        @SuppressWarnings("unchecked")
        List<Coupon> chosen = (List<Coupon>) shadowOf(select).getResultIntent().getSerializableExtra("selList");
        // selList holds the chosen coupons in list order: a1, then f1.
        assertEquals(2, chosen.size());
        assertEquals("a1", chosen.get(0).id);
        assertEquals("f1", chosen.get(1).id);

        pick(select, "a1");
        pick(select, "f1");
        // Clearing the last selections restores the full list of seven.
        assertEquals("alone a1 a2 a3 f1 f2 b1", listed(select));
        assertFalse(all.get(0).selected);
    }
}
