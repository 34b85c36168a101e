/*
 * Lets the user rate a coach and write a comment, either a new one (isFirst) or an edit of an
 * earlier one. initView takes a SubmitCoachInfo from the intent and fills the header; for an edit
 * it also restores the old score and text, and later rating picks prefill short text. Photos live
 * in selectPhotos, where entries starting with "http" count as already uploaded and the rest as
 * local files. On submit, local files first go through QiniuUpload, whose onSuccess merges keys
 * and calls setCoachComment or updateCoachComment; with nothing local the request goes out at
 * once. The loading dialog opened by onClick is closed by whichever callback ends that flow.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.api.qiniu.QiniuInfo;
import com.mivobex.api.qiniu.QiniuUpload;
import com.mivobex.bean.comment.SubmitCoachInfo;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.GridImageActivity;
import com.mivobex.fitcess.module.user.adapter.SelPhotoAdapter;
import com.mivobex.imageselector.MultiImageSelectorActivity;
import com.mivobex.imageselector.utils.DisplayUtils;
import com.mivobex.utils.StringUitls;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.MyGridView;
import com.mivobex.widget.dialog.ChooseImgDialog;
import com.mivobex.widget.pop.IntentHelper;
import com.mivobex.widget.rating.ProperRatingBar;
import com.mivobex.widget.rating.RatingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoachEvluationActivity extends BaseActivity implements AdapterView.OnItemClickListener, QiniuUpload.Listener, ChooseImgDialog.ChooseImageListener, RatingListener {
    @BindView(R.id.iv_gym_img)
    ImageView ivGymImg;
    @BindView(R.id.tv_cocah_name)
    TextView tvCoachName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_evl_time)
    TextView tvEvlTime;
    @BindView(R.id.tv_gymname)
    TextView tvGymCourse;
    @BindView(R.id.rating_bar_enviroment)
    ProperRatingBar ratingBarEnviroment;
    @BindView(R.id.tv_ratbar1_text)
    TextView tvRatBarText;
    @BindView(R.id.gv_image_group)
    MyGridView gvImageGroup;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.button_comment)
    Button buttonComment;
    @BindView(R.id.ll_evl)
    LinearLayout llEvl;
    /**
     * Set by onClick just before an upload or request starts, then closed from the upload error
     * callback or the request callbacks.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Cell size computed in setComment and handed to the photo adapter; because the field is
     * static, all instances share the last computed value.
     */
    static int photoHeight;
    static int photoWidth;
    SelPhotoAdapter adapter;
    QiniuUpload qiniuUpload;
    /**
     * Grid contents: remote URLs of kept images and local paths of new ones, split by the "http"
     * prefix in onClick and onSuccess.
     */
    List<String> selectPhotos;
    ChooseImgDialog chooseImgDialog;
    SubmitCoachInfo submitInfo;

    /**
     * Maximum photo count, checked before the camera opens and passed to the gallery as its limit.
     */
    private static final int DEFAULT_TOTAL = 6;
    /**
     * True for a new comment and false for an edit; read from the intent in initView, it picks
     * both the initial display and the add or update request.
     */
    Boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvRatBarText.setText("满意度");
        // Keeps the keyboard closed on entry even when edtContent already holds old text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_go_evaluate);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("评价教练");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        Serializable obj = getIntent().getSerializableExtra("submitInfo");
        // instanceof is also false for null, so a missing or wrong extra closes the screen before
        // setComment could dereference submitInfo.
        if (!(obj instanceof SubmitCoachInfo)) {
            finish();
            return;
        }
        submitInfo = (SubmitCoachInfo) obj;
        setComment();

    }

    private void setComment() {
        int screenWidth = DisplayUtils.getScreenWidth(MyApp.getAppContext());
        int spacing = DisplayUtils.convertDipToPx(MyApp.getAppContext(), 16);
        // Worked example: a 1080 px wide screen at 3x density gives spacing 48, logoWidth (1080 −
        // 144) / 3 = 312 and logoHeight 312 × 3 / 4 = 234.
        int logoWidth = (screenWidth - spacing * 3) / 3;
        int logoHeight = logoWidth * 3 / 4;
        ViewGroup.LayoutParams layoutParams = ivGymImg.getLayoutParams();
        // The coach image takes logoHeight for both sides, so it is square: 234 × 234 in the
        // example.
        layoutParams.height = logoHeight;
        layoutParams.width = logoHeight;
        photoHeight = logoHeight;
        photoWidth = logoWidth;

        if (!TextUtils.isEmpty(submitInfo.coachPhoto))
            Glide.with(this).load(submitInfo.coachPhoto).error(R.mipmap.ic_default_header).into(ivGymImg);
        tvCoachName.setText(submitInfo.coachName);
        tvClassName.setText(submitInfo.courseName);
        tvGymCourse.setText(submitInfo.gymName);
        // A new comment shows the class time range and starts unrated. An edit leaves the time
        // blank, restores the old score rounded to a whole value, and restores the old text with
        // the caret at its end.
        if (isFirst) {
            tvEvlTime.setText(Utils.convertCourseTimeStr(submitInfo.beginTime) + "-" + Utils.convertCourseTimeStr(submitInfo.endTime));
            ratingBarEnviroment.setRating(0);
        } else {
            tvEvlTime.setText("");
            ratingBarEnviroment.setRating(Math.round(submitInfo.oldScore));
            if (!TextUtils.isEmpty(submitInfo.oldComments)) {
                edtContent.setText(submitInfo.oldComments);
                edtContent.setSelection(submitInfo.oldComments.length());
            }
        }

        // Later rating picks go to onRatePicked, which may replace a short comment with a stock
        // one.
        ratingBarEnviroment.setListener(this);

        qiniuUpload = new QiniuUpload();
        // Images are compressed before upload, and the outcome comes back to this activity's
        // onSuccess or onError.
        qiniuUpload.setCompress(true);
        qiniuUpload.setListener(this);

        selectPhotos = new ArrayList<>();
        // Existing images are copied in, and those starting with "http" are resent as they are
        // rather than uploaded again.
        if (submitInfo.images != null && submitInfo.images.size() > 0)
            selectPhotos.addAll(submitInfo.images);
        adapter = new SelPhotoAdapter(this);
        // The adapter receives this list with the cell size, and later picker results are applied
        // through the adapter rather than to this field directly.
        adapter.setData(selectPhotos, photoHeight, photoWidth);
        gvImageGroup.setAdapter(adapter);
        gvImageGroup.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(List<QiniuInfo> list) {
        String comments = edtContent.getText().toString();
        List<String> keyList = new ArrayList<>();
        for (String key : selectPhotos) {
            if (!TextUtils.isEmpty(key) && key.startsWith("http"))
                keyList.add(key);
        }
        if (list != null && list.size() > 0)
            for (QiniuInfo qiniuInfo : list) {
                keyList.add(qiniuInfo.key);
            }
        // The key list is joined into the single string that both comment requests take as keys.
        final String resultKey = StringUitls.convertListToString(keyList);
        if (isFirst)
            setCoachComment(comments, resultKey);
        else
            updateCoachComment(comments, resultKey);

    }

    /**
     * A failed upload submits nothing: the dialog closes and the user may try again.
     */
    @Override
    public void onError(String msg) {
        closeLoadingDiaolg(loadingDialogFragment);
        ToastUtils.showMessage("图片上传失败!");
    }

    /**
     * Validation comes before any network work: a zero rating or an empty comment only shows a
     * prompt. selectPhotos is then split into "http" entries kept as keys and other entries queued
     * for upload, and empty entries are skipped. With no local files the request goes out directly
     * with the joined keys; with any local file only the upload starts, and onSuccess sends the
     * request. With no photos at all, keys is null.
     */
    @OnClick({R.id.button_comment})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_comment:
                final String comments = edtContent.getText().toString();
                int score = ratingBarEnviroment.getRating();
                if (score == 0) {
                    ToastUtils.showMessage("请选择满意度");
                    return;
                }
                if (TextUtils.isEmpty(comments)) {
                    ToastUtils.showMessage("请填写对该教练的评价");
                    return;
                }

                if (selectPhotos != null && selectPhotos.size() > 0) {
                    List<String> fileList = new ArrayList<>();
                    List<String> keyList = new ArrayList<>();
                    for (String path : selectPhotos) {
                        if (!TextUtils.isEmpty(path)) {
                            if (path.startsWith("http"))
                                keyList.add(path);
                            else
                                fileList.add(path);
                        }
                    }
                    // Nothing new to upload, so QiniuUpload is skipped and only the kept URLs are
                    // sent.
                    if (fileList.size() == 0) {
                        final String resultKeys = StringUitls.convertListToString(keyList);
                        if (isFirst) {
                            loadingDialogFragment = showLoadingDiaolg();
                            setCoachComment(comments, resultKeys);
                        } else {
                            loadingDialogFragment = showLoadingDiaolg();
                            updateCoachComment(comments, resultKeys);
                        }
                    } else {
                        loadingDialogFragment = showLoadingDiaolg();
                        // Only local files are uploaded; onSuccess rebuilds the kept URLs from
                        // selectPhotos rather than reusing this keyList.
                        qiniuUpload.setUploadList(fileList);
                        qiniuUpload.upload(this);
                    }
                } else {
                    if (isFirst) {
                        loadingDialogFragment = showLoadingDiaolg();
                        setCoachComment(comments, null);
                    } else {
                        loadingDialogFragment = showLoadingDiaolg();
                        updateCoachComment(comments, null);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell opens the add-photo chooser, and any other cell opens the viewer at that
        // position with deletion allowed. The cast to ArrayList holds because setComment creates
        // selectPhotos as one.
        if (position == (parent.getCount() - 1)) {
            showPopup();
        } else {
            Intent intent = new Intent(this, GridImageActivity.class);
            intent.putExtra("image", (ArrayList<String>) selectPhotos);
            intent.putExtra("position", position);
            intent.putExtra("isDelete", true);
            // The viewer returns the edited list under DELETE_IMAGE.
            startActivityForResult(intent, Constants.DELETE_IMAGE);
        }
    }

    public void showPopup() {
        // The dialog is built once and reused, and a call while it is showing dismisses it instead
        // of opening it.
        if (chooseImgDialog == null) {
            chooseImgDialog = new ChooseImgDialog(this);
            chooseImgDialog.setChooseClickListener(this);
            chooseImgDialog.setCancelable(true);
            chooseImgDialog.setCanceledOnTouchOutside(true);
        }
        if (chooseImgDialog.isShowing()) {
            chooseImgDialog.dismiss();
        } else {
            chooseImgDialog.show();
        }
    }

    /**
     * Sends a new comment with the ids from submitInfo and the current rating, where keys may be
     * null when there are no photos. On success it shows a message, posts REFRESH_COMMENT and
     * finishes. On error it only closes the dialog, so the screen stays open for another try.
     */
    private void setCoachComment(String comments, String keys) {
        String classOrderId = submitInfo.classOrderId;
        int rating = ratingBarEnviroment.getRating();
        String coachId = submitInfo.coacheId;
        String classId = submitInfo.classId;

        String gymId = submitInfo.gymId;
        String ruleId = submitInfo.ruleId;
        FitcessServer.getTokenApi().addCoachComments(classOrderId, comments, keys, rating, coachId, classId, gymId, ruleId)
                .enqueue(new CustomCallback<ResultEntity<Void, Void>>(mContext) {
                    @Override
                    public void onSuccess(ResultEntity<Void, Void> data) {
                        closeLoadingDiaolg(loadingDialogFragment);
                        ToastUtils.showMessage("评论成功!");
                        Utils.postEvent(Event.REFRESH_COMMENT);
                        finish();
                    }

                    @Override
                    public void onError(ResultEntity<Void, Void> error) {
                        closeLoadingDiaolg(loadingDialogFragment);

                    }
                });
    }

    private void updateCoachComment(String comments, String keys) {
        // An edit sends the comment id and the new rating along with the old score, rounded as
        // when it was displayed; for example, 3.5 becomes 4.
        FitcessServer.getTokenApi().coachUpdate(submitInfo.commentsId, comments, keys, ratingBarEnviroment.getRating(), submitInfo.coacheId, Math.round(submitInfo.oldScore))
                .enqueue(new CustomCallback<ResultEntity<Void, Void>>(mContext) {

                    @Override
                    public void onSuccess(ResultEntity<Void, Void> data) {
                        closeLoadingDiaolg(loadingDialogFragment);
                        ToastUtils.showMessage("修改成功!");
                        Utils.postEvent(Event.REFRESH_COMMENT);
                        finish();
                    }

                    @Override
                    public void onError(ResultEntity<Void, Void> error) {
                        closeLoadingDiaolg(loadingDialogFragment);
                    }
                });
    }

    /**
     * The limit is checked only before the camera, which adds a single photo to the current list.
     */
    private void takePicture() {
        if (checkCurrentList()) {
            Intent intent = IntentHelper.openCamera(this);
            startActivityForResult(intent, Constants.REQUEST_IMAGE);
        }
    }

    private void selectPicture() {
        // The gallery receives the limit and the current selection, and its result replaces the
        // whole list in onActivityResult.
        Intent intent = IntentHelper.openGallery(this, DEFAULT_TOTAL, (ArrayList<String>) selectPhotos);
        // The gallery shares REQUEST_IMAGE with the camera. The "open_camera" extra in the
        // result tells them apart.
        startActivityForResult(intent, Constants.REQUEST_IMAGE);
    }

    private boolean checkCurrentList() {
        boolean flag = true;
        // With 6 photos already selected this returns false and shows a prompt, so the camera does
        // not open.
        if (selectPhotos.size() >= DEFAULT_TOTAL) {
            ToastUtils.showMessage("最多只能选择" + DEFAULT_TOTAL + "张图片");
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    boolean isFromCamera = data.getBooleanExtra(MultiImageSelectorActivity.EXTRA_OPEN_CAMERA, false);
                    if (paths != null && paths.size() > 0) {
                        // The camera returns one new picture, so it is added to the selection
                        // rather than replacing it.
                        if (isFromCamera) {
                            if (!TextUtils.isEmpty(paths.get(0)))
                                adapter.adds(paths.get(0));
                        } else {
                            adapter.refresh(paths);
                        }
                    }
                }
            }
        } else if (requestCode == Constants.DELETE_IMAGE) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("list");
                adapter.refresh(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChoose(ChooseImgDialog.ChooseMode mode) {
        switch (mode) {
            case CHOOSEIMG:
                selectPicture();
                break;
            case OPENCAMERA:
                takePicture();
                break;
        }
    }

    @Override
    public void onRatePicked(ProperRatingBar ratingBar) {
        int score = ratingBar.getRating();
        String comments = edtContent.getText().toString();
        if (TextUtils.isEmpty(comments) || comments.length() <= 3) {
            if (score >= 4) {
                edtContent.setText("好评!");
                // Places the caret after the three-character text.
                edtContent.setSelection(3);
            } else if (score < 4 && score > 2) {
                edtContent.setText("中评!");
                edtContent.setSelection(3);
            } else if (score > 0 && score <= 2) {
                edtContent.setText("差评!");
                edtContent.setSelection(3);
            }
        }
    }
}
