/*
 * Feedback form. initView prefills the contact field with the mobile number from UserManager when
 * one exists, and doSubmit sends the trimmed content and contact to the server. Empty content is
 * refused locally. Success closes the screen, while failure shows the server's message and keeps
 * the input.
 */
package com.mivobex.fitcess.module.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.edtContent)
    EditText edtContent;

    @BindView(R.id.edtPhone)
    EditText edtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarStyle("意见反馈");
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initView() {
        super.initView();
        String contactMethod = UserManager.getInstance().getMobile();
        if (!TextUtils.isEmpty(contactMethod)) {
            edtPhone.setText(contactMethod);
        }
    }

    @OnClick(R.id.btnSubmit)
    public void doSubmit() {
        // Both values are trimmed, so whitespace-only content counts as empty; an empty contact is
        // still sent.
        String content = edtContent.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage("请输入反馈内容~");
            return;
        }
        FitcessServer.getApi().doFeedsback(phone, content).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> result) {
                showMessage("提交成功");
                finish();
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {
                // The server's errorMsg is shown as it is, and the form stays open for another
                // try.
                showMessage(error.errorMsg);
            }
        });
    }
}
