/*
 * Shows one gym comment for the order id passed in the launching Intent: the gym name, the score
 * as stars and as text, the comment text and, when there are any, its images in a grid. The
 * annotated view fields are bound in onCreate. initView reads the order id and starts the request.
 * The views are filled only in the asynchronous success callback of getCheckEvl.
 */
package com.mivobex.fitcess.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.comment.GymCommentInfo;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.CommentGridAdapter;
import com.mivobex.widget.MyGridView;

public class CheckEvaluationActivity extends BaseActivity {


    @BindView(R.id.check_el_name)
    TextView checkElName;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.gym_score)
    TextView gymScore;
    @BindView(R.id.check_comment_content)
    TextView checkCommentContent;
    @BindView(R.id.check_ev_gridView)
    MyGridView checkEvGridView;

    @BindView(R.id.ll_comment_img)
    LinearLayout llCommentImg;
    /**
     * Taken from the Intent extra "classOrderId" and passed to the request as is; it is null when
     * the extra is absent.
     */
    private String classOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up the views in the activity's current content, so the layout must
        // already be set here. The success callback writes to these fields.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        // Inflates the layout that holds every id bound above.
        setContentView(R.layout.activity_check_evaluation);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("查看评价");
        classOrderId = this.getIntent().getStringExtra("classOrderId");
        // Runs after classOrderId is read, because the request is built from it.
        getCheckEvl();

    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Requests the comment for classOrderId and fills the views on success. onError is empty, so a
     * failed request leaves the views as inflated.
     */
    public void getCheckEvl() {
        FitcessServer.getApi().getCommentsInfo(classOrderId).enqueue(new CustomCallback<ResultEntity<Void, GymCommentInfo>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, GymCommentInfo> data) {
                // The response can arrive after the activity has started closing; returning here
                // keeps its views untouched.
                if (isFinishing()) {
                    return;
                }
                // A result without commentInfo leaves the screen unchanged.
                if (data.result.commentInfo == null) return;
                checkElName.setText(data.result.commentInfo.gymName);
                ratingBar.setRating(data.result.commentInfo.score);
                // Concatenating with an empty string turns the numeric score into text for the
                // label.
                gymScore.setText(data.result.commentInfo.score + "");
                checkCommentContent.setText(data.result.commentInfo.comments);
                // The image block shows only when the comment has images.
                if (data.result.commentInfo.imageList != null && data.result.commentInfo.imageList.size() > 0) {
                    llCommentImg.setVisibility(View.VISIBLE);
                    checkEvGridView.setVisibility(View.VISIBLE);

                    // The grid is made visible first, then given an adapter over the comment's
                    // image list.
                    checkEvGridView.setAdapter(new CommentGridAdapter(mContext, data.result.commentInfo.imageList));
                } else {
                    // Both the wrapper and the grid are set to GONE, so a comment without images
                    // takes no layout space.
                    llCommentImg.setVisibility(View.GONE);
                    checkEvGridView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResultEntity<Void, GymCommentInfo> error) {

            }
        });
    }
}
