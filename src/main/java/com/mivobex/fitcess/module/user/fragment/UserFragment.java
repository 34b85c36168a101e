/*
 * Shows the user page: name, age, address, a spareNum count, coupon state and avatar, plus rows
 * that open related screens. onCreateView takes the root from the base class, binds views with
 * Butter Knife and registers on the event bus. onViewCreated then fetches the user detail, stores
 * it in UserManager, fills the views and registers a JPush alias from the uid. Bus events for
 * login, user info or profile updates fetch again, and logout resets the shown values. onClick
 * routes taps by view id and sends signed-out users to LoginActivity. onDestroyView ends the bus
 * registration.
 */
package com.mivobex.fitcess.module.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.Lock;
import com.mivobex.bean.user.UserDetial;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseFragment;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.FeedbackActivity;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.fitcess.module.user.MotionPlanActivity;
import com.mivobex.fitcess.module.user.MyAppointActivity;
import com.mivobex.fitcess.module.user.MyCollectionActivity;
import com.mivobex.fitcess.module.user.MyCouponActivity;
import com.mivobex.fitcess.module.user.NewEvluationActivity;
import com.mivobex.fitcess.module.user.UserCenteraSetActivity;
import com.mivobex.fitcess.module.user.UserLockActivity;
import com.mivobex.fitcess.module.user.UserSetActivity;
import com.mivobex.utils.JPushUtil;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.mivobex.utils.WeakHandler;
import com.mivobex.widget.dialog.AlertDialog;
import com.mivobex.widget.dialog.CustomerAlertDialog;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Set;

public class UserFragment extends BaseFragment {
    @BindView(R.id.tvRightDays)
    TextView tvRightDays;
    @BindView(R.id.tv_leftdays)
    TextView tvLeftdays;
    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_my_qrcode)
    ImageView ivMyQrcode;
    @BindView(R.id.line_user)
    LinearLayout lineUser;
    @BindView(R.id.ll_admission_code)
    LinearLayout llAddmissionCode;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.iv_user_coupon)
    ImageView ivUserCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_motion_plan)
    LinearLayout llMotionPlan;
    @BindView(R.id.ll_my_collection)
    LinearLayout llMyCollection;
    @BindView(R.id.ll_my_evaluation)
    LinearLayout llMyEvaluation;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_contact_customer)
    LinearLayout llContactCustomer;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    /**
     * Root view returned from onCreateView. It is also the view that Butter Knife searches for the
     * bound ids.
     */
    View userLayout;
    /**
     * Copied from the user on each successful fetch and handed to the QR code dialog. It stays
     * null until the first fetch succeeds.
     */
    private String uniqueCode;
    private long leftDays;
    /**
     * Created in initView on the main looper. The alias callback uses it to schedule its delayed
     * retry.
     */
    WeakHandler weakHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userLayout=super.onCreateView(inflater,container,savedInstanceState);
        // Binding has to follow the super call, since the views are looked up inside the root that
        // call returns.
        ButterKnife.bind(this,userLayout);
        // Registration here is paired with the unregister in onDestroyView. onEvent receives bus
        // events only between the two.
        Utils.bus.register(this);
        return userLayout;
    }

    @Override
    public void initView() {
        super.initView();

        setActionBarStyleTwo("我的", R.mipmap.setting);
        // Built on the main looper, so a posted retry runs on the UI thread.
        weakHandler =new WeakHandler(Looper.getMainLooper());
        // Before any fetch, a signed-in user is shown by mobile number when one is known. A
        // signed-out user sees the placeholder text. A later successful fetch overwrites both.
        if (UserManager.getInstance().isLogin()){
            if (UserManager.getInstance().getUser().getMobile()!=null){
                tvUsername.setText(UserManager.getInstance().getUser().getMobile());
            }
        }else {
            tvUsername.setText("您未登录");
        }

        // The plain coupon icon is the default until a fetch reports a coupon count above zero.
        ivUserCoupon.setImageResource(R.mipmap.coupon);
        tvCustomerPhone.setText("400-000-0000");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches on every view creation, whatever the login state. The result only updates the
        // views once it arrives.
        getUserInfo();
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_user_fragment);
    }

    @Override
    public void setListener() {
        super.setListener();
        // rlRightLayout comes from the base class's action bar. Tapping it opens settings only
        // when signed in.
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    startIntent(UserCenteraSetActivity.class);
                }else {
                    startIntent(LoginActivity.class);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.ivProfile, R.id.iv_my_qrcode, R.id.line_user, R.id.ll_admission_code, R.id.ll_course, R.id.ll_coupon, R.id.ll_motion_plan,
            R.id.ll_my_collection, R.id.ll_my_evaluation, R.id.ll_contact_customer, R.id.ll_feedback})
    public void onClick(View v) {
        // When not logged in, every bound click, line_user included, goes to login once.
        if (UserManager.getInstance().isLogin()) {
            // An id with no case here, such as line_user, does nothing when the user is signed in.
            switch (v.getId()) {
                case R.id.ivProfile://设置
                    startIntent(UserSetActivity.class);
                    break;
                case R.id.iv_my_qrcode://显示二维码
                    // Passes the uniqueCode from the last successful fetch, which is null until a
                    // fetch has completed.
                    showQrcodeDialog(uniqueCode,10);
                    break;
                case R.id.ll_admission_code:
                    // This row first asks for confirmation. The lock request is sent only from
                    // that dialog's positive button.
                    setLockDialog();
                    break;
                case R.id.ll_course://my course
                    startIntent(MyAppointActivity.class);
                    break;
                case R.id.ll_coupon://coupon
                    startIntent(MyCouponActivity.class);
                    break;
                case R.id.ll_motion_plan://计划
                    startIntent(MotionPlanActivity.class);
                    break;
                case R.id.ll_my_collection://收藏
                    startIntent(MyCollectionActivity.class);
                    break;
                case R.id.ll_my_evaluation://评价
                    startIntent(NewEvluationActivity.class);
                    break;
                case R.id.ll_contact_customer://联系客服
                    new CustomerAlertDialog(mContext).builder()
                            .setContent(R.string.customer_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setCustomerBtn("联系客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL opens the dialer with the number and needs no
                                    // permission at run time.
                                    Intent intent=new Intent(Intent.ACTION_DIAL);
                                    Uri uri=Uri.parse("tel:4000000000");
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }).show();
                    break;
                case R.id.ll_feedback://意见反馈
                    startIntent(FeedbackActivity.class);
                    break;
            }
        }else{
            startIntent(LoginActivity.class);
        }

    }

    /*课程预约成功对话框*/
    public void courseDialog() {
        // Builds a confirmation dialog whose title, content and button text are all fixed strings.
        // The button shows a toast.
        new AlertDialog(mContext)
                .builder()
                .setTitle("课程预约成功!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setAppointContent("自由器械", "5月24日", "示范场馆(北区店)")
                .setButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showMessage("课程预约成功!!!!");
                    }
                })
                .show();
    }

    /*签到成功对话框*/
    public void appointDialog() {
        // Same dialog pattern with a sign-in title and message. Both click handlers are empty.
        new AlertDialog(mContext)
                .builder()
                .setTitle("签到成功!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setSignMsg("给我们一点评价吧!")
                .setButton("去评价", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();

    }

    private void getUserInfo() {
        // The request is enqueued asynchronously, so the views change only later, in onSuccess.
        FitcessServer.getTokenApi().getUserDetail().enqueue(new CustomCallback<ResultEntity<Void, UserDetial>>(getActivity()) {
            @Override
            public void onSuccess(ResultEntity<Void, UserDetial> result) {
                // The fragment may have lost its activity while the request was running. Returning
                // here avoids touching views that belong to a finished screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The user is stored first, and the lines below read every field back through
                // UserManager.
                UserManager.getInstance().setUser(result.result.user);
                uniqueCode = UserManager.getInstance().getUser().uniqueCode;
                leftDays=UserManager.getInstance().getUser().spareNum;
                // Concatenating with an empty string turns the long into text. For example, a
                // spareNum of 12 shows as "12".
                tvRightDays.setText("" +leftDays);
                tvAddress.setText("上海");
                // The age gets a fixed suffix appended, so an age of 25 is shown as 25 followed by
                // that suffix.
                tvAge.setText(UserManager.getInstance().getUser().getAge()+"岁");
                // TextUtils.isEmpty is true for both null and "", so either case falls back to the
                // mobile number.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getUserName())) {
                    tvUsername.setText(UserManager.getInstance().getUser().getUserName());
                } else {
                    tvUsername.setText(UserManager.getInstance().getUser().getMobile());
                }
                // A couponCount of 3 selects user_coupon. Zero or any negative count keeps the
                // plain coupon icon.
                if (UserManager.getInstance().getUser().couponCount > 0) {
                    ivUserCoupon.setImageResource(R.mipmap.user_coupon);
                } else {
                    ivUserCoupon.setImageResource(R.mipmap.coupon);
                }
                // Glide shows img_default_man if the photo fails to load. Its request is tied to
                // the activity passed to with.
                Glide.with(getActivity()).load(UserManager.getInstance().getUser().getPhoto()).error(R.mipmap.img_default_man).into(ivProfile);

                // The alias is the user's uid. It is sent to JPush only when non-empty and
                // accepted by JPushUtil, and the outcome arrives in aliasCallback.
                String aliasName=result.result.user.uid;
                if (!TextUtils.isEmpty(aliasName)){
                    if (JPushUtil.isValidTagAndAlias(aliasName)){
                        JPushInterface.setAlias(getActivity(), result.result.user.uid, aliasCallback);
                    }
                }


            }

            // Failures are ignored, so the views keep whatever values they showed before.
            @Override
            public void onError(ResultEntity<Void, UserDetial> error) {

            }
        });
    }

    /**
     * Only the positive button triggers getLock. The negative button's handler is empty.
     */
    public void setLockDialog() {
        new AlertDialog(mContext)
                .builder()
                .setTitleContent(R.string.my_validated_lock)
                .setSignMsg(R.string.my_already_confirm_lock)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLock();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    public void getLock(){
        // On success, the card URL and card number are passed to UserLockActivity as extras under
        // the Constants keys. Errors are ignored.
        FitcessServer.getTokenApi().getLock().enqueue(new CustomCallback<ResultEntity<Void, Lock>>(getActivity()) {
            @Override
            public void onSuccess(ResultEntity<Void, Lock> data) {
                // Skips starting the activity if the fragment's activity is gone or finishing.
                if (getActivity()==null||getActivity().isFinishing()){
                    return;
                }
                String cardUrl=data.result.cardUrl;
                String cardNo=data.result.cardNo;
                Intent intent=new Intent(mContext,UserLockActivity.class);
                intent.putExtra(Constants.CARDURL,cardUrl);
                intent.putExtra(Constants.CARDNO,cardNo);
                startActivity(intent);

            }

            @Override
            public void onError(ResultEntity<Void, Lock> error) {

            }
        });
    }

    /**
     * The bus can deliver any posted object. Comparison is by identity, so only the Event
     * constants themselves match, and other objects are ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event == Event.USER_INFO) {
            getUserInfo();
        } else if (event == Event.LOGIN_EVENT||event == Event.UPDATE_USERINFO) {
            getUserInfo();
        } else if (event == Event.LOGOUT_EVENT) {
            // Logout clears the name, avatar, age and address, and shows "0" for the remaining
            // count.
            tvUsername.setText(R.string.unlogin);
            ivProfile.setImageResource(R.mipmap.img_default_man);
            tvAge.setText("");
            tvAddress.setText("");
            tvRightDays.setText("0");
        }
    }

    // On result code 6002, retry setting the alias after one minute
    TagAliasCallback aliasCallback=new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // The alias is copied into a final local so the anonymous Runnable below can capture
            // it.
            final String name=alias;
            // Code 0 needs no action. Any code other than 0 and 6002 is ignored without a retry.
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // The delay is 1000 * 60 = 60000 ms. The retry passes this same callback, so
                    // each further 6002 schedules another attempt a minute later.
                    weakHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(getActivity(), name, aliasCallback);
                        }
                    }, 1000 * 60);
                    break;

            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering before super stops bus events from reaching the fragment once its view is
        // being torn down.
        Utils.bus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base class. Visibility changes trigger no refresh here.
        super.setUserVisibleHint(isVisibleToUser);

    }
}
