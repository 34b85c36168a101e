/*
 * Shows the current user's profile (photo, nickname, gender, birthday, city, signature) and lets
 * the user edit it. setUserInfo copies the stored user into working fields and views. Tapping a
 * row opens an editing activity for result, a date picker, or a photo-source dialog. Each returned
 * value updates a working copy, and isChanged decides whether the save button is shown. Save sends
 * the working copies to the server in one request. A new photo follows its own path: camera or
 * gallery, then an oval crop, then a Qiniu upload, then a separate editUserDetail call carrying
 * only the file key.
 */
package com.mivobex.fitcess.module.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivobex.fitcess.Constants;
import com.mivobex.imageselector.MultiImageSelectorActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.api.qiniu.QiniuUpload;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.User;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.imageselector.utils.SelCropHelper;
import com.mivobex.utils.DateUtil;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.birthday.DateTimePickerDialog;
import com.mivobex.widget.dialog.ChooseImgDialog;
import com.mivobex.widget.pop.IntentHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetActivity extends BaseActivity {

    //修改姓名请求码
    public final static int MODIFY_USERNAME_REQUEST = 0x1d;
    //修改性别请求码
    public final static int MODIFY_GENDER_REQUEST = 0x3d;
    //修改个性签名请求码
    public final static int MODIFY_SIGNATURE_REQUEST = 0x2d;
    //修改即时地址请求码
    public final static int MODIFY_ADDRESS_REQUEST = 0x4d;
    //传递的key 用户名
    public static final String USERNAME_KEY = "username";
    //传递的key 性别
    public static final String GENDER_KEY = "gender";
    //传递的key 个性签名
    public static final String SIGNATURE_KEY = "signature";
    //传递的key 地址
    public static final String ADDRESS_KEY = "address";
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    //性别中文显示
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_signature)
    RelativeLayout llSignature;
    @BindView(R.id.ll_content)
    LinearLayout layoutContent;
    /**
     * Snapshot of the stored user, taken in setUserInfo. isChanged compares every working copy
     * against it, so it must be set before any edit result arrives.
     */
    User user;
    /**
     * Kept so the save callback can close the same loading dialog that onSaveClick opened.
     */
    LoadingDialogFragment dialogFragment;
    //保存修改后的用户名
    private String modifyName = "";
    //修改个性签名
    private String modifySignature = "";
    //修改性别
    private int modifyGender;
    /**
     * Working copy of the city. It stays empty when no city is stored, even though the row then
     * shows a default city name.
     */
    private String modifAddress = "";

    /**
     * Working copy of the birthday used by isChanged. It is set from the stored user or from the
     * date picker.
     */
    private String moifyBirthday;
    /**
     * Set only by the date picker, so it is null until a date is picked. This is the birthday
     * value onSaveClick passes to the server.
     */
    private String birthday;

    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * Created lazily on the first photo tap and reused afterwards, so its listener is registered
     * only once.
     */
    ChooseImgDialog chooseImgDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        // The int overload is a different method from this no-argument override, so the call does
        // not recurse.
        setContentView(R.layout.activity_userset);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleTwo("设置", "保存");
        // The save button starts hidden and becomes visible only after an edit makes isChanged
        // return true.
        rlRightLayout.setVisibility(View.INVISIBLE);
        setUserInfo();


    }

    @Override
    public void setListener() {
        super.setListener();
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * Expects UserManager to hold a user, because user.getPhoto() is called without a null check.
     * A blank stored field leaves its working copy at the initial value and its view at the
     * layout's text.
     */
    public void setUserInfo() {
        user = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user.getPhoto())) {
            Glide.with(this).load(user.getPhoto()).into(civHeader);
        }
        // When loading the photo fails, the default avatar is shown instead.
        Glide.with(this)
                .load(user.getPhoto())
                .error(R.mipmap.img_default_man)
                .into(civHeader);
        if (!TextUtils.isEmpty(user.getUserName())) {
            modifyName = user.getUserName();
            tvNickname.setText(user.getUserName());
        }

        modifyGender = user.getGender();
        // Only 0 shows the female label; any other value, not just 1, shows the male label.
        if (modifyGender == 0) {

            tvGender.setText("女");
        } else {

            tvGender.setText("男");
        }
        if (!TextUtils.isEmpty(user.getBirthday())) {
            moifyBirthday = user.getBirthday();
            tvBirthday.setText(user.getBirthday());
        }

        // Without a stored city the row shows a fixed default name, but modifAddress stays empty.
        // isChanged and onSaveClick therefore see an empty address.
        if (!TextUtils.isEmpty(user.getCity())) {
            modifAddress = user.getCity();
            tvAddress.setText(modifAddress);
        } else {
            tvAddress.setText("上海");
        }
        if (!TextUtils.isEmpty(user.getSignature())) {
            tvSignature.setText(user.getSignature());
            modifySignature = user.getSignature();
        }
    }

    /**
     * Reached both through this annotation and through the listeners the view binder installs.
     * Dispatch is by view id.
     */
    @OnClick({R.id.civ_header, R.id.rl_nickname, R.id.ll_gender, R.id.ll_birthday, R.id.ll_address, R.id.ll_signature})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_header: //点击头像进行其他功能
                // The dialog is built and its listener set only on the first tap; later taps just
                // show it again.
                if (chooseImgDialog == null) {
                    chooseImgDialog = new ChooseImgDialog(this);
                    chooseImgDialog.setChooseClickListener(new ChooseImgDialog.ChooseImageListener() {
                        @Override
                        public void onChoose(ChooseImgDialog.ChooseMode mode) {
                            switch (mode) {
                                case OPENCAMERA://拍照
                                    takePicture();
                                    break;
                                case CHOOSEIMG://图库
                                    selectPicture();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                chooseImgDialog.show();

                break;
            case R.id.rl_nickname://点击用户名进行修改功能
                Intent intent = new Intent(this, ModifyUserNameActivity.class);
                if (user != null) {
                    // Passes the working copy rather than the stored name, so a second edit starts
                    // from the previous unsaved value.
                    intent.putExtra(USERNAME_KEY, modifyName);
                }
                startActivityForResult(intent, MODIFY_USERNAME_REQUEST);
                break;
            case R.id.ll_gender:
                intent = new Intent(this, ModifyUserGenderActivity.class);
                if (user != null) {
                    intent.putExtra(GENDER_KEY, modifyGender);
                }
                startActivityForResult(intent, MODIFY_GENDER_REQUEST);
                break;
            case R.id.ll_birthday:
                birthdayDialog();
                break;
            case R.id.ll_address: //点击地址进行修改
                // Unlike the other editors, no current value is passed to the address editor.
                intent = new Intent(this, ModifyUserAddressActivity.class);
                startActivityForResult(intent, MODIFY_ADDRESS_REQUEST);
                break;
            case R.id.ll_signature://点击个性签名进行修改
                intent = new Intent(this, ModifyUserSignatureActivity.class);

                if (user != null) {
                    intent.putExtra(SIGNATURE_KEY, modifySignature);
                }

                startActivityForResult(intent, MODIFY_SIGNATURE_REQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * 保存
     */
    public void onSaveClick() {
        // Sends all working copies in one request; positions filled with null or 0 carry no value
        // from this screen. Only a non-null result closes the loading dialog, posts
        // UPDATE_USERINFO and finishes the screen. An error only closes the dialog.
        dialogFragment = showLoadingDiaolg();
        //调用接口更改用户信息
        FitcessServer.getTokenApi().editUserDetail(
                modifyName,
                modifySignature,
                null,
                null,
                modifyGender, //0:女  1:男
                birthday,
                0,
                0,
                null,
                0,
                modifAddress,
                null
        ).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> result) {
                if (result != null) {
                    closeLoadingDiaolg(dialogFragment);
                    showMessage("设置个人资料成功!");
                    Utils.postEvent(Event.UPDATE_USERINFO);
                    finish();
                }
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {
                closeLoadingDiaolg(dialogFragment);
            }
        });
    }

    /**
     * True when a working copy differs from the stored user; an empty or missing stored field
     * equals an empty working copy, so a new user's blank profile counts as unchanged.
     */
    public boolean isChanged() {
        // Example: stored signature null and working copy "" gives "".equals(""), so no change.
        // Gender is compared as plain ints.
        return modifyGender != user.getGender()
                || !blank(user.getUserName()).equals(blank(modifyName))
                || !blank(user.getSignature()).equals(blank(modifySignature))
                || !blank(user.getCity()).equals(blank(modifAddress))
                || !blank(user.getBirthday()).equals(blank(moifyBirthday));
    }

    private static String blank(String s) {
        // Maps null to "" so the equals calls in isChanged never see null.
        return s == null ? "" : s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on requestCode only. For the editor results resultCode is not checked, so any
        // returned Intent is used. Each editor branch ends by recomputing whether the save button
        // is visible.
        if (requestCode == MODIFY_GENDER_REQUEST) {
            if (data != null) {
                // If the extra is missing, the stored gender is used, so the result then counts as
                // unchanged.
                modifyGender = data.getIntExtra(GENDER_KEY, user.getGender());
                if (modifyGender == 0) {

                    tvGender.setText("女");
                } else {

                    tvGender.setText("男");
                }
                if (isChanged()) {
                    rlRightLayout.setVisibility(View.VISIBLE);
                } else {
                    rlRightLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else if (requestCode == MODIFY_SIGNATURE_REQUEST) {
            if (data != null) {
                // A missing extra sets the working copy to null. The view keeps its old text, and
                // blank() makes isChanged treat the null as empty.
                modifySignature = data.getStringExtra(SIGNATURE_KEY);
                if (modifySignature != null) {
                    tvSignature.setText(modifySignature);
                }
                if (isChanged()) {
                    rlRightLayout.setVisibility(View.VISIBLE);
                } else {
                    rlRightLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else if (requestCode == MODIFY_USERNAME_REQUEST) {
            if (data != null) {
                // Same pattern as the signature: a null name leaves the label unchanged, and
                // blank() treats it as empty when comparing.
                modifyName = data.getStringExtra(USERNAME_KEY);
                if (modifyName != null) {
                    tvNickname.setText(modifyName);
                }
                if (isChanged()) {
                    rlRightLayout.setVisibility(View.VISIBLE);
                } else {
                    rlRightLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else if (requestCode == MODIFY_ADDRESS_REQUEST) {
            if (data != null) {
                // The address editor's result replaces the working city; a null result is compared
                // as empty in isChanged.
                modifAddress = data.getStringExtra(ADDRESS_KEY);
                if (modifAddress != null) {
                    tvAddress.setText(modifAddress);
                }
                if (isChanged()) {
                    rlRightLayout.setVisibility(View.VISIBLE);
                } else {
                    rlRightLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else if (requestCode == 47) {
            if (data != null) {

                // The returned uri is converted to a file uri before the zoom intent is built and
                // launched for result.
                Uri uri = data.getData();

                // 先crop file
                Uri fileUri = SelCropHelper.convertUri(uri, this);
                Intent openAlbumIntent = SelCropHelper.getImageZoom(fileUri);

                startActivityForResult(openAlbumIntent, 63);
            }

        } else if (requestCode == Constants.REQUEST_IMAGE) {
            // Camera and gallery both use REQUEST_IMAGE. data is read only after RESULT_OK, and only the
            // first path of "select_result" is used.
            if (resultCode == RESULT_OK) {
                List<String> pathList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (pathList != null && pathList.size() > 0) {
                    // Example: for paths [a, b], only a is cropped; a null or empty list does
                    // nothing.
                    String path = pathList.get(0);
                    Uri fileUri = Uri.fromFile(new File(path));
                    // Requests an oval 1:1 crop sized 150 by 150. The cropper reports back under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the next branch handles.
                    CropImage.activity(fileUri)
                            .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .setAspectRatio(1, 1)
                            .setRequestedSize(150, 150)
                            .setBorderCornerThickness(0)
                            .start(this);
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The crop result is read before resultCode is checked. A cancelled crop matches
            // neither inner branch, so nothing happens.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                // Decodes the whole cropped file into a Bitmap, which is the form the uploader
                // takes.
                Bitmap bm = BitmapFactory.decodeFile(resultUri.getPath());

                new QiniuUpload().upload(bm, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the response's "key" names the stored file, and an empty key
                        // is reported as a failure. On failure the upload's error text is shown.
                        if (info.isOK()) {
                            try {
                                String filekey = response.getString("key");
                                if (TextUtils.isEmpty(filekey)) {
                                    ToastUtils.showMessage("头像上传失败!");
                                } else {
                                    ToastUtils.showMessage("头像上传成功!");
                                    // Shows the uploaded image right away from the key, then
                                    // records the key on the profile through updateInfo.
                                    Glide.with(UserSetActivity.this)
                                            .load("http://cdn.fitness-app.example/" + filekey)
                                            .into(civHeader);
                                    updateInfo(filekey);
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            ToastUtils.showMessage(info.error);
                        }
                    }
                }, this);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    private void birthdayDialog() {
        DateTimePickerDialog dateTimePickerDialog = new
                DateTimePickerDialog(this, System.currentTimeMillis());
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                birthday = DateUtil.getStringByFormat(date, DateUtil.dateFormatYMD);
                String today = DateUtil.getStringByFormat(System.currentTimeMillis()
                        , DateUtil.dateFormatYMD);

                // String comparison of two dates in the same format. For example, a pick of
                // tomorrow sorts at or after today and is stored as today; a pick of today also
                // takes this branch and stays the same.
                if (today.compareTo(birthday) <= 0)
                    birthday = today;
                // birthday and moifyBirthday hold the same string here, so the value sent by save
                // matches the value compared by isChanged.
                moifyBirthday = birthday;
                if (moifyBirthday != null) {
                    tvBirthday.setText(birthday);
                }
                if (isChanged()) {
                    rlRightLayout.setVisibility(View.VISIBLE);
                } else {
                    rlRightLayout.setVisibility(View.INVISIBLE);
                }
            }

        });
        dateTimePickerDialog.show();
    }

    /**
     * Open Camera
     */
    private void takePicture() {
        Intent intent = IntentHelper.openCamera(this);
        // Shares REQUEST_IMAGE with the gallery, so both results go through the same crop path.
        startActivityForResult(intent, Constants.REQUEST_IMAGE);
    }

    /**
     * Open Album
     */
    private void selectPicture() {
        // Asks for a single image, which matches the result branch that reads only the first path.
        Intent intent = IntentHelper.openGallery(this, 1,null);
        startActivityForResult(intent, Constants.REQUEST_IMAGE);
    }


    /**
     * @param fileKey 图片的key(根据key 可以获取完整地址)
     */
    public void updateInfo(String fileKey) {

        // Sends only the new photo key plus the stored gender; other positions carry null or 0. It
        // runs right after upload, apart from the save button and the other working copies. On
        // success it posts UPDATE_USERINFO; errors produce no message here.
        FitcessServer.getTokenApi().editUserDetail(
                null,
                null,
                fileKey,
                null,
                user.getGender(), //0:女  1:男
                null,
                0,
                0,
                null,
                0,
                null,
                null
        ).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> data) {
                Utils.postEvent(Event.UPDATE_USERINFO);
                ToastUtils.showMessage("头像更新成功!");
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {

            }
        });
    }
}
