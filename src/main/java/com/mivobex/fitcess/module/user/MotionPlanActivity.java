/*
 * Shows the user's exercise plan screen: a single-choice grid of times, a multi-choice grid of
 * goals, and a list of the user's motions, each opening a course detail screen. initView first
 * wires the adapters and requests the time and goal options, then requests the motion list. The
 * save row collects the chosen time id and goal ids in onKept and sends them in saveMotionPlan; on
 * success the motion list is fetched again. Results from the course detail screen update the
 * matching motion's booking fields in place.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.user.Motion;
import com.mivobex.bean.user.MotionGoal;
import com.mivobex.bean.user.MotionList;
import com.mivobex.bean.user.MotionPlan;
import com.mivobex.bean.user.MotionTime;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.NewCourseDetailActivity;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.fitcess.module.user.adapter.MoionMultiselectAdapter;
import com.mivobex.fitcess.module.user.adapter.MoionRadioAdapter;
import com.mivobex.fitcess.module.user.adapter.MoionSingleAdapter;
import com.mivobex.utils.ToastUtils;
import com.mivobex.widget.LoadingDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class MotionPlanActivity extends BaseActivity {

    @BindView(R.id.ll_kept)
    LinearLayout llKept;
    @BindView(R.id.additem)
    GridView gridViewTime;
    @BindView(R.id.motion_plan_grid)
    GridView motionGrid;
    @BindView(R.id.lv_motion_planning)
    ListView lvMotionPlanning;

    /**
     * This adapter is created only when the plan options arrive, so it is null until then.
     */
    MoionMultiselectAdapter moionMultiselectAdapter;
    MoionSingleAdapter moionSingleAdapter;
    private MoionRadioAdapter moionRadioAdapter;

    List<MotionTime> motionTimes;
    List<MotionGoal> motionGoals;
    List<Motion> motionList;

    MotionTime motionTime;
    /**
     * Holds the last chosen time id across saves. It starts at 0 and is overwritten only when a
     * time is selected.
     */
    private int motionTimeId;
    /**
     * Goal ids gathered by onKept for the next save request; the list is created together with the
     * plan options.
     */
    private ArrayList<String> motionGoalArrayList;
    LoadingDialogFragment loadingDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarStyle("运动计划");
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_motion_plan);
    }

    @Override
    public void initView() {
        super.initView();
        initTimeGoal();
        userMotionList();
    }


    /**
     * The time grid and motion list adapters are set up at once, but the goal grid adapter and
     * both grid click handlers are set up only after getMotionPlanList succeeds.
     */
    private void initTimeGoal() {

        moionSingleAdapter = new MoionSingleAdapter();
        gridViewTime.setAdapter(moionSingleAdapter);

        moionRadioAdapter = new MoionRadioAdapter();
        lvMotionPlanning.setAdapter(moionRadioAdapter);
        moionRadioAdapter.setOnItemClickListener(new OnItemClickListener<Motion>() {
            @Override
            public void onItemClick(int position, Motion motion, View view) {
                Intent intent = new Intent(MotionPlanActivity.this, NewCourseDetailActivity.class);
                intent.putExtra(Constants.COURSE_ID, motion.classId);
                // REQUESTCODE_DOORDER is matched in onActivityResult to copy the course's booking
                // state back into this list.
                startActivityForResult(intent, Constants.REQUESTCODE_DOORDER);
            }
        });

        FitcessServer.getTokenApi().getMotionPlanList().enqueue(new CustomCallback<ResultEntity<Void, MotionPlan>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, MotionPlan> data) {
                // The update is skipped when the screen is closing, so views are not touched after
                // finish.
                if (!isFinishing()) {
                    // Nothing is shown unless timeList is present; goalList is taken as it comes.
                    if (null != data && null != data.result
                            && null != data.result.timeList) {
                        motionTimes = data.result.timeList;
                        motionGoals = data.result.goalList;
                        moionSingleAdapter.setMotionTimes(motionTimes);
                        gridViewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Single choice: every time is cleared and then only the tapped
                                // one is marked. For example, tapping position 2 leaves isSelected
                                // set to 1 only at index 2.
                                Iterator<MotionTime> iterator = motionTimes.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().isSelected = 0;
                                }
                                motionTimes.get(position).isSelected = 1;
                                moionSingleAdapter.notifyDataSetChanged();
                            }
                        });

                        motionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Multi choice: each tap flips the tapped goal between 1 and 0 and
                                // leaves the others unchanged.
                                if (motionGoals.get(position).getIsSelected() == 1) {
                                    motionGoals.get(position).setIsSelected(0);
                                } else {
                                    motionGoals.get(position).setIsSelected(1);
                                }
                                moionMultiselectAdapter.notifyDataSetChanged();
                            }
                        });
                        motionGoalArrayList = new ArrayList<String>();
                        moionMultiselectAdapter = new MoionMultiselectAdapter();
                        moionMultiselectAdapter.updateList(motionGoals);
                        motionGrid.setAdapter(moionMultiselectAdapter);
                    }
                }
            }

            // Nothing is done on failure here; the lists stay null, so onKept returns without
            // saving.
            @Override
            public void onError(ResultEntity<Void, MotionPlan> entry) {

            }
        });
    }

    @OnClick({R.id.ll_kept})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_kept:
                onKept();
                break;
        }
    }

    public void onKept() {
        // Nothing to save until the plan lists have arrived.
        if (motionTimes == null || motionGoals == null) {
            return;
        }

        // getSelect returns -1 when the adapter reports no selection; otherwise its index picks
        // the time.
        if (moionSingleAdapter.getSelect() != -1) {
            motionTime = motionTimes.get(moionSingleAdapter.getSelect());
            motionTimeId = motionTime.id;
        }

        // The flag set by taps overrides the adapter's selection, because the last time with
        // isSelected 1 decides the id.
        for (MotionTime mt : motionTimes) {
            if (mt.getIsSelected() == 1) {
                motionTimeId = mt.id;
            }
        }
        // Rebuild from the current selection so a failed save does not leave stale ids behind
        motionGoalArrayList.clear();
        for (MotionGoal temp : motionGoals) {
            if (temp.getIsSelected() == 1) {
                motionGoalArrayList.add(temp.id);
            }
        }

        // A save needs at least one goal. The time id may still be the previous one or the default
        // 0.
        if (motionGoalArrayList.size() != 0 && motionGoalArrayList != null) {
            saveMotionPlan();
        } else {
            showMessage("请选择健身目的");
        }
    }

    private void saveMotionPlan() {
        loadingDialogFragment = showLoadingDiaolg();
        // Goal ids become a JSON array written with single quotes; for example ["3","7"] is sent
        // as ['3','7'].
        String motionGoalStr = new JSONArray(motionGoalArrayList).toString().replaceAll("\"", "\'");

        FitcessServer.getTokenApi().editMotionPlan(motionTimeId, motionGoalStr).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> data) {
                if (!isFinishing()) {
                    closeLoadingDiaolg(loadingDialogFragment);
                    // The motion list is fetched again after the save.
                    motionGoalArrayList.clear();
                    ToastUtils.showMessage("保存成功!");
                    userMotionList();
                }
            }

            @Override
            public void onError(ResultEntity<Void, Void> entry) {
                // Only the loading dialog is closed; the collected ids are rebuilt on the next
                // onKept.
                closeLoadingDiaolg(loadingDialogFragment);
            }
        });
    }

    /**
     * The motion list is replaced only when the response carries motions, so a failure keeps the
     * previous list.
     */
    public void userMotionList() {
        FitcessServer.getTokenApi().getUserMotionList().enqueue(new CustomCallback<ResultEntity<Void, MotionList>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, MotionList> data) {
                if (!isFinishing()) {
                    if (null != data && null != data.result
                            && null != data.result.motions) {
                        motionList = data.result.motions;
                        moionRadioAdapter.setMotion(motionList);
                    }
                }
            }

            @Override
            public void onError(ResultEntity<Void, MotionList> entry) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the course detail screen that name a course are applied.
        if (requestCode == Constants.REQUESTCODE_DOORDER && data != null) {
            String classId = data.getStringExtra(Constants.COURSE_ID);
            if (!TextUtils.isEmpty(classId)) {
                for (Motion motion : motionList) {
                    if (TextUtils.equals(classId, motion.classId)) {
                        // Each motion with the returned classId takes the new booking values; a
                        // missing extra keeps its current value.
                        motion.isOrder = data.getIntExtra(Constants.IS_ORDER, motion.isOrder);
                        motion.status = data.getIntExtra(Constants.ORDER_STATUS, motion.status);
                    }

                }
                moionRadioAdapter.notifyDataSetChanged();
            }

        }
    }
}
