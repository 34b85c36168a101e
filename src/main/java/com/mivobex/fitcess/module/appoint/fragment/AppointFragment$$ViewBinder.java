/*
 * ButterKnife view binder for AppointFragment. bind looks up the tab layout and the pager by id in
 * source and casts them onto the fragment's fields. It returns an InnerUnbinder that later sets
 * the same two fields back to null.
 */
package com.mivobex.fitcess.module.appoint.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.mivobex.fitcess.R;
import com.mivobex.widget.MViewPaper;

public class AppointFragment$$ViewBinder<T extends AppointFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tablayout_appoint, "field 'tablayoutAppoint'");
    target.tablayoutAppoint = finder.castView(view, R.id.tablayout_appoint, "field 'tablayoutAppoint'");
    view = finder.findRequiredView(source, R.id.mviewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.mviewpager, "field 'mViewpager'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AppointFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is one-shot: target is cleared after the first call, so a second call throws
      // instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tablayoutAppoint = null;
      target.mViewpager = null;
    }
  }
}
