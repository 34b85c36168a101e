/*
 * Looks up the three views of MyAppointActivity by id and stores them in its fields. It also wires
 * the clickable image to onActivityClick through a debouncing listener. bind returns an
 * InnerUnbinder that keeps that image view, so unbind can remove the listener and null the fields.
 * Each unbinder can clear its bindings only once.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cunoraz.gifview.library.GifView;
import com.flyco.tablayout.CommonTabLayout;
import com.mivobex.fitcess.R;
import com.mivobex.widget.MViewPaper;

public class MyAppointActivity$$ViewBinder<T extends MyAppointActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, with the quoted text in the
    // message, so each field is either set or binding stops.
    view = finder.findRequiredView(source, R.id.tablayout_appoint, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout_appoint, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.mviewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.mviewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity' and method 'onActivityClick'");
    target.ivActivity = finder.castView(view, R.id.iv_activity, "field 'ivActivity'");
    // The unbinder holds this view so unbind can remove the click listener from the exact view it
    // was set on.
    unbinder.activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyAppointActivity> implements Unbinder {
    private T target;

    View activityView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind sets target to null after clearing, so a second call on the same unbinder lands
      // here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabLayout = null;
      target.mViewpager = null;
      // The listener is removed through the stored view before ivActivity is set to null.
      activityView.setOnClickListener(null);
      target.ivActivity = null;
    }
  }
}
