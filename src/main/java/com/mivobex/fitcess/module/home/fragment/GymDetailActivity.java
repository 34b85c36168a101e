/*
 * Shows one gym: its logo, a paged photo strip that turns by itself, its name, score and details,
 * and a tab per day of classes, plus buttons to favourite it, open its map, read comments or dial
 * customer service. initView takes the Gym passed in the intent, shows what it already has and
 * calls getGymInfo. The reply to that request replaces gym, fills the views, starts the photo
 * timer and builds the day tabs. collection holds the favourite state; it is set from the server
 * reply and flipped only after a doCollection request succeeds. The handler reschedules itself
 * every delayMillis until onDestroy clears its queue.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.courses.ClassList;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.gym.GymDetail;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.CourseFragmentPagerAdapter;
import com.mivobex.fitcess.module.home.fragment.adapter.GymDetailLogoPagerAdapter;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.dialog.CustomerAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健身房详细信息
 */
public class GymDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Each bound field is assigned by the view binder during binding and nulled when it unbinds,
     * so the fields are only usable between those two points.
     */
    @BindView(R.id.ivGymLogo)
    ImageView ivGymLogo;
    @BindView(R.id.ivGymLogoPager)
    ViewPager ivGymLogoPager;
    @BindView(R.id.tv_gym_single_num)
    TextView tvSinglNnum;
    @BindView(R.id.GymName)
    TextView GymName;
    @BindView(R.id.gym_score)
    TextView gymScore;
    @BindView(R.id.tvGymDetail)
    TextView tvGymDetail;
    @BindView(R.id.iv_gym_map)
    ImageView ivGymMap;
    @BindView(R.id.iv_gym_news)
    ImageView ivGymNews;
    @BindView(R.id.iv_gym_tel)
    ImageView ivGymTel;
    @BindView(R.id.tablayout_course)
    SlidingTabLayout commonTabLayout;
    @BindView(R.id.viewpager_course)
    ViewPager viewPager;
    @BindView(R.id.view_tab_div)
    View divView;
    @BindView(R.id.ll_num)
    LinearLayout llNum;

    /**
     * Starts as the intent's copy and is swapped for the server's copy once getGymInfo succeeds;
     * the click handlers and onPageSelected read whichever is current.
     */
    private Gym gym;
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * True when the gym is favourited; decides whether doCollection asks to add or to remove.
     */
    private boolean collection = false;
    CourseFragmentPagerAdapter adapter;
    List<String> mTitles;
    static int screenWidth;
    static int headerHeight;
    private static final int MSG_AUTO_SCROLL = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_gym_detail);
    }

    @Override
    public void initView() {
        super.initView();
        // The caller must put a Gym under the key "gym"; without it gym is null and the next line
        // throws.
        gym = (Gym) getIntent().getSerializableExtra("gym");
        String title = gym.name;
        setActionBarStyle(title);
        ivRightImage.setVisibility(View.VISIBLE);
        // The favourite icon starts unselected and only switches to selected once the server reply
        // says the gym is favourited.
        ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_normal);
        loadingDialogFragment = new LoadingDialogFragment();
        // Glide shows default_image in place of the logo if the logo cannot be loaded.
        Glide.with(this).load(gym.logoImg).error(R.mipmap.default_image).into(ivGymLogo);
        getGymInfo();
        ivGymLogoPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.base_right_layout, R.id.iv_gym_map, R.id.iv_gym_news, R.id.iv_gym_tel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_right_layout://收藏
                // Favouriting needs an account, so a logged-out user is sent to login instead, and
                // the favourite state stays as it was.
                if (!UserManager.getInstance().isLogin()) {
                    startIntent(LoginActivity.class);
                } else {
                    doCollection();
                }
                break;
            case R.id.iv_gym_map://地图
                Intent intent = new Intent(this, MapShowBDActivity.class);
                // The whole Gym goes to the map screen, while CommentActivity gets only the id as
                // a string, e.g. id 42 is sent as "42".
                intent.putExtra("gym", gym);
                startActivity(intent);
                break;
            case R.id.iv_gym_news://评论
                Intent intent2 = new Intent(this, CommentActivity.class);
                intent2.putExtra("gymId", gym.id + "");
                startActivity(intent2);
                break;
            case R.id.iv_gym_tel://客服电话
                // The dialog's content listener does nothing; only the customer button acts.
                new CustomerAlertDialog(mContext).builder().setContent(R.string.customer_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setCustomerBtn("联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number, so it needs no
                        // permission at run time.
                        Intent intent = new Intent(
                                Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:4000000000"));
                        startActivity(intent);
                    }
                }).show();
                break;
        }
    }

    private void getGymInfo() {
        // The field is reassigned on each request so the callback below closes the dialog that
        // this call opened.
        loadingDialogFragment = showLoadingDiaolg();
        FitcessServer
                .getTokenApi()
                .getGymInfo(gym.id, 0, 0)
                .enqueue(new CustomCallback<ResultEntity<Void, GymDetail>>(this) {

                    @Override
                    public void onSuccess(ResultEntity<Void, GymDetail> result) {
                        // The dialog is closed before the finishing check, so it goes away even
                        // when the reply is dropped.
                        closeLoadingDiaolg(loadingDialogFragment);
                        if (isFinishing() || result.result == null || result.result.gym == null) {
                            // activity已关闭或没有数据; the gym from the intent stays
                            return;
                        }
                        gym = result.result.gym;
                        tvGymDetail.setText(gym.details);
                        // Concatenating with an empty string turns score_avg into text before it
                        // reaches setText.
                        gymScore.setText(gym.score_avg + "");
                        GymName.setText(gym.name);
                        // When there are photos, the counter starts at the first one (3 photos
                        // give "1/3"), the pager gets the photos and the first page turn is queued
                        // delayMillis (3000 ms) ahead.
                        if (gym.photoImg.size() > 0) {
                            llNum.setVisibility(View.VISIBLE);
                            tvSinglNnum.setText("1/" + gym.photoImg.size());
                            ivGymLogoPager.setAdapter(new GymDetailLogoPagerAdapter(mContext, result.result.gym.getPhotoImg()));
                            handler.sendEmptyMessageDelayed(100, delayMillis);
                        }
                        // Any non-zero isCollection counts as favourited; the flag and the icon
                        // come from the same test, so they agree.
                        collection = gym.isCollection != 0;
                        if (gym.isCollection != 0) {
                            ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_selected);
                        } else {
                            ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_normal);
                        }
                        // With no class days, the tab strip, the day pager and the divider are
                        // hidden and nothing more is built.
                        if (gym.classList == null || gym.classList.size() == 0) {
                            commonTabLayout.setVisibility(View.GONE);
                            viewPager.setVisibility(View.GONE);
                            divView.setVisibility(View.GONE);
                            return;
                        }
                        mTitles = new ArrayList<String>();
                        int size = gym.classList.size();
                        for (int i = 0; i < size; i++) {
                            ClassList classList = gym.classList.get(i);
                            try {
                                // Each class date arrives as yyyyMMdd text; it is reformatted as
                                // month and day, with UiUtil's weekday for the same text added in
                                // brackets.
                                SimpleDateFormat df0 = new SimpleDateFormat("yyyyMMdd");
                                long date = df0.parse(classList.date).getTime();
                                SimpleDateFormat df = new SimpleDateFormat("MM月d日");
                                String title = df.format(new Date(date)) +
                                        "(" + UiUtil.getWeekNumber(classList.date, "yyyyMMdd") + ")";
                                mTitles.add(title);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        // The limit equals the number of days, so every day's page stays alive
                        // instead of being rebuilt when the user swipes back to it.
                        viewPager.setOffscreenPageLimit(size);
                        adapter = new CourseFragmentPagerAdapter(getSupportFragmentManager(), gym.classList, mTitles);
                        viewPager.setAdapter(adapter);
                        // The tab strip takes its tabs from the pager's adapter, so it is attached
                        // only after the adapter is set.
                        commonTabLayout.setViewPager(viewPager);
                        commonTabLayout.setCurrentTab(0);
                    }

                    @Override
                    public void onError(ResultEntity<Void, GymDetail> error) {
                        // On failure only the dialog closes; the views keep what initView showed.
                        closeLoadingDiaolg(loadingDialogFragment);
                    }
                });
    }

    /**
     * handleMessage ignores what the message holds: every message moves the photo pager one page
     * forward and queues the next one, so the single message sent from getGymInfo keeps the strip
     * turning every delayMillis.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ivGymLogoPager.setCurrentItem(ivGymLogoPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(100, delayMillis);
        }
    };

    /**
     * Interval between photo page turns, in milliseconds.
     */
    private long delayMillis = 3000;

    public void doCollection() {
        loadingDialogFragment = showLoadingDiaolg();
        // The request asks for the opposite of the current state: 1 to favourite when collection
        // is false, 0 to remove when it is true.
        FitcessServer.getTokenApi().doCollection(gym.id, collection ? 0 : 1)
                .enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
                    @Override
                    public void onSuccess(ResultEntity<Void, Void> result) {
                        if (isFinishing()) {
                            // activity已死
                            return;
                        }
                        closeLoadingDiaolg(loadingDialogFragment);
                        // The flag flips only after the server accepts, so a failed request leaves
                        // both the flag and the icon unchanged.
                        collection = !collection;
                        if (collection) {
                            showMessage(R.string.collection_success);
                            ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_selected);
                        } else {
                            showMessage(R.string.cancel_collection_success);
                            ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_normal);
                        }
                        // The refresh event is posted after every successful change, whether the
                        // gym was added or removed.
                        Utils.postEvent(Event.REFRESH_SHOUCHANG_LIST_EVENT);
                    }

                    @Override
                    public void onError(ResultEntity<Void, Void> error) {
                        if (isFinishing()) {
                            // activity已死
                            return;
                        }
                        closeLoadingDiaolg(loadingDialogFragment);
                    }
                });

    }

    /**
     * Passing null to removeCallbacksAndMessages removes every queued message of the handler,
     * which breaks the self-rescheduling chain in handleMessage.
     */
    @Override
    protected void onDestroy() {
        // 停止图片自动轮播
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps any page position back into the photo count, and the counter is 1-based,
        // so with 3 photos position 4 shows "2/3".
        tvSinglNnum.setText((position % gym.photoImg.size() + 1) + "/" + gym.photoImg.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
