/*
 * Binds WebActivity's webView field to the R.id.webview view and returns an unbinder that later
 * sets the field back to null.
 */
package com.mivobex.fitcess.module.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;
import com.mivobex.jsbridge.BridgeWebView;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works only once, because the target is nulled afterwards and a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.webView = null;
    }
  }
}
