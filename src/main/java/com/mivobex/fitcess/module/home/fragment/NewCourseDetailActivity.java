/*
 * Shows one course's details and lets the user book it or cancel the booking. initView reads the
 * course id from the launching intent, closes the screen when the id is empty, sizes the banner
 * from the screen width and starts the first load. Each successful load stores the server's
 * CourseDetail, and refreshUI copies it into the views and decides the order button's label and
 * enabled state. A tap on the order button requests the opposite of the current booking state.
 * Leaving through back or the left header hands the course id, booking flag and status to the
 * caller.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.courses.CourseDetail;
import com.mivobex.bean.courses.CourseInfo;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.renew.CardsRenewActivity;
import com.mivobex.imageselector.utils.DisplayUtils;
import com.mivobex.utils.SoftInputUtils;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.banner.BGABanner;
import com.mivobex.widget.dialog.AlertUpdateDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 课程详情
 */
public class NewCourseDetailActivity extends BaseActivity {


    @BindView(R.id.vp_autoscroll)
    BGABanner bgaBanner;
    @BindView(R.id.civ_coach_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_coach_name)
    TextView tvCoachName;
    @BindView(R.id.tv_coach_detail)
    TextView tvCoachDatail;
    @BindView(R.id.tv_order_num)
    TextView tvOrderTimes;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_course_details)
    TextView tvCourseDetail;
    @BindView(R.id.tv_roomname)
    TextView tvRoomName;
    @BindView(R.id.abb_order)
    Button btnOrder;
    @BindView(R.id.ll_coach_comments)
    LinearLayout llCoachComments;

    /**
     * coachId is filled from each loaded course; id is the course id from the intent and is sent
     * with every load.
     */
    String coachId,id;
    LoadingDialogFragment loadingDialogFragment;

    /**
     * Null until the first successful load; onOrderClick, onSiteClick and setMyResult check it and
     * do nothing while it is null.
     */
    CourseDetail courseDetail;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_newcourse_detail);
    }

    @Override
    public void initView() {
        super.initView();
        id = getIntent().getStringExtra(Constants.COURSE_ID);
        // Without a course id nothing can be loaded, so the screen closes at once.
        if(TextUtils.isEmpty(id)){
            finish();
        }else{
            width = DisplayUtils.getScreenWidth(MyApp.getAppContext());
            // Keeps a 375:225 aspect ratio using integer division: a 1080-pixel-wide screen gives
            // 1080 * 225 / 375 = 648 pixels of height.
            height = width * 225 / 375;

            ViewGroup.LayoutParams layoutParams = bgaBanner.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            bgaBanner.setLayoutParams(layoutParams);

            refreshFirst();
        }

    }

    BGABanner.Adapter bgaAdapter;
    /**
     * Static, so the banner size is shared by all instances; both loads send it to getClassInfo
     * after initView has set it.
     */
    static int width,height;
    @Override
    public void setListener() {

        rlLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.closedSoftInput(NewCourseDetailActivity.this);
                setMyResult();
                finish();
            }
        });

        llCoachComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // coachId stays null until refreshUI has run after a successful load; a tap before
                // that does nothing.
                if(TextUtils.isEmpty(id)){
                    finish();
                }else if(!TextUtils.isEmpty(coachId)){
                    startIntent(CoachInfoActivity.class, Constants.COACHID, coachId);
                }
            }
        });
    }


    /**
     * Does nothing if no course is loaded. Otherwise it installs a banner adapter that loads each
     * photo URL into its image view with Glide, then fills the text views. The coach details are
     * parsed as HTML, and when they are absent that view keeps its current text.
     */
    private void refreshUI(){
        if(courseDetail!=null){
            setActionBarStyle(courseDetail.name);
            bgaAdapter = new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                    String imageStr = (String) model;
                    Glide.with(banner.getContext()).load(imageStr).centerCrop().into(((ImageView) view));
                }
            };
            bgaBanner.setAdapter(bgaAdapter);

            List<String> photoImgs = courseDetail.photoImgs;
            if(photoImgs!=null&&photoImgs.size()>0){
                bgaBanner.setData(photoImgs,null);
            }
            coachId = courseDetail.coachId;

            Glide.with(this).load(courseDetail.coachPhoto).centerCrop().into(civHeader);
            tvCoachName.setText(courseDetail.coachName);
            if(!TextUtils.isEmpty(courseDetail.coachDetails)){
                tvCoachDatail.setText(Html.fromHtml(courseDetail.coachDetails));
            }
            // Shows the booked count over capacity; for example, orderNum 3 and capacity 20 give
            // 3/20 after the label.
            tvOrderTimes.setText(String.format("可预约 %d/%d",courseDetail.orderNum,courseDetail.capacity));
            tvTime.setText(Utils.getCourseTimeStr(courseDetail.beginTime,courseDetail.endTime));
            tvSite.setText(courseDetail.gymName);
            tvRoomName.setText(courseDetail.classRoomName);
            tvCourseDetail.setText(courseDetail.details);

            // Status 0 leaves the button disabled and marked finished. Otherwise the current time
            // is compared with the course window: inside the window, an all-day flag other than 0
            // disables the button as in progress, and after the end it is disabled as finished.
            // All remaining cases fall to the status and isOrder checks.
            btnOrder.setEnabled(false);
            if(courseDetail.status==0){//已结束
                btnOrder.setText("已结束");
            }else{
                // The device clock is shifted by MyApp.diff_time before it is compared with
                // beginTime and endTime.
                long nowTime =System.currentTimeMillis()+ MyApp.diff_time;
                btnOrder.setEnabled(true);
                // Example: with beginTime 1000, endTime 2000 and now 1500, the time is inside the
                // window. With isAllDay 1 the button is disabled; with isAllDay 0 control falls
                // through to the status checks below.
                if(nowTime>=courseDetail.beginTime&&nowTime<=courseDetail.endTime){//课程进行中
                    if(courseDetail.isAllDay!=0){
                        btnOrder.setEnabled(false);
                        btnOrder.setText("上课中");
                        return;
                    }
                }else {
                    if(nowTime>courseDetail.endTime){
                        btnOrder.setEnabled(false);
                        btnOrder.setText("已结束");
                        return;
                    }
                }
                // Status 1 keeps the button enabled either way, while status 2 leaves it enabled
                // only to cancel an existing booking. Any other status keeps the button enabled
                // with its existing text.
                if(courseDetail.status ==1){
                    if(courseDetail.isOrder==1){//已预约
                        btnOrder.setText("取消预约");
                    }else{
                        btnOrder.setText("预约");
                    }
                }else if(courseDetail.status==2){//已满
                    if(courseDetail.isOrder==1){//已预约
                        btnOrder.setText("取消预约");
                    }else{
                        btnOrder.setEnabled(false);
                        btnOrder.setText("已约满");
                    }
                }

            }
        }

    }


    /**
     * Sends the same request as refresh but shows the loading dialog, which both callbacks close.
     * A response without classInfo leaves the screen unchanged.
     */
    private void refreshFirst(){

        loadingDialogFragment = showLoadingDiaolg();
        FitcessServer.getTokenApi().getClassInfo(id,height,width).enqueue(new CustomCallback<ResultEntity<Void,CourseInfo>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, CourseInfo> data) {
                closeLoadingDiaolg(loadingDialogFragment);
                if(data!=null&&data.result!=null&&data.result.classInfo!=null){
                    courseDetail=data.result.classInfo;
                    refreshUI();
                }

            }

            @Override
            public void onError(ResultEntity<Void, CourseInfo> error) {
                closeLoadingDiaolg(loadingDialogFragment);

            }
        });
    }

    /**
     * Silent reload used after a booking change; errors are ignored and the previous data stays on
     * screen.
     */
    void refresh(){

        FitcessServer.getTokenApi().getClassInfo(id,height,width).enqueue(new CustomCallback<ResultEntity<Void,CourseInfo>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, CourseInfo> data) {
                if(data!=null&&data.result!=null&&data.result.classInfo!=null){
                    courseDetail=data.result.classInfo;
                    refreshUI();
                }
            }

            @Override
            public void onError(ResultEntity<Void, CourseInfo> error) {

            }
        });
    }

    @OnClick(R.id.abb_order)
    public void onOrderClick(View view){
        // A tap before the course has loaded does nothing.
        if(courseDetail==null){
            return;
        }
        loadingDialogFragment =  showLoadingDiaolg();
        // This toggles the booking: 0 cancels an existing booking, 1 makes a new one.
        final int i =courseDetail.isOrder==1?0:1;
        FitcessServer.getTokenApi().doOrderNew(courseDetail.classId,i).enqueue(new CustomCallback<ResultEntity<Void,OrderPayInfo>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, OrderPayInfo> data) {
                closeLoadingDiaolg(loadingDialogFragment);
                // A result carrying payInfo sends the whole result to CardsRenewActivity instead,
                // and the course is not reloaded on that path.
                if(data.result!=null&&data.result.payInfo!=null){//可以购卡
                    Intent intent = new Intent(NewCourseDetailActivity.this,CardsRenewActivity.class);
                    intent.putExtra(Constants.ORDER_PAY_INFO,data.result);
                    startActivity(intent);
                }else{
                    // Only a new booking shows the confirmation dialog. Both a booking and a
                    // cancellation reload the course and post the user-info and appointment-list
                    // events.
                    if(i==1){
                        showOrderDialog();
                    }
                    refresh();
                    Utils.postEvent(Event.USER_INFO);
                    Utils.postEvent(Event.REFRESH_APPOINT_LIST_EVENT);
                }
            }

            @Override
            public void onError(ResultEntity<Void, OrderPayInfo> error) {
                closeLoadingDiaolg(loadingDialogFragment);

            }
        });
    }

    /**
     * The single button closes the dialog, opens MainActivity and posts SHOW_MYCOURSE_EVENT.
     */
    public void showOrderDialog() {
        AlertUpdateDialog dialog = new AlertUpdateDialog(mContext).builder();
        dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        dialog.setTitle("课程预约成功");
        dialog.setContent("请于课程开始前10分钟到达健身房");
        dialog.setSingleButton("查看课程",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dissmiss();
                        Intent intent = new Intent(NewCourseDetailActivity.this,MainActivity.class);
                        startActivity(intent);
                        Utils.postEvent(Event.SHOW_MYCOURSE_EVENT);
                    }
                });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showCancel(true);
        dialog.show();
    }

    @OnClick(R.id.ll_site)
    public void onSiteClick(View view){
        if(courseDetail!=null){
            // Copies only the address, name and coordinates into a new Gym, which is passed to the
            // map screen under the key gym.
            Gym gym = new Gym();
            gym.address = courseDetail.address;
            gym.name = courseDetail.gymName;
            gym.lat = courseDetail.lat;
            gym.lng = courseDetail.lng;
            Intent intent = new Intent(this,MapShowBDActivity.class);
            intent.putExtra("gym",gym);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        setMyResult();
        super.onBackPressed();
    }

    /**
     * Sets RESULT_OK only once a course has loaded; before that, this method sets no result.
     */
    public void setMyResult(){
        if(courseDetail!=null){
            Intent intent = new Intent();
            intent.putExtra(Constants.COURSE_ID,courseDetail.classId);
            intent.putExtra(Constants.IS_ORDER,courseDetail.isOrder);
            intent.putExtra(Constants.ORDER_STATUS,courseDetail.status);
            setResult(RESULT_OK,intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the content already set and attaches the @OnClick handlers to
        // the order button and site row.
        ButterKnife.bind(this);
    }

}
