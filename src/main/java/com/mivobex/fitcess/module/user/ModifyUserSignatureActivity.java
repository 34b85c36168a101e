/*
 * Puts the current signature from the intent extra into an edit field. When the title bar's 保存 is
 * tapped, it returns the text as the activity result and closes.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;

/**
 * Screen for editing the signature. A non-empty signature is returned to UserSetActivity.
 */
public class ModifyUserSignatureActivity extends BaseActivity {

    EditText etSignature;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_modify_user_signature);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleTwo("个性签名", "保存");
        etSignature = (EditText) findViewById(R.id.et_signature);
        // A missing extra leaves the field empty.
        String signature = getIntent().getStringExtra(UserSetActivity.SIGNATURE_KEY);
        if (signature != null) {
            etSignature.setText(signature);
            // Moves the cursor after the last character, so typing continues the existing text.
            etSignature.setSelection(etSignature.length());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a prompt and keeps the screen open. Whitespace-only text
                // passes, since the length is not trimmed.
                if (etSignature.length() == 0) {
                    showPromptDiaolg("请输入个性签名");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(UserSetActivity.SIGNATURE_KEY, etSignature.getText().toString());
                // The result code sent is MODIFY_SIGNATURE_REQUEST, so the caller's result
                // handling has to test for that value.
                setResult(UserSetActivity.MODIFY_SIGNATURE_REQUEST, intent);
                finish();
            }
        });
    }
}
