/*
 * Edits the user's nickname and returns it to the launching screen. initView shows the nickname
 * passed in the intent, with the cursor at its end. The save button reads the text and refuses an
 * empty one with a prompt; otherwise it returns the text in a result intent and finishes.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;

public class ModifyUserNameActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;

    String userString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_modify_user_name);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleTwo("昵称", "保存");
        userString = getIntent().getStringExtra(UserSetActivity.USERNAME_KEY);
        // When no name is passed in, the field stays empty and no selection is set.
        if (userString != null) {
            etUsername.setText(userString);
            CharSequence text = etUsername.getText();

            // The check guards the cast. A selection at text.length() puts the cursor after the
            // last character, for example at index 5 for "abcde".
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }

        }
    }

    @OnClick(R.id.base_tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_tv_right:
                userString = etUsername.getText().toString();
                // Only empty text is refused; a name made of spaces passes because nothing is
                // trimmed.
                if (etUsername.length() == 0) {
                    showPromptDiaolg("请输入昵称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(UserSetActivity.USERNAME_KEY, userString);
                // The caller must check for MODIFY_USERNAME_REQUEST and read the "username" extra.
                setResult(UserSetActivity.MODIFY_USERNAME_REQUEST, intent);
                finish();
                break;
        }
    }
}
