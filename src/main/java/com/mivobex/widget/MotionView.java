/*
 * Shows one scheduled course as a row: coach photo, coach name, class name, weekday with time
 * range, and a booking button. The constructor inflates the layout and finds the child views.
 * intData then binds a Motion, picking the button's label, enabled state and click action from the
 * course status, the booking flag, the all-day flag and the server-adjusted clock. Clicking the
 * photo opens the coach's page. Clicking the button calls doOrder, which books or cancels on the
 * server. On success it either opens the renewal screen or updates the button and the Motion and
 * posts refresh events.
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
import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.Motion;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.module.home.fragment.CoachInfoActivity;
import com.mivobex.fitcess.module.renew.CardsRenewActivity;
import com.mivobex.utils.Utils;
import com.mivobex.widget.dialog.AlertUpdateDialog;

public class MotionView extends LinearLayout {
    ImageView ivCourseImg;
    TextView tvUserName;
    TextView tvCouserName;
    TextView tvCouserTime;
    Button btnAppoint;
    Motion curMotion;
    View split;


    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches layout_course's views as children of this layout; the lookups in initView only
        // work after this.
        inflate(context, R.layout.layout_course, this);
        initView();
    }

    public void initView() {
        ivCourseImg = (ImageView) findViewById(R.id.ivCourse);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvCouserName = (TextView) findViewById(R.id.tvCourseName);
        tvCouserTime = (TextView) findViewById(R.id.tvCourseTime);
        btnAppoint = (Button) findViewById(R.id.tvOrder);
        split = findViewById(R.id.split_line);
    }


    private String getCourseTimeStr(long begin, long end) {
        return Utils.convertCourseTimeStr(begin) + "-" + Utils.convertCourseTimeStr(end);
    }

    public void setSplitLineColor(int res) {
        split.setBackgroundResource(res);
    }

    public void intData(final Motion motion) {
        // This is the same object the click listeners capture, so updating curMotion.isOrder after
        // a successful call changes what the next click sends.
        curMotion = motion;
        // The button carries the bound Motion as its tag, so code holding only the button can tell
        // which course it stands for.
        btnAppoint.setTag(motion);

        tvUserName.setText(motion.coachName);
        tvCouserName.setText(motion.className);
        String week = Utils.getWeek(motion.week);
        // The text is the weekday label, one space, then the begin-end range formatted by Utils.
        tvCouserTime.setText(String.format("%s %s", week, Utils.getCourseTimeStr(motion.beginTime, motion.endTime)));

        Glide.with(getContext()).load(motion.coachPhoto)
                .error(R.mipmap.course_jz).into(ivCourseImg);
        // coachId is fixed at bind time; a null or empty id makes the photo click do nothing.
        final String coachId = motion.coachId;
        ivCourseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(coachId)) {
                    Intent intent = new Intent(getContext(), CoachInfoActivity.class);
                    intent.putExtra(Constants.COACHID, coachId);
                    getContext().startActivity(intent);
                }
            }
        });

        // Status 0 always means ended. Any other status first checks the clock: nowTime adds
        // MyApp.diff_time to the device time, and the class window is inclusive at both ends. Take
        // beginTime 1000, endTime 2000 and nowTime 1500. If isAllDay is not 0, the button shows
        // 上课中 (in class), disabled, and the method returns; if isAllDay is 0, it falls through to
        // the booking labels. A nowTime of 2001 shows 已结束 (ended), and a nowTime of 900 falls
        // through.
        btnAppoint.setEnabled(false);
        if (motion.status == 0) {
            btnAppoint.setEnabled(false);
            btnAppoint.setText("已结束");
        } else {
            long nowTime = System.currentTimeMillis() + MyApp.diff_time;
            btnAppoint.setEnabled(true);
            if (nowTime >= motion.beginTime && nowTime <= motion.endTime) {
                if (motion.isAllDay != 0) {
                    btnAppoint.setEnabled(false);
                    btnAppoint.setText("上课中");
                    return;
                }
            } else if (nowTime > motion.endTime) {
                btnAppoint.setEnabled(false);
                btnAppoint.setText("已结束");
                return;
            }

            // Status 1 lets the user toggle: a booked course shows 取消预约 (cancel booking),
            // otherwise 预约 (book). The listener reads motion.isOrder at click time, so isOrder 1
            // sends 0 and any other value sends 1.
            if (motion.status == 1) {
                if (motion.isOrder == 1) {
                    btnAppoint.setText("取消预约");
                } else {
                    btnAppoint.setText("预约");
                }
                btnAppoint.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doOrder(motion.classId, motion.isOrder == 1 ? 0 : 1);
                    }
                });
            } else if (motion.status == 2) {
                // For status 2 only an existing booking can be cancelled; without one the button
                // is disabled as 已约满 (fully booked).
                if (motion.isOrder == 1) {
                    btnAppoint.setText("取消预约");
                    btnAppoint.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doOrder(motion.classId, motion.isOrder == 1 ? 0 : 1);
                        }
                    });
                } else {
                    btnAppoint.setEnabled(false);
                    btnAppoint.setText("已约满");
                }
            }
        }
    }

    /**
     * A status of 1 books the course classId and 0 cancels it. The response is handled only while
     * the hosting Activity is not finishing, so this view's context must be an Activity.
     */
    private void doOrder(String classId, final int status) {
        FitcessServer.getTokenApi()
                .doOrderNew(classId, status)
                .enqueue(new CustomCallback<ResultEntity<Void, OrderPayInfo>>(getContext()) {
                    @Override
                    public void onSuccess(ResultEntity<Void, OrderPayInfo> data) {
                        if (!((Activity) getContext()).isFinishing()) {
                            // When the server returns payment info, the user is sent to
                            // CardsRenewActivity with that result, and the button text and isOrder
                            // stay as they were.
                            if (data.result != null && data.result.payInfo != null) {//不足需要支付
                                Intent intent = new Intent(getContext(), CardsRenewActivity.class);
                                intent.putExtra(Constants.ORDER_PAY_INFO, data.result);
                                getContext().startActivity(intent);
                            } else {
                                // On plain success the label and curMotion.isOrder switch
                                // together, and a booking also shows the reminder dialog. Both
                                // cases post USER_INFO and REFRESH_APPOINT_LIST_EVENT.
                                if (status == 1) {//预约成功
                                    btnAppoint.setText("取消预约");
                                    curMotion.isOrder = 1;
                                    showOrderDialog();
                                } else if (status == 0) {//取消预约
                                    btnAppoint.setText("预约");
                                    curMotion.isOrder = 0;
                                }
                                Utils.postEvent(Event.USER_INFO);
                                Utils.postEvent(Event.REFRESH_APPOINT_LIST_EVENT);
                            }
                        }
                    }

                    @Override
                    public void onError(ResultEntity<Void, OrderPayInfo> error) {

                    }
                });
    }

    /**
     * 上课提醒弹窗
     */
    public void showOrderDialog() {
        // Builds a single-button dialog that back or an outside touch can also close.
        final AlertUpdateDialog dialog = new AlertUpdateDialog(getContext()).builder();
        dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        dialog.setTitle("课程预约成功");
        dialog.setContent("请于课程开始前10分钟到达健身房");
        dialog.setSingleButton("查看课程", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button dismisses the dialog first, then opens MainActivity and posts
                // SHOW_MYCOURSE_EVENT.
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
