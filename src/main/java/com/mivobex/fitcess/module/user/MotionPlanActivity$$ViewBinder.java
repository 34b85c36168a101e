/*
 * Binds MotionPlanActivity's four views with ButterKnife: the time grid (id additem, stored in
 * gridViewTime), the goal grid, the save row and the plan list. Only the ll_kept row gets a click
 * listener, which is routed to the activity's onClick. InnerUnbinder keeps that row so unbind can
 * remove the listener and then null all four fields. A second unbind throws.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class MotionPlanActivity$$ViewBinder<T extends MotionPlanActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The layout id additem fills the gridViewTime field; the names differ, so renaming either
    // side must keep this pairing.
    view = finder.findRequiredView(source, R.id.additem, "field 'gridViewTime'");
    target.gridViewTime = finder.castView(view, R.id.additem, "field 'gridViewTime'");
    view = finder.findRequiredView(source, R.id.motion_plan_grid, "field 'motionGrid'");
    target.motionGrid = finder.castView(view, R.id.motion_plan_grid, "field 'motionGrid'");
    view = finder.findRequiredView(source, R.id.ll_kept, "field 'llKept' and method 'onClick'");
    target.llKept = finder.castView(view, R.id.ll_kept, "field 'llKept'");
    // The row is kept in the unbinder so its listener can be removed later; the activity field is
    // cleared at the same time.
    unbinder.llKeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_motion_planning, "field 'lvMotionPlanning'");
    target.lvMotionPlanning = finder.castView(view, R.id.lv_motion_planning, "field 'lvMotionPlanning'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MotionPlanActivity> implements Unbinder {
    private T target;

    View llKeptView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.gridViewTime = null;

      target.motionGrid = null;

      llKeptView.setOnClickListener(null);
      target.llKept = null;

      target.lvMotionPlanning = null;
    }
  }
}
