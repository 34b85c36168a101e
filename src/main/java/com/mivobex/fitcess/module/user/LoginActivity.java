/*
 * Runs phone-number and SMS-code login. Tapping the send-code text validates the phone and asks
 * the server for a code. On success it starts a 60-second countdown on a main-thread Handler and
 * registers an SMS receiver that copies the first standalone six-digit number into the code field.
 * Tapping login validates phone and code and sends them with the device id, device model and a
 * channel value. On success it stores the returned sid and key through UserManager, posts a login
 * event and opens MainActivity. The phone, deviceId, code and dialog fields carry state between
 * the taps and the request callbacks.
 */
package com.mivobex.fitcess.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.utils.AppPackageUtil;
import com.mivobex.utils.RegExpUtil;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.iv_username)
    ImageView ivUsername;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.et_code_num)
    EditText etCodeNum;
    @BindView(R.id.tv_valid)
    TextView tvValid;
    @BindView(R.id.pre_time)
    TextView preTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.shejiao)
    TextView shejiao;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weibo)
    ImageView weibo;
    private final String TAG = LoginActivity.class.getSimpleName();
    private String phone;
    private String deviceId;
    private String code;
    private LoadingDialogFragment loadingDialogFragment;
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;
    /**
     * Matches exactly six digits with no digit directly before or after; in "code 123456 valid" it
     * finds 123456, while a run such as 1234567 yields no match.
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    /**
     * Written by the SMS receiver and read by handlercode when it fills the code field.
     */
    private String autoCode;
    private String apiVersion = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_login);

    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("登录");
        edPhone.requestFocus();
        try {
            // The app's versionName, looked up by its own package name; on lookup failure
            // apiVersion stays null.
            apiVersion=getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @OnClick({R.id.user_icon, R.id.tv_valid, R.id.btnLogin,R.id.weixin, R.id.qq, R.id.weibo})
    public void onClick(View view) {
        // Each branch re-reads and trims the phone field on every tap, so the value sent is
        // whatever is shown at that moment.
        switch (view.getId()) {
            case R.id.tv_valid:
                phone = edPhone.getText().toString().trim();
                // The device id captured here is kept in the field and reused later by getLogin.
                deviceId = AppPackageUtil.getDeviceId(this);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("请输入您的手机号!");
                    return;
                }
                // Emptiness is checked before format so an empty field gets its own message.
                if (!RegExpUtil.isPhoneNumber(phone)) {
                    ToastUtils.showMessage("请输入正确格式的手机号!");
                    return;
                }
                registerCode(phone, deviceId);
                break;
            case R.id.btnLogin:
                phone = edPhone.getText().toString().trim();
                code = etCodeNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage("请输入您的手机号!");
                    return;
                }
                // In the login branch the code's emptiness is checked before the phone format.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage("请输入验证码!");
                    return;
                }
                if (!RegExpUtil.isPhoneNumber(phone)) {
                    ToastUtils.showMessage("请输入正确格式的手机号!");
                    return;
                }
                getLogin(phone, code);
                break;
        }
    }

    /**
     * 通过接口获取验证码
     *
     * @param phone    手机号
     * @param deviceId 设备ID
     */
    public void registerCode(String phone, String deviceId) {
        // The dialog is kept in a field so whichever callback fires can close it.
        loadingDialogFragment = showLoadingDiaolg();
        FitcessServer.getApi().getAuthCodes(phone, deviceId).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> result) {
                // isFinishing skips UI work when the response arrives after the screen has started
                // to close.
                if (!isFinishing()) {
                    closeLoadingDiaolg(loadingDialogFragment);
                    // The send-code text is swapped for the countdown views; the countdown
                    // restores it when it reaches 0.
                    tvValid.setVisibility(View.GONE);
                    preTime.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    startCounternDown();
                    // SMS listening starts only after the server accepts the request, and a repeat
                    // request re-registers it.
                    startGetMessage();
                }
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {
                if (!isFinishing()) {
                    closeLoadingDiaolg(loadingDialogFragment);
                }
            }
        });
    }

    /**
     * login
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void getLogin(final String phone, String code) {
        // deviceId here is the field set by the most recent send-code tap; Build.MODEL and the
        // channel metadata value under Constants.UMENG_CHANNEL are sent along with it.
        FitcessServer.getApi().login(phone, code, deviceId, Build.MODEL, AppPackageUtil.getAppMetaData(getApplicationContext(), Constants.UMENG_CHANNEL)).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {

            @Override
            public void onSuccess(ResultEntity<Void, Void> result) {
                // The session is stored and the login event posted even if the activity is
                // finishing; only the navigation below is skipped.
                String sid = result.tokenEntity.sid;
                String key = result.tokenEntity.key;
                UserManager.getInstance().login(sid, key, phone);
                Utils.postEvent(Event.LOGIN_EVENT);
                if (!isFinishing()) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra(Constants.CHECK_COMMENTS,true);
                    startActivity(intent);
                    // Finishing removes the login screen so Back from MainActivity does not return
                    // here.
                    finish();
                }
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {
                if (!isFinishing()) {
                    closeLoadingDiaolg(loadingDialogFragment);
                    ToastUtils.showMessage("请获取或输入正确的验证码");
                }
            }
        });
    }

    /**
     * Seconds left on the countdown; reset to 60 at 0 so the next request starts a full count.
     */
    private int time = 60;

    private void startCounternDown() {
        handler.post(counterDownRunnable);
    }

    /**
     * Created when the activity is constructed, so it is tied to the main thread and the countdown
     * runnable may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Each run shows the current value, then either decrements and reschedules itself one second
     * later or, at 0, resets and brings back the send text labelled for resending; from 60 it
     * shows 60 down to 0, 61 ticks in about 60 seconds.
     */
    private Runnable counterDownRunnable = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(time + getString(R.string.second));
            if (time == 0) {
                time = 60;
                tvTime.setVisibility(View.GONE);
                preTime.setVisibility(View.GONE);
                tvValid.setText("重新发送");
                tvValid.setVisibility(View.VISIBLE);
            } else {
                time--;
                handler.postDelayed(counterDownRunnable, 1000);
            }
        }
    };
    private Handler handlercode;

    private void startGetMessage() {
        // Its only job is to copy autoCode into the code field from the main thread; the message
        // number is not inspected.
        handlercode = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                etCodeNum.setText(autoCode);
            }
        };
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority makes this receiver be offered the SMS broadcast before lower-priority
        // receivers.
        smsFilter.setPriority(Integer.MAX_VALUE);
        // 重新发送时先注销上一次注册的接收器
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The "pdus" extra carries one raw byte array per message part; each part is
                // parsed and searched on its own.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    // 短信的内容
                    String message = sms.getMessageBody();
                    // 短信的发送方号码
                    String from = sms.getOriginatingAddress();
                    // Parts with no sender address are ignored.
                    if (!TextUtils.isEmpty(from)) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            // If several parts contain a code, the last one wins, since each match
                            // overwrites autoCode before the handler runs.
                            autoCode = code;
                            handlercode.sendEmptyMessage(1);
                        }
                    }

                }
            }

        };
        registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Returns null for empty text or when no standalone six-digit run exists, otherwise the first
     * match; the pattern is compiled again on each call.
     */
    private String patternCode(String patternContent) {
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        String patternCode = null;
        Pattern p = Pattern.compile(patternCoder);
        Matcher m = p.matcher(patternContent);
        if (m.find()) {
            patternCode = m.group();
        }
        return patternCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only after a successful code request, hence the null check.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        // The countdown stops with the screen.
        handler.removeCallbacks(counterDownRunnable);
        // Resets a static flag held on CustomCallback, which is shared by every callback instance.
        CustomCallback.isShowLogin = false;
    }
}
