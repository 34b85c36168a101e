/*
 * Covers the 我的 tab. Logged out, every entry leads to login; logged in, the tab shows the user's
 * details and sets the push alias, and each entry's screen is exercised against the server. fetch
 * reads pages the server serves, so the entry-code test can compare a page before and after the
 * card is released. The QR test decodes the drawn bitmap with ZXing, the landscape test reads
 * dialog window sizes, and the favourites test follows paging and removals made on two different
 * gym screens.
 */
package com.mivobex.fitcess.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivobex.api.FitcessServer;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.GymDetailActivity;
import com.mivobex.fitcess.module.home.fragment.NewGymDetailActivity;
import com.mivobex.fitcess.module.renew.FitCardRenewActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class MyPageTest extends UserTestBase {

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one string; an empty body makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void myTabLeadsToLoginLoggedOutAndShowsTheUserLoggedIn() throws Exception {
        MainActivity main = openMyTab();
        waitFor("refusal at start", () -> server.log().contains("403 user/detail.do"));
        idle(200);
        started(main);
        // Twelve entries, each of which must start the login screen once while logged out; the
        // resource name in the message tells which entry failed.
        int[] entries = {R.id.ivProfile, R.id.iv_my_qrcode, R.id.line_user, R.id.ll_admission_code, R.id.ll_course,
                R.id.ll_coupon, R.id.ll_motion_plan, R.id.ll_my_collection, R.id.ll_my_evaluation,
                R.id.ll_contact_customer, R.id.ll_feedback, R.id.base_rl_right};
        for (int id : entries) {
            mine(main, id).performClick();
            idle(50);
            assertEquals(main.getResources().getResourceEntryName(id), 1, opened(started(main), LoginActivity.class));
        }

        // Logging in posts LOGIN_EVENT, which refills the tab: the phone as user name, age 0,
        // address 上海, 0 days left and an avatar.
        login(PHONE);
        waitFor("details after LOGIN_EVENT", () -> PHONE.equals(text(mine(main, R.id.tv_username)))
                && text(mine(main, R.id.tv_age)).equals("0岁"));
        assertEquals("上海", text(mine(main, R.id.tv_address)));
        assertEquals("0", text(mine(main, R.id.tvRightDays)));
        assertNotNull(((ImageView) mine(main, R.id.ivProfile)).getDrawable());
        String uid = UserManager.getInstance().getUser().uid;
        // The push alias becomes the user's uid after login, and the wait holds until that has
        // happened.
        waitFor("push alias", () -> uid.equals(JPushInterface.getAlias()));

        // The contact entry first shows a dialog with the number. Only its confirm button starts a
        // dial intent, which carries the number without dashes.
        mine(main, R.id.ll_contact_customer).performClick();
        assertNotNull(inDialog("欢迎拨打客服电话400-000-0000"));
        inDialog("联系客服").performClick();
        Intent call = started(main).get(0);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /**
     * Native graphics gives the QR bitmap real pixels that ZXing can read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeShowsTheUsersCode() throws Exception {
        final MainActivity main = loggedInMyTab();
        mine(main, R.id.iv_my_qrcode).performClick();
        // A one-element array carries the image view out of the lambda, which can only capture
        // effectively final locals.
        final ImageView[] qr = new ImageView[1];
        waitFor("QR image", () -> {
            // The dialog is looked up by tag on each poll and may not exist yet, so the wait
            // returns false until it shows a bitmap.
            Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("QRCodeDialog");
            qr[0] = dialog == null ? null : (ImageView) dialog.getView().findViewById(R.id.iv_qrCode);
            return qr[0] != null && qr[0].getDrawable() instanceof BitmapDrawable;
        });
        Bitmap image = ((BitmapDrawable) qr[0].getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // Pixels are copied row by row as ARGB ints, the form RGBLuminanceSource takes; the
        // decoded text must equal the user's uniqueCode.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals(UserManager.getInstance().getUser().uniqueCode, read);
    }

    /**
     * Landscape must not change the dialog windows: the QR dialog stays 612 by 768, and the prompt
     * on the name screen stays 540 by 320.
     */
    @Test
    @Config(qualifiers = "+land")
    public void theQrCodeAndPromptDialogsKeepTheirSizeInLandscape() throws Exception {
        MainActivity main = loggedInMyTab();
        mine(main, R.id.iv_my_qrcode).performClick();
        idle(100);
        DialogFragment qr = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("QRCodeDialog");
        WindowManager.LayoutParams size = qr.getDialog().getWindow().getAttributes();
        assertEquals("612x768", size.width + "x" + size.height);

        ModifyUserNameActivity name = start(ModifyUserNameActivity.class);
        name.findViewById(R.id.base_tv_right).performClick();
        idle(100);
        DialogFragment prompt = (DialogFragment) name.getSupportFragmentManager().findFragmentByTag("prompDialog");
        size = prompt.getDialog().getWindow().getAttributes();
        assertEquals("540x320", size.width + "x" + size.height);
    }

    @Test
    public void entryCodeNeedsACardAndItsBackButtonReleasesTheCard() throws Exception {
        final MainActivity main = loggedInMyTab();
        mine(main, R.id.ll_admission_code).performClick();
        // With no card, confirming opens the card purchase screen with a toast instead of an entry
        // code.
        inDialog("确认").performClick();
        waitOpened(main, FitCardRenewActivity.class);
        assertEquals("您还没有有效的健身卡，请先购卡", ShadowToast.getTextOfLatestToast());

        // A month card, bought and paid as the card screen does it.
        FitcessServer.getTokenApi().getOrderTradeWithAlipay(1, "card30", null, null).execute();
        server.markLatestOrderPaid();

        mine(main, R.id.ll_admission_code).performClick();
        inDialog("确认").performClick();
        // The entry code screen gets the card page URL and the card number. The page the server
        // serves must contain that number, and the web view must load the same URL.
        Intent intent = waitOpened(main, UserLockActivity.class);
        String url = intent.getStringExtra("cardUrl");
        assertTrue(fetch(url).contains(intent.getStringExtra("cardNo")));
        final UserLockActivity lock = (UserLockActivity) start(UserLockActivity.class, intent);
        assertEquals("入场码", text(lock.findViewById(R.id.lock_tv_title)));
        assertEquals(url, shadowOf((WebView) lock.findViewById(R.id.lock_webView)).getLastLoadedUrl());

        // Back does not close the screen at once. It first releases the card on the server and
        // finishes only after that answer, after which the page reads 入场码已失效.
        lock.findViewById(R.id.lock_left_layout).performClick();
        assertFalse(lock.isFinishing());
        waitFor("card released", lock::isFinishing);
        assertTrue(fetch(url).contains("入场码已失效"));
    }

    @Test
    public void feedbackIsSentWithThePhoneFilledIn() throws Exception {
        MainActivity main = loggedInMyTab();
        mine(main, R.id.ll_feedback).performClick();
        final FeedbackActivity feedback = (FeedbackActivity) next(main);
        // The feedback form comes with the logged-in phone filled in, and the server stores each
        // entry as phone, colon, content.
        assertEquals(PHONE, text(feedback.findViewById(R.id.edtPhone)));
        ((EditText) feedback.findViewById(R.id.edtContent)).setText("淋浴间热水不够");
        feedback.findViewById(R.id.btnSubmit).performClick();
        waitFor("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[" + PHONE + ": 淋浴间热水不够]", server.feedback().toString());
    }

    @Test
    public void favouritesPageFollowChangesAndOpenTheTappedGym() throws Exception {
        MainActivity main = loggedInMyTab();
        // Twenty-one gyms, g01 to g21, are collected, so the list needs two pages of twenty: 20
        // rows first, then 21 after scrolling to the end.
        for (int i = 1; i <= 21; i++) {
            FitcessServer.getTokenApi().doCollection(String.format("g%02d", i), 1).execute();
        }
        mine(main, R.id.ll_my_collection).performClick();
        final MyCollectionActivity favourites = (MyCollectionActivity) next(main);
        final RecyclerView list = (RecyclerView) favourites.findViewById(R.id.iRecyclerView);
        waitFor("first page", () -> rows(list) == 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("second page", () -> rows(list) == 21);

        // Removed on a gym's page elsewhere; the list reloads from its first page.
        Gym gym = new Gym();
        gym.id = "g21";
        gym.name = "g21";
        // A gym page opened with only id and name set removes g21. The list, though not on screen,
        // reloads its first page and shows the 20 left.
        final GymDetailActivity detail = start(GymDetailActivity.class, new Intent().putExtra("gym", gym));
        waitFor("gym page", () -> !text(detail.findViewById(R.id.GymName)).isEmpty());
        detail.findViewById(R.id.base_right_layout).performClick();
        waitFor("removed", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("list reloaded", () -> rows(list) == 20);

        list.scrollToPosition(0);
        idle(200);
        // The row at position 2 must open g20 with the shown name, and the gym screen's title must
        // match that name once loaded.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        final String name = text(row.findViewById(R.id.tvGymName));
        row.performClick();
        Intent open = started(favourites).get(0);
        assertEquals("g20", ((Gym) open.getSerializableExtra("gym")).id);
        final NewGymDetailActivity page = (NewGymDetailActivity) start(NewGymDetailActivity.class, open);
        waitFor("the tapped gym", () -> name.equals(text(page.findViewById(R.id.base_tv_title))));
        assertNotEquals("", name);

        // Removed on the page the list opened: the list follows.
        page.findViewById(R.id.base_right_layout).performClick();
        // Removing the gym on the page the list opened drops the list to 19 rows without going
        // back to it.
        waitFor("removed there", () -> rows(list) == 19);
    }
}
