/*
 * Shows one class session with its coach and a booking button, and handles booking and cancelling
 * from that button. intData stores the course, fills the texts and the coach photo, and sets the
 * button's label, enabled state and click action from the course status, the current time and
 * whether the user has already booked. doOrder sends the booking change to the server. A reply
 * that carries payment info sends the user to the renewal screen. Otherwise the button and the
 * stored course are updated in place and events are posted so other screens refresh; a successful
 * booking also shows showOrderDialog.
 */
package com.mivobex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fitcess.gymapp.R;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.courses.Course;
import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.module.home.fragment.CoachInfoActivity;
import com.mivobex.fitcess.module.renew.CardsRenewActivity;
import com.mivobex.utils.Utils;
import com.mivobex.widget.dialog.AlertUpdateDialog;

public class CourseView extends LinearLayout {
    View split;
    ImageView ivCourseImg;
    TextView tvCoachName,tvCouserName,tvCouserTime;
    Button btnAppoint;
    /**
     * Course last passed to intData; doOrder's callback updates its isOrder, so a later tap sends
     * the opposite request.
     */
    Course curCourse;

    public CourseView(Context context) {
        this(context, null);
    }

    public CourseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_course, this);
        initView();
    }

    public void initView(){

        ivCourseImg = findViewById(R.id.ivCourse);
        tvCoachName = findViewById(R.id.tvUserName);
        tvCouserName = findViewById(R.id.tvCourseName);
        tvCouserTime = findViewById(R.id.tvCourseTime);
        btnAppoint = findViewById(R.id.tvOrder);
        split = findViewById(R.id.split_line);

    }

    /**
     * Takes a drawable or colour resource id, not a colour value, because it goes to
     * setBackgroundResource.
     */
    public void setSplitLineColor(int res) {
        split.setBackgroundResource(res);
    }

    public void intData(Course course) {
        curCourse = course;
        btnAppoint.setTag(curCourse);
        tvCoachName.setText(curCourse.coachName);
        tvCouserName.setText(curCourse.name);
        tvCouserTime.setText(Utils.getCourseTimeStr(curCourse.beginTime,curCourse.endTime));

        Glide.with(getContext()).load(curCourse.coachPhoto).centerCrop().into(ivCourseImg);

        //去教练详情
        final String coachId = course.coachId;
        // Photo taps open the coach page only when the course has a coachId; an empty or null id
        // makes the tap do nothing.
        ivCourseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(coachId)) {
                    Intent intent = new Intent(getContext(), CoachInfoActivity.class);
                    intent.putExtra(Constants.COACHID,coachId);
                    getContext().startActivity(intent);
                }
            }
        });
        btnAppoint.setEnabled(false);
        // Status 0 marks the course as ended whatever its times are.
        if(curCourse.status==0) {
            btnAppoint.setEnabled(false);
            btnAppoint.setText("已结束");
        }else {
            // The device clock, shifted by MyApp.diff_time, is compared in milliseconds with
            // beginTime and endTime, so those must be in the same unit.
            long nowTime = System.currentTimeMillis() + MyApp.diff_time;
            btnAppoint.setEnabled(true);

            // Both ends are inclusive. While the session runs, only a non-zero isAllDay stops here
            // as in progress. With isAllDay 0 the code falls through, so the course can still be
            // booked or cancelled during its time.
            if(nowTime >= curCourse.beginTime && nowTime <= curCourse.endTime) {
                if (curCourse.isAllDay != 0) {
                    btnAppoint.setEnabled(false);
                    btnAppoint.setText("上课中");
                    return;
                }
            }else if(nowTime > curCourse.endTime) {
                btnAppoint.setEnabled(false);
                btnAppoint.setText("已结束");
                return;
            }

            // Status 1 lets the user both book and cancel: the label follows isOrder and a tap
            // toggles it.
            if(curCourse.status==1) {
                if(curCourse.isOrder==1 ) { //已预约
                    btnAppoint.setText("取消预约");
                }else {
                    btnAppoint.setText("预约");
                }
                btnAppoint.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target is read from curCourse.isOrder at tap time, not when the
                        // listener was set. After a successful booking (isOrder becomes 1) the
                        // next tap sends 0 and cancels.
                        doOrder(curCourse.id,curCourse.isOrder==1?0:1);
                    }
                });
            }else if(curCourse.status==2) {
                if(curCourse.isOrder==1 ) { //已预约
                    btnAppoint.setText("取消预约");
                    btnAppoint.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doOrder(curCourse.id,curCourse.isOrder==1?0:1);
                        }
                    });
                }else {
                    btnAppoint.setEnabled(false);
                    btnAppoint.setText("已约满");
                }
            }
        }
    }

    /**
     * status 1 asks to book and 0 to cancel. The view must sit in an Activity, since the callback
     * casts its context and returns early, leaving the button untouched, if that Activity is
     * finishing.
     */
    private void doOrder(String classId, final int status){

        FitcessServer.getTokenApi().doOrderNew(classId,status)
                .enqueue(new CustomCallback<ResultEntity<Void,OrderPayInfo>>(getContext()) {
            @Override
            public void onSuccess(ResultEntity<Void,OrderPayInfo> data) {
                if(((Activity)getContext()).isFinishing()) return;
                // A reply with payInfo sends the whole result to the renewal screen; in that case
                // the button text and isOrder are left as they were.
                if(data.result!=null && data.result.payInfo!=null) {
                    Intent intent = new Intent(getContext(),CardsRenewActivity.class);
                    intent.putExtra(Constants.ORDER_PAY_INFO, data.result);
                    getContext().startActivity(intent);
                }else {
                    if(status == 1) {
                       btnAppoint.setText("取消预约");
                       curCourse.isOrder = 1;
                       showOrderDialog();
                    }else if(status == 0) {
                        btnAppoint.setText("预约");
                        curCourse.isOrder = 0;
                    }
                    // Both events are posted after a booking and after a cancel alike, so
                    // listeners for user info and the appointment list refresh in each case.
                    Utils.postEvent(Event.USER_INFO);
                    Utils.postEvent(Event.REFRESH_APPOINT_LIST_EVENT);
                }
            }

            @Override
            public void onError(ResultEntity<Void,OrderPayInfo> error) {

            }
        });
    }

    /**
     * Shown after a successful booking. Its single button dismisses the dialog, starts
     * MainActivity and posts SHOW_MYCOURSE_EVENT; the dialog can also be closed with back or a
     * touch outside it.
     */
    public void showOrderDialog() {
        final AlertUpdateDialog dialog = new AlertUpdateDialog(getContext()).builder();

        dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);

        dialog.setTitle("课程预约成功");
        dialog.setContent("请于课程开始前10分钟到达健身房");
        dialog.setSingleButton("查看课程", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dissmiss();
                Intent intent = new Intent(getContext(), MainActivity.class);
                getContext().startActivity(intent);
                Utils.postEvent(Event.SHOW_MYCOURSE_EVENT);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showCancel(true);
        dialog.show();
    }
}
