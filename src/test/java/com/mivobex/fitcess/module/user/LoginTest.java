/*
 * Drives login end to end on Robolectric against the server held by UserTestBase. A 403 on
 * user/detail opens the login screen. An SMS code is then requested, read back from a broadcast
 * and submitted, after which the bus refills the 我的 tab. Other tests check a wrong code, a refused
 * signature that must open login only once for several calls, how CustomCallback turns server
 * answers into toasts, dialogs or jumps, and that the server clock offset is read at start. The
 * server's request log is the shared state that most waits and counts read.
 */
package com.mivobex.fitcess.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.other.Params;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.renew.FitCardRenewActivity;
import com.mivobex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LoginTest extends UserTestBase {

    /** An SMS-DELIVER PDU (3GPP) from the sender with the text in UCS-2. */
    private static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        // The address length is a count of digits, not of bytes: "10690000" writes 8 here, and
        // four bytes follow.
        pdu.write(from.length());
        pdu.write(0x81);
        // Digits are stored as swapped pairs, so an odd count gets an F pad to fill the last byte:
        // "12345" becomes "12345F".
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written low digit first, so "10690000" gives the bytes 0x01, 0x96,
            // 0x00, 0x00; a non-hex character in the sender makes parseInt throw.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0);
        pdu.write(0x08);
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The text is encoded as UTF-16 big-endian, two bytes per character for the Chinese text
        // sent here.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // write(int) keeps only the low eight bits, so the text must stay within 255 bytes (127
        // characters) for this length to match the body.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /**
     * Counts the user/detail.do requests the server has answered with 403 so far. Earlier refusals
     * stay in the log, so tests compare this count with a value taken before they act.
     */
    private int refusals() {
        int n = 0;
        for (String line : server.log()) {
            n += line.equals("403 user/detail.do") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void logsInBySmsCodeFromTheMyTab() throws Exception {
        final MainActivity main = openMyTab();
        // 我的 asks user/detail at start; its 403 opens the login screen (CustomCallback.login).
        waitFor("refusal at start", () -> refusals() == 1);
        // The short idle lets the refusal's callback run and start the login screen before the
        // started intents are read.
        idle(200);
        assertEquals(1, opened(started(main), LoginActivity.class));
        // Tapping the user line while logged out must start the login screen once more; that
        // intent is the one the test then runs.
        main.findViewById(R.id.line_user).performClick();
        List<Intent> opened = started(main);
        assertEquals(1, opened(opened, LoginActivity.class));

        final LoginActivity login = (LoginActivity) start(LoginActivity.class, opened.get(0));
        EditText phone = (EditText) login.findViewById(R.id.ed_phone);
        final View valid = login.findViewById(R.id.tv_valid);
        // Ten digits fail the phone check: a toast appears, the button stays visible and no SMS
        // line reaches the server log.
        phone.setText("1234567890");
        valid.performClick();
        assertEquals("请输入正确格式的手机号!", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(View.VISIBLE, valid.getVisibility());
        assertTrue(server.log().toString(), server.log().stream().noneMatch(l -> l.startsWith("SMS to")));

        // With a valid number the button hides once the request is sent, and the countdown starts
        // at 60 seconds and drops by one each second.
        phone.setText(PHONE);
        valid.performClick();
        waitFor("code sent", () -> valid.getVisibility() == View.GONE);
        TextView time = (TextView) login.findViewById(R.id.tvTime);
        assertEquals("60秒", time.getText().toString());
        idle(1000);
        assertEquals("59秒", time.getText().toString());

        // The code comes from the server's record for PHONE and arrives as an SMS_RECEIVED
        // broadcast whose pdus extra holds one message built by smsPdu. The login screen must pick
        // the code out of the text and fill the code field.
        String code = server.lastCode(PHONE);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("10690000", "【健身】您的验证码是" + code + "，10分钟内有效")});
        login.sendBroadcast(sms);
        idle(100);
        assertEquals(code, ((EditText) login.findViewById(R.id.et_code_num)).getText().toString());

        // A subscriber taking any Object records every event posted on the Otto bus, so
        // LOGIN_EVENT can be checked without knowing the other listeners.
        final List<Object> events = new ArrayList<>();
        Utils.bus.register(new Object() {
            @com.squareup.otto.Subscribe
            public void onEvent(Object event) {
                events.add(event);
            }
        });
        login.findViewById(R.id.btnLogin).performClick();
        // A successful login finishes the screen and starts MainActivity with checkComments set.
        waitFor("login", login::isFinishing);
        UserManager user = UserManager.getInstance();
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getMobile());
        assertTrue(events.contains(Event.LOGIN_EVENT));
        Intent back = started(login).get(0);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("checkComments", false));
        // LOGIN_EVENT reloads 我的 through a signed token call that the stand-in accepts.
        waitFor("user details", () -> findText(main.getWindow().getDecorView(), PHONE) != null
                && findText(main.getWindow().getDecorView(), "0岁") != null);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        final View valid = login.findViewById(R.id.tv_valid);
        valid.performClick();
        waitFor("code sent", () -> valid.getVisibility() == View.GONE);
        // Picks whichever of two fixed codes differs from the one the server sent, so the entry is
        // wrong whatever it chose: if the server sent 123456, 654321 is typed.
        String wrong = "123456".equals(server.lastCode(PHONE)) ? "654321" : "123456";
        ((EditText) login.findViewById(R.id.et_code_num)).setText(wrong);
        login.findViewById(R.id.btnLogin).performClick();
        // The "验证码错误" toast comes before the app's prompt, so the prompt is the latest toast and
        // the other is found through showedToast.
        waitFor("refusal", () -> "请获取或输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aRefusedSignatureLogsOutAndOpensLoginOnceForManyCalls() throws Exception {
        MainActivity main = loggedInMyTab();
        UserManager user = UserManager.getInstance();
        // Logging in again with the same sid and phone but a replaced second value makes the
        // server refuse every signed token call with 403.
        user.login(user.getSid(), "0123456789abcdef", PHONE);
        int before = refusals();
        // Each of the three events makes the tab ask user/detail, giving three refusals. Even so,
        // only one login screen may start and the user ends logged out.
        Utils.postEvent(Event.USER_INFO);
        Utils.postEvent(Event.UPDATE_USERINFO);
        Utils.postEvent(Event.LOGIN_EVENT);
        waitFor("three refusals", () -> refusals() == before + 3);
        idle(200);
        List<Intent> opened = started(main);
        assertEquals(1, opened(opened, LoginActivity.class));
        assertFalse(user.isLogin());

        // Leaving the login screen lets the next refusal open it again.
        Robolectric.buildActivity(LoginActivity.class, opened.get(0)).setup().pause().stop().destroy();
        // With no login screen alive, one more refusal must start exactly one new login screen.
        Utils.postEvent(Event.USER_INFO);
        waitFor("one more refusal", () -> refusals() == before + 4);
        idle(200);
        assertEquals(1, opened(started(main), LoginActivity.class));
    }

    /**
     * Builds a server answer with a result code in message and the text to show in errorMsg; when
     * jumpTo is given, it also carries the class name of the screen to open.
     */
    private static ResultEntity<Void, Void> answer(String msg, String errorMsg, String jumpTo) {
        ResultEntity<Void, Void> r = new ResultEntity<>();
        r.message = msg;
        r.errorMsg = errorMsg;
        if (jumpTo != null) {
            r.params = new Params();
            r.params.jumpClassName = jumpTo;
        }
        return r;
    }

    @Test
    public void serverMessagesShowTheirTextOrJump() {
        FeedbackActivity screen = start(FeedbackActivity.class);
        final List<String> errors = new ArrayList<>();
        // Each branch records the answer's message code, so the list at the end shows which path
        // every answer took.
        CustomCallback<ResultEntity<Void, Void>> callback = new CustomCallback<ResultEntity<Void, Void>>(screen) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> ret) {
                errors.add("success");
            }

            @Override
            public void onError(ResultEntity<Void, Void> ret) {
                errors.add(ret.message);
            }
        };
        // Calling onResponse directly with a null Call feeds answers without any network; codes
        // 8888 and 9999 show errorMsg as a toast and start nothing.
        callback.onResponse(null, Response.success(answer("8888", "今日课程已约满", null)));
        assertEquals("今日课程已约满", ShadowToast.getTextOfLatestToast());
        callback.onResponse(null, Response.success(answer("9999", "卡号不存在", null)));
        assertEquals("卡号不存在", ShadowToast.getTextOfLatestToast());

        String renew = FitCardRenewActivity.class.getName();
        // With a jump class the toast still shows, and the named screen starts once.
        callback.onResponse(null, Response.success(answer("0c03", "请先购卡", renew)));
        assertEquals("请先购卡", ShadowToast.getTextOfLatestToast());
        assertEquals(1, opened(started(screen), FitCardRenewActivity.class));

        ResultEntity<Void, Void> alert = answer("0c03", "您的健身卡已到期", renew);
        // Marked as an alert, the same answer shows a dialog with its title, text and button, and
        // nothing starts until the button is tapped.
        alert.isAlert = true;
        alert.title = "续卡提示";
        alert.button = "去续卡";
        callback.onResponse(null, Response.success(alert));
        assertTrue(inDialog("续卡提示") != null && inDialog("您的健身卡已到期") != null);
        assertEquals(0, started(screen).size());
        inDialog("去续卡").performClick();
        assertEquals(1, opened(started(screen), FitCardRenewActivity.class));
        // An answer without a message is an error too.
        callback.onResponse(null, Response.success(answer(null, null, null)));
        // All five answers, the empty one included, went to onError and none to onSuccess.
        assertEquals("[8888, 9999, 0c03, 0c03, null]", errors.toString());
    }

    @Test
    public void theServerTimeOffsetIsTakenAtStart() throws Exception {
        // The server clock runs an hour ahead, and starting MainActivity must store the gap in
        // MyApp.diff_time. The 10-second margin absorbs time passing between the two readings, so
        // 3,598,500 still passes.
        server.setClockOffset(3_600_000L);
        start(MainActivity.class);
        waitFor("server time", () -> Math.abs(MyApp.diff_time - 3_600_000L) < 10_000L);
    }
}
