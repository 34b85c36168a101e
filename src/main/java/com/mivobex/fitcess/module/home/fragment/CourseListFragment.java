/*
 * Lists the courses of one class. getInstance builds the fragment with a Bundle whose "clazz"
 * entry holds a ClassList; initViews inflates the layout and binds the RecyclerView, and initData
 * fills a CourseListAdapter from that list. Tapping a course opens NewCourseDetailActivity for a
 * result, keyed by the course id. onActivityResult finds that course again by id, copies back its
 * order flag and status, and refreshes the list.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivobex.bean.courses.ClassList;
import com.mivobex.bean.courses.Course;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.LazyFragment;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.CourseListAdapter;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.widget.DividerItemDecoration;

public class CourseListFragment extends LazyFragment implements OnItemClickListener<Course>{

    @BindView(R.id.listview)
    RecyclerView recyclerView;
    private CourseListAdapter courseListAdapter;

    View mRootView;

    ClassList clazzList;

    public static Fragment getInstance() {
        // An empty Bundle is attached so initData's getArguments call has arguments to read.
        return getInstance(new Bundle());
    }

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new CourseListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.activity_course_list_fragment, container, false);

        // recyclerView must be bound here, before initData touches it.
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    protected void initData() {
        clazzList = (ClassList) getArguments().getSerializable("clazz");
        // A missing, null or empty course list leaves the RecyclerView without adapter or layout
        // manager, so nothing is shown and courseListAdapter stays null.
        if (clazzList != null && clazzList.courseList != null && clazzList.courseList.size() != 0) {
            courseListAdapter = new CourseListAdapter();
            courseListAdapter.setOnItemClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(courseListAdapter);
            courseListAdapter.setList(clazzList.courseList);
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUESTCODE_DOORDER must match the request code used in onItemClick. data is null when
        // the detail screen finishes without a result intent.
        if (requestCode == Constants.REQUESTCODE_DOORDER && data != null){
            String courseId = data.getStringExtra(Constants.COURSE_ID);
            if (clazzList != null && clazzList.courseList != null) {
                // Linear search by id; TextUtils.equals treats two nulls as equal, so a missing
                // COURSE_ID extra matches the first course whose id is also null.
                for (Course course : clazzList.courseList) {
                    if (TextUtils.equals(courseId, course.id)) {
                        // Each default is the course's current value, so an extra absent from the
                        // result leaves that field unchanged; only the first matching course is
                        // updated before the loop stops.
                        course.isOrder = data.getIntExtra(Constants.IS_ORDER, course.isOrder);
                        course.status = data.getIntExtra(Constants.ORDER_STATUS, course.status);
                        courseListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, Course data, View view) {
        // The position is checked against the list size, but the course id sent comes from data,
        // not from a lookup by position.
        int listSize = clazzList.courseList.size();
        if (position < listSize) {
            Intent intent = new Intent(getActivity(), NewCourseDetailActivity.class);
            intent.putExtra(Constants.COURSE_ID, data.id);
            startActivityForResult(intent, Constants.REQUESTCODE_DOORDER);
        }
    }
}
