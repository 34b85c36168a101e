/*
 * Connects the views of a CourseDetailActivity to its fields through ButterKnife. bind looks up
 * each required view by id in the given source and casts it into the matching target field. It
 * also hooks the address row and the appoint button to target.onClick through debouncing
 * listeners. The unbinder it returns keeps those two clickable views, so unbind can detach their
 * listeners before it nulls every bound field. unbind may run once per bind; a second call throws
 * IllegalStateException.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the two clickable views can be stored in it as
    // they are found; createUnbinder is a protected hook that a subclass can override to supply
    // its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout missing any of these ids stops binding at that view; castView then checks that the
    // view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.ivGymLogo, "field 'ivGymLogo'");
    target.ivGymLogo = finder.castView(view, R.id.ivGymLogo, "field 'ivGymLogo'");
    view = finder.findRequiredView(source, R.id.ivCourseDlPager, "field 'ivCourseDlPager'");
    target.ivCourseDlPager = finder.castView(view, R.id.ivCourseDlPager, "field 'ivCourseDlPager'");
    view = finder.findRequiredView(source, R.id.tv_course_num, "field 'tvCourseNum'");
    target.tvCourseNum = finder.castView(view, R.id.tv_course_num, "field 'tvCourseNum'");
    view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum'");
    target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
    view = finder.findRequiredView(source, R.id.ci_course_img, "field 'ciCourseImg'");
    target.ciCourseImg = finder.castView(view, R.id.ci_course_img, "field 'ciCourseImg'");
    view = finder.findRequiredView(source, R.id.rl_course_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.rl_course_address, "field 'llAddress'");
    // Keeping the view in the unbinder lets unbind reach it to clear the listener independently of
    // the target field.
    unbinder.llAddressView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself after the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_content, "field 'tvCourseContent'");
    target.tvCourseContent = finder.castView(view, R.id.tv_course_content, "field 'tvCourseContent'");
    // The button uses the same target.onClick as the address row, so the target has to tell the
    // two apart by view id.
    view = finder.findRequiredView(source, R.id.btn_appoint, "field 'btnAppoint' and method 'onClick'");
    target.btnAppoint = finder.castView(view, R.id.btn_appoint, "field 'btnAppoint'");
    unbinder.btnAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'tvCourseTime'");
    target.tvCourseTime = finder.castView(view, R.id.tv_course_time, "field 'tvCourseTime'");
    view = finder.findRequiredView(source, R.id.tv_course_address, "field 'tvCourseAddress'");
    target.tvCourseAddress = finder.castView(view, R.id.tv_course_address, "field 'tvCourseAddress'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_course_introduce, "field 'tvCourseIntroduce'");
    target.tvCourseIntroduce = finder.castView(view, R.id.tv_course_introduce, "field 'tvCourseIntroduce'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseDetailActivity> implements Unbinder {
    private T target;

    View llAddressView;

    View btnAppointView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, so a repeated call lands on this check instead
      // of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivGymLogo = null;
      target.ivCourseDlPager = null;
      target.tvCourseNum = null;
      target.llNum = null;
      target.ciCourseImg = null;
      // The listener is detached through the view kept at bind time, so the anonymous listener,
      // which holds target, is not left on the view.
      llAddressView.setOnClickListener(null);
      target.llAddress = null;
      target.tvCourseName = null;
      target.tvCourseContent = null;
      btnAppointView.setOnClickListener(null);
      target.btnAppoint = null;
      target.tvCourseTime = null;
      target.tvCourseAddress = null;
      target.ivArrow = null;
      target.tvCourseIntroduce = null;
    }
  }
}
