/*
 * Binds the activity's annotated view fields to views found by id in the given source. It also
 * attaches a click listener to the address view that calls the activity's onAddressClick. Each
 * lookup uses findRequiredView and then castView, so a view that is missing or has the wrong type
 * stops binding at that field. bind returns an InnerUnbinder holding the target and the address
 * view. Its unbind clears every bound field and removes the click listener, and it may be called
 * only once.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivobex.fitcess.R;
import com.mivobex.widget.GymBannerView;

public class NewGymDetailActivity$$ViewBinder<T extends NewGymDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup so the address view can be stored in it during
    // binding; the caller keeps the returned object and calls unbind to release the views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinator, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.frag_discover_appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.frag_discover_appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.gym_bannerview, "field 'gymBannerView'");
    target.gymBannerView = finder.castView(view, R.id.gym_bannerview, "field 'gymBannerView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onAddressClick'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The unbinder keeps its own reference to the address view so unbind can remove the listener
    // from that view directly.
    unbinder.tvAddressView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after one it has just
    // handled, and passes the clicked view on to onAddressClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stl_course, "field 'commonTabLayout'");
    target.commonTabLayout = finder.castView(view, R.id.stl_course, "field 'commonTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_course, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_course, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewGymDetailActivity> implements Unbinder {
    private T target;

    View tvAddressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, any later call throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.refreshLayout = null;
      target.coordinatorLayout = null;
      target.appBarLayout = null;
      target.gymBannerView = null;
      tvAddressView.setOnClickListener(null);
      target.tvAddress = null;
      target.commonTabLayout = null;
      target.viewPager = null;
    }
  }
}
