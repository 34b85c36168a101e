/*
 * Lets the user write a new gym comment, or edit an existing one, with three star ratings, free
 * text and up to six photos. initView chooses the mode from intent extras, and setComment sizes
 * the photo grid and fills in default or saved values. On submit, onClick splits the selected
 * photos into remote http URLs and local files. Local files are uploaded through QiniuUpload
 * first, and its onSuccess callback merges the returned keys with the URLs before sending.
 * Otherwise the request goes straight to sendEvluation for a new comment or to updateGymComment
 * for an edit. Both requests close the loading dialog, and on success they broadcast
 * REFRESH_COMMENT and finish.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.api.qiniu.QiniuInfo;
import com.mivobex.api.qiniu.QiniuUpload;
import com.mivobex.bean.comment.MyComment;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoEvaluateActivity extends BaseActivity implements AdapterView.OnItemClickListener, QiniuUpload.Listener,ChooseImgDialog.ChooseImageListener {


    /**
     * Photo cap, enforced before the camera opens and passed to the gallery picker.
     */
    private static final int DEFAULT_TOTAL = 6;
    /**
     * classOrderId and gymId are read only in new-comment mode, while myComment is set only in
     * edit mode.
     */
    String classOrderId;
    String gymId;
    @BindView(R.id.button_comment)
    Button buttonComment;
    @BindView(R.id.rl_coach_visibility)
    RelativeLayout rlCoachVisibility;
    @BindView(R.id.tv_ratbar1_text)
    TextView tvRatBarText;
    @BindView(R.id.ll_ratbar2)
    LinearLayout llRatbar2;
    @BindView(R.id.ll_ratbar3)
    LinearLayout llRatbar3;
    @BindView(R.id.rating_bar_enviroment)
    ProperRatingBar ratingBarEnviroment;
    @BindView(R.id.rating_bar_server)
    ProperRatingBar ratingBarServer;
    @BindView(R.id.rating_bar_fac)
    ProperRatingBar ratingBarFac;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.gv_image_group)
    MyGridView gvImageGroup;
    @BindView(R.id.ll_evl)
    LinearLayout llEvl;
    private LoadingDialogFragment loadingDialogFragment;
    ChooseImgDialog chooseImgDialog;

    /**
     * Set once in initView, this decides whether submission adds a comment or updates myComment.
     */
    boolean isModify;
    // 根据图片间距和屏幕宽度来计算每一个item应有的宽度完美适配各种屏幕
    static int photoWidth,photoHeight;

    SelPhotoAdapter adapter;

    /**
     * Holds both already-uploaded photos as http URLs and newly picked local file paths, and
     * onClick tells them apart by the "http" prefix.
     */
    List<String> selectPhotos;

    QiniuUpload qiniuUpload;
    MyComment myComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, even though the layout has a text
        // field.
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
        setActionBarStyle("去评价");
        // 是否是修改评论
        isModify = getIntent().getBooleanExtra("isModify", false);
        // Edit mode needs a MyComment under "commentInfo", while new mode needs non-empty
        // classOrderId and gymId; failing either ends the activity.
        if (isModify) {
            Serializable object = getIntent().getSerializableExtra("commentInfo");
            if (object instanceof MyComment) {
                myComment = (MyComment) object;
            } else {
                finish();
            }
        } else {
            classOrderId = getIntent().getStringExtra("classOrderId");
            gymId = getIntent().getStringExtra("gymId");
            if (TextUtils.isEmpty(classOrderId) || TextUtils.isEmpty(gymId)) {
                finish();
            }
        }
        // The layout's first rating row is relabelled and the coach row hidden, leaving three
        // visible rating bars.
        tvRatBarText.setText("环境");
        rlCoachVisibility.setVisibility(View.GONE);
        llRatbar2.setVisibility(View.VISIBLE);
        llRatbar3.setVisibility(View.VISIBLE);
        setComment();
    }

    private void setComment() {
        int MIDDLE_SPACING = DisplayUtils.convertDipToPx(MyApp.getAppContext(), 16); //图片间距的dp值
        int imgWidth = DisplayUtils.getScreenWidth(MyApp.getAppContext());//屏幕的宽度
        // Three gaps are subtracted for three cells per row. For example, at 1080px wide and a
        // density of 3 the spacing is 48px, so the width is (1080 - 144) / 3 = 312 and the height
        // is 312 * 3 / 4 = 234.
        int width = (imgWidth - (MIDDLE_SPACING * 3)) / 3; //每一个item的最终大小
        int height = width * 3 / 4; // 每一个item的高度

        photoHeight = height;
        photoWidth = width;
        qiniuUpload = new QiniuUpload();
        // The upload object is built once here and reused for each submit, with compression on and
        // this activity as the receiver of onSuccess and onError.
        qiniuUpload.setCompress(true);
        qiniuUpload.setListener(this);
        selectPhotos = new ArrayList<>();
        // Edit mode restores the saved three scores, text and photo URLs; new mode starts every
        // bar at 5 stars.
        if (isModify) {
            ratingBarEnviroment.setRating(Math.round(myComment.score0));
            ratingBarServer.setRating(Math.round(myComment.score1));
            ratingBarFac.setRating(Math.round(myComment.score2));
            if (!TextUtils.isEmpty(myComment.comments)) {
                edtContent.setText(myComment.comments);
                // Places the cursor after the restored text so typing continues at the end.
                edtContent.setSelection(myComment.comments.length());
            }

            if (myComment.images != null && myComment.images.size() > 0) {
                selectPhotos.addAll(myComment.images);
            }
        } else {
            ratingBarEnviroment.setRating(5);
            ratingBarServer.setRating(5);
            ratingBarFac.setRating(5);
        }

        adapter = new SelPhotoAdapter(this);
        adapter.setData(selectPhotos,photoHeight , photoWidth);
        gvImageGroup.setAdapter(adapter);
        gvImageGroup.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last grid position opens the add-photo chooser. Any other position opens the preview
        // with deletion enabled, and its result comes back under DELETE_IMAGE.
        if (position == parent.getCount() - 1) {
            showPopup();
        } else {
            Intent intent = new Intent(this, GridImageActivity.class);
            // The cast selects the Serializable putExtra overload; selectPhotos is always the
            // ArrayList created in setComment.
            intent.putExtra("image", (ArrayList<String>) selectPhotos);
            intent.putExtra("position", position);
            intent.putExtra("isDelete", true);
            startActivityForResult(intent, Constants.DELETE_IMAGE);
        }
    }



    private void showPopup() {
        // The dialog is built once and reused, and each call toggles it between shown and
        // dismissed.
        if (chooseImgDialog == null){
            chooseImgDialog = new ChooseImgDialog(this);
            chooseImgDialog.setChooseClickListener(this);
            chooseImgDialog.setCancelable(true);
            chooseImgDialog.setCanceledOnTouchOutside(true);
        }
        if (chooseImgDialog.isShowing()){
            chooseImgDialog.dismiss();
        } else {
            chooseImgDialog.show();
        }
    }

    @Override
    public void onSuccess(List<QiniuInfo> list) {
        String comments = edtContent.getText().toString();
        List<String> keyList = new ArrayList<>();
        for (String key : selectPhotos) {
            if (!TextUtils.isEmpty(key) && key.startsWith("http")) {
                keyList.add(key);
            }
        }
        if (list != null && list.size() > 0) {
            for (QiniuInfo qiniuInfo : list) {
                keyList.add(qiniuInfo.key);
            }
        }
        String resultKey = StringUitls.convertListToString(keyList);
        // The loading dialog shown by onClick is closed by the request callback, not here.
        if (!isModify) {
            sendEvluation(comments, resultKey);
        } else {
            updateGymComment(comments, resultKey);
        }
    }

    /**
     * A failed upload submits nothing: the dialog closes and the user may try again.
     */
    @Override
    public void onError(String s) {
        closeLoadingDiaolg(loadingDialogFragment);
        ToastUtils.showMessage("图片上传失败!");
    }

    @OnClick(R.id.button_comment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_comment: {
                String comments = edtContent.getText().toString();
                // With no photos, keys is sent as null; otherwise empty entries are skipped and
                // each path is sorted by its "http" prefix.
                if (selectPhotos != null && selectPhotos.size() > 0) {

                    List<String> keyList = new ArrayList<>();
                    List<String> fileList = new ArrayList<>();

                    for (String path : selectPhotos) {
                        if (!TextUtils.isEmpty(path)) {
                            if (path.startsWith("http")) {
                                keyList.add(path);
                            } else {
                                fileList.add(path);
                            }
                        }
                    }

                    // When every photo is already remote, nothing is uploaded and the URLs are
                    // sent as they are.
                    if (fileList.size() == 0) {
                        String resultKeys = StringUitls.convertListToString(keyList);
                        if (!isModify) {

                            loadingDialogFragment = showLoadingDiaolg();
                            sendEvluation(comments, resultKeys);
                        } else {

                            loadingDialogFragment = showLoadingDiaolg();
                            updateGymComment(comments, resultKeys);
                        }
                    } else {

                        loadingDialogFragment = showLoadingDiaolg();
                        // The upload is asynchronous: submission continues in onSuccess, or stops
                        // in onError.
                        qiniuUpload.setUploadList(fileList);
                        qiniuUpload.upload(this);
                    }

                } else {
                    if (!isModify) {

                        loadingDialogFragment = showLoadingDiaolg();
                        sendEvluation(comments, null);
                    } else {

                        loadingDialogFragment = showLoadingDiaolg();
                        updateGymComment(comments, null);
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    private void sendEvluation(String comments, String keys) {
        // The three ratings are read at send time, so any change made during a photo upload is
        // included.
        FitcessServer.getTokenApi().addComments(classOrderId, comments, keys,
                ratingBarEnviroment.getRating(), ratingBarServer.getRating(), ratingBarFac.getRating(), gymId).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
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

    private void updateGymComment(String comments, String keys) {
        // The previous total score is sent with the new ratings; for example, saved scores 4, 5
        // and 3 give oldScore 12.
        int oldScore = myComment.score0 + myComment.score1 + myComment.score2;
        String commentsId = myComment.id;
        FitcessServer.getTokenApi().gymUpdate(commentsId, comments, keys,
                ratingBarEnviroment.getRating(), ratingBarServer.getRating(), ratingBarFac.getRating(), oldScore, myComment.gymId)
                .enqueue(new CustomCallback<ResultEntity<Void, Void>>(mContext) {
                    @Override
                    public void onSuccess(ResultEntity<Void, Void> data) {
                        ToastUtils.showMessage("修改成功!");
                        // The event lets other screens reload their comment lists before this one
                        // finishes.
                        Utils.postEvent(Event.REFRESH_COMMENT);
                        closeLoadingDiaolg(loadingDialogFragment);
                        finish();
                    }

                    @Override
                    public void onError(ResultEntity<Void, Void> error) {
                        closeLoadingDiaolg(loadingDialogFragment);
                    }
                });
    }


    private void takePicture() {
        // The camera is blocked once six photos are selected: with five it opens, with six it
        // shows a toast.
        if (checkCurrentList()) {
            Intent intent = IntentHelper.openCamera(GoEvaluateActivity.this);
            startActivityForResult(intent, Constants.REQUEST_IMAGE);
        }
    }

    private void selectPicture() {
        // Unlike the camera path, the gallery is not pre-checked; it receives the cap and the
        // current selection instead.
        Intent intent = IntentHelper.openGallery(GoEvaluateActivity.this, DEFAULT_TOTAL, (ArrayList<String>) selectPhotos);
        startActivityForResult(intent, Constants.REQUEST_IMAGE);
    }



    // 检测当前图片数是否小于最大值
    private boolean checkCurrentList() {
        if (selectPhotos.size() >= DEFAULT_TOTAL) {
            ToastUtils.showMessage("最多只能选择" + DEFAULT_TOTAL + "张图片");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片结果集
            if (data != null) {
                // Both camera and gallery return through REQUEST_IMAGE and the "select_result" extra.
                List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                boolean isFromCamera = data.getBooleanExtra(MultiImageSelectorActivity.EXTRA_OPEN_CAMERA, false);
                if (paths != null && paths.size() > 0) {
                    // A camera result adds only its first path, while a gallery result replaces
                    // the whole adapter data with the returned paths.
                    if(isFromCamera){
                        if(!TextUtils.isEmpty(paths.get(0))){
                            adapter.adds(paths.get(0));
                        }
                    }else {
                        adapter.refresh(paths);
                    }
                }
            }
        } else if (requestCode == Constants.DELETE_IMAGE && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("list");
            adapter.refresh(list);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChoose(ChooseImgDialog.ChooseMode mode) {
        // Both choices come back through onActivityResult under REQUEST_IMAGE.
        switch (mode) {
            case CHOOSEIMG:
                selectPicture();
                break;
            case OPENCAMERA:
                takePicture();
                break;
        }
    }

}
