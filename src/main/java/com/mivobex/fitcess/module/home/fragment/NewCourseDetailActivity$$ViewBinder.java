/*
 * Connects a NewCourseDetailActivity to its layout. bind looks up each required view by id in
 * source, casts it to the field's type and assigns it, then hooks the order button and the site
 * row to the activity's onOrderClick and onSiteClick through debouncing click listeners. It
 * returns an InnerUnbinder holding the target and the two clickable views. Calling that unbinder's
 * unbind clears the eleven view fields and removes both listeners, and a second call throws.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;
import com.mivobex.widget.banner.BGABanner;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewCourseDetailActivity$$ViewBinder<T extends NewCourseDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if source has no view with the given id, and the quoted text names the
   * field or method for that error. A layout missing any of these ids therefore fails here, rather
   * than later with a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_autoscroll, "field 'bgaBanner'");
    // castView checks the view against the field's declared type, so a layout view of another
    // class fails at bind time.
    target.bgaBanner = finder.castView(view, R.id.vp_autoscroll, "field 'bgaBanner'");
    view = finder.findRequiredView(source, R.id.civ_coach_header, "field 'civHeader'");
    target.civHeader = finder.castView(view, R.id.civ_coach_header, "field 'civHeader'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
    target.tvCoachName = finder.castView(view, R.id.tv_coach_name, "field 'tvCoachName'");
    view = finder.findRequiredView(source, R.id.tv_coach_detail, "field 'tvCoachDatail'");
    target.tvCoachDatail = finder.castView(view, R.id.tv_coach_detail, "field 'tvCoachDatail'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderTimes'");
    target.tvOrderTimes = finder.castView(view, R.id.tv_order_num, "field 'tvOrderTimes'");
    view = finder.findRequiredView(source, R.id.tv_site, "field 'tvSite'");
    target.tvSite = finder.castView(view, R.id.tv_site, "field 'tvSite'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_course_details, "field 'tvCourseDetail'");
    target.tvCourseDetail = finder.castView(view, R.id.tv_course_details, "field 'tvCourseDetail'");
    view = finder.findRequiredView(source, R.id.tv_roomname, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tv_roomname, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.abb_order, "field 'btnOrder' and method 'onOrderClick'");
    target.btnOrder = finder.castView(view, R.id.abb_order, "field 'btnOrder'");
    // The view is kept on the unbinder so that unbind can remove the listener without going
    // through the activity's field.
    unbinder.btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onOrderClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coach_comments, "field 'llCoachComments'");
    target.llCoachComments = finder.castView(view, R.id.ll_coach_comments, "field 'llCoachComments'");
    // The site row has no field, so the unbinder's reference is the only handle kept for it.
    view = finder.findRequiredView(source, R.id.ll_site, "method 'onSiteClick'");
    unbinder.llSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSiteClick(clickedView);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @SuppressWarnings("unchecked") protected static class InnerUnbinder<T extends NewCourseDetailActivity>
      implements Unbinder {
    private T target;

    View btnOrderView;

    View llSiteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bgaBanner = null;
      target.civHeader = null;
      target.tvCoachName = null;
      target.tvCoachDatail = null;
      target.tvOrderTimes = null;
      target.tvSite = null;
      target.tvTime = null;
      target.tvCourseDetail = null;
      target.tvRoomName = null;
      btnOrderView.setOnClickListener(null);
      target.btnOrder = null;
      target.llCoachComments = null;


      llSiteView.setOnClickListener(null);
    }
  }
}
