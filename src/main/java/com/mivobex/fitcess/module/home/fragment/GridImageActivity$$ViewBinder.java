/*
 * Binds the ViewPager with id viewPager into GridImageActivity.viewPager through ButterKnife and
 * returns an unbinder that sets the field back to null. A missing or wrongly typed view makes bind
 * fail, and a second unbind throws IllegalStateException because the unbinder drops its target
 * after the first.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class GridImageActivity$$ViewBinder<T extends GridImageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GridImageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the field is cleared; bind attached no listener here.
     */
    protected void unbind(T target) {
      target.viewPager = null;
    }
  }
}
