/*
 * Binds the three views of UserLockActivity by resource id from the given source and casts each
 * into the matching target field. It returns an unbinder that later sets those fields back to
 * null. bind must run before the fields are read, and unbind can clear them only once.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class UserLockActivity$$ViewBinder<T extends UserLockActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created through an overridable factory method before any lookup, so a
    // subclass can supply its own InnerUnbinder.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lock_webView, "field 'lockWebView'");
    target.lockWebView = finder.castView(view, R.id.lock_webView, "field 'lockWebView'");
    view = finder.findRequiredView(source, R.id.lock_left_layout, "field 'lockLeftLayout'");
    target.lockLeftLayout = finder.castView(view, R.id.lock_left_layout, "field 'lockLeftLayout'");
    view = finder.findRequiredView(source, R.id.lock_tv_title, "field 'lockTvTitle'");
    target.lockTvTitle = finder.castView(view, R.id.lock_tv_title, "field 'lockTvTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserLockActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw instead of silently
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lockWebView = null;
      target.lockLeftLayout = null;
      target.lockTvTitle = null;
    }
  }
}
