/*
 * Shows one course's details. initView reads an OrderCourse and a mode string from the launching
 * intent, fills the text fields from the OrderCourse when the mode is "appointCourse", then calls
 * getGymInfo to fetch the gym for orderCourse.gymId. On success the gym's photos go into a
 * ViewPager, a counter reads "1/n", and a Handler starts advancing the pager every delayMillis.
 * onPageSelected rewrites the counter from the page position modulo the photo count. onDestroy
 * drops pending Handler messages so the loop ends with the activity.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.courses.Course;
import com.mivobex.bean.courses.OrderCourse;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.gym.GymDetail;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.GymDetailLogoPagerAdapter;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.ivGymLogo)
    ImageView ivGymLogo;

    @BindView(R.id.ivCourseDlPager)
    ViewPager ivCourseDlPager;

    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;

    @BindView(R.id.ll_num)
    LinearLayout llNum;

    @BindView(R.id.ci_course_img)
    CircleImageView ciCourseImg;

    @BindView(R.id.rl_course_address)
    RelativeLayout llAddress;

    @BindView(R.id.tv_course_name)
    TextView tvCourseName;

    @BindView(R.id.tv_course_content)
    TextView tvCourseContent;

    @BindView(R.id.btn_appoint)
    Button btnAppoint;

    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;

    @BindView(R.id.tv_course_address)
    TextView tvCourseAddress;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.tv_course_introduce)
    TextView tvCourseIntroduce;

    /**
     * Mode flag from the intent extra "appointCourse"; only the exact value "appointCourse" makes
     * initView copy OrderCourse fields into the views.
     */
    private String appointCourse;
    private String classId;
    /**
     * Set by getGymInfo on success; onPageSelected reads gym.photoImg, and pages only exist after
     * getGymInfo installs the adapter.
     */
    private Gym gym;
    private OrderCourse orderCourse;
    private Course course;

    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Interval in milliseconds between automatic page advances, used both for the first send and
     * for each re-post.
     */
    private long delayMillis = 3000;
    // Advances the photo pager to the next page every delayMillis
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The index only grows; onPageSelected folds it back onto the counter with position %
            // size, so with 3 photos pages 3 and 4 read "1/3" and "2/3".
            ivCourseDlPager.setCurrentItem(ivCourseDlPager.getCurrentItem() + 1);
            // Re-posts the same message, so a single send from getGymInfo keeps the pager
            // advancing every delayMillis (3000 ms) until onDestroy clears the queue.
            handler.sendEmptyMessageDelayed(100, delayMillis);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // 停止图片自动轮播
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("课程详情");
        loadingDialogFragment = new LoadingDialogFragment();
        // Either extra may be missing: orderCourse then stays null, classId stays null, and
        // getGymInfo passes a null gym id.
        orderCourse = (OrderCourse) getIntent().getSerializableExtra("orderCourse");
        appointCourse = getIntent().getStringExtra("appointCourse");
        if (orderCourse != null) {
            classId = orderCourse.classId;
        }
        showMessage("课程详情：" + "classId" + classId);
        ivCourseDlPager.addOnPageChangeListener(this);
        // Putting the constant first means a missing extra (null) skips the block instead of
        // throwing.
        if("appointCourse".equals(appointCourse)) {
            if (orderCourse != null) {
                tvCourseName.setText(orderCourse.gymName);
                tvCourseContent.setText(orderCourse.className);
                tvCourseTime.setText(getCourseTimeStr(orderCourse.beginTime, orderCourse.endTime));
                tvCourseAddress.setText(orderCourse.address);
                tvCourseIntroduce.setText(orderCourse.className);
            }
        }
        // Called after the page change listener is attached, so the counter also follows the
        // automatic advances started from here.
        getGymInfo();

    }

    @OnClick({R.id.btn_appoint, R.id.rl_course_address})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void getGymInfo(){
        // Keeps the dialog returned by showLoadingDiaolg so both callbacks close the same
        // instance.
        loadingDialogFragment = showLoadingDiaolg();
        // The gym id is taken from orderCourse, or null when there is none.
        FitcessServer.getTokenApi().getGymInfo(orderCourse == null ? null : orderCourse.gymId, 0 , 0).enqueue(new CustomCallback<ResultEntity<Void, GymDetail>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, GymDetail> data) {
                // The response can arrive after the activity has begun finishing; then the views
                // are left alone and the dialog is not closed here.
                if (!isFinishing()) {
                    closeLoadingDiaolg(loadingDialogFragment);
                    gym = data.result.gym;
                    // With no photos the counter stays hidden, no adapter is set and the Handler
                    // loop is never started.
                    if (data.result.gym.photoImg.size() > 0){
                        llNum.setVisibility(View.VISIBLE);
                        tvCourseNum.setText("1/" + gym.photoImg.size());
                        ivCourseDlPager.setAdapter(new GymDetailLogoPagerAdapter(mContext, data.result.gym.getPhotoImg()));
                        // The single message that starts the self-reposting loop in the Handler.
                        handler.sendEmptyMessageDelayed(100, delayMillis);
                    }
                }
            }

            @Override
            public void onError(ResultEntity<Void, GymDetail> error) {
                // On failure only the dialog is closed; the fields keep whatever initView put in
                // them.
                closeLoadingDiaolg(loadingDialogFragment);
            }
        });
    }

    private String getCourseTimeStr(long beginTime, long endTime){
        // Both times go through Utils.convertCourseTimeStr and are joined with "-", giving
        // "begin-end".
        return  Utils.convertCourseTimeStr(beginTime) + "-" + Utils.convertCourseTimeStr(endTime);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The arithmetic runs before the string joins: with 4 photos, page 5 gives 5 % 4 + 1 = 2,
        // shown as "2/4".
        tvCourseNum.setText(position % gym.photoImg.size() + 1 + "/" + gym.photoImg.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
