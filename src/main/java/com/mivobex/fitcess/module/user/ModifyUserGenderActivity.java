/*
 * Lets the user pick male or female and returns the choice to the screen that started it. initView
 * reads the starting value from the launching intent and shows it. Taps on either row go through
 * onClick to selectGender, which keeps currentGender and the two check images in step. The save
 * button puts currentGender in a result intent and finishes.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;

public class ModifyUserGenderActivity extends BaseActivity {

    @BindView(R.id.iv_gender_male)
    ImageView ivGenderMale;
    @BindView(R.id.ll_gender_male)
    LinearLayout llGenderMale;
    @BindView(R.id.iv_gender_female)
    ImageView ivGenderFemale;
    @BindView(R.id.ll_gender_female)
    LinearLayout llGenderFemale;

    /**
     * Gender code that gets sent back: 0 for female, 1 for any other choice made here.
     */
    int currentGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_modify_user_gender);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleTwo("性别", "保存");
        // A missing extra defaults to 1, and any value other than 0 is shown as male; for example
        // 2 becomes 1 once selectGender runs.
        currentGender=getIntent().getIntExtra(UserSetActivity.GENDER_KEY,1);
        if (currentGender==0){
            selectGender(Gender.FEMALE);
        } else{
            selectGender(Gender.MALE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @OnClick({ R.id.ll_gender_male, R.id.ll_gender_female,R.id.base_tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gender_male:
                selectGender(Gender.MALE);
                break;
            case R.id.ll_gender_female:
                selectGender(Gender.FEMALE);
                break;
            case R.id.base_tv_right:
                Intent intent = new Intent();
                // This is the last value selectGender set, and initView always calls it, so only 0
                // or 1 is sent.
                intent.putExtra(UserSetActivity.GENDER_KEY, currentGender);
                // The caller must check for MODIFY_GENDER_REQUEST and read the "gender" extra as 0 or 1.
                // Only the save button sets a result.
                setResult(UserSetActivity.MODIFY_GENDER_REQUEST, intent);
                finish();
                break;
        }
    }

    enum Gender {
        MALE,
        FEMALE,
        OTHER
    }

    /**
     * Both images are hidden first so exactly one ends up visible, and the enum is mapped to the
     * 0/1 code in the same step.
     */
    public void selectGender(Gender gender) {
        //重置
        ivGenderFemale.setVisibility(View.INVISIBLE);
        ivGenderMale.setVisibility(View.INVISIBLE);
        switch (gender) {
            case MALE:
                currentGender = 1;
                ivGenderMale.setVisibility(View.VISIBLE);
                break;
            case FEMALE:
                ivGenderFemale.setVisibility(View.VISIBLE);
                currentGender = 0;
                break;
            case OTHER:
                ivGenderMale.setVisibility(View.VISIBLE);
                currentGender = 1;
                break;
        }
    }
}
