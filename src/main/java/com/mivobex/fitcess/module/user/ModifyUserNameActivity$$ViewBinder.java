/*
 * Binds ModifyUserNameActivity's username EditText to its etUsername field and sends clicks on
 * base_tv_right to the activity's onClick, using ButterKnife. The InnerUnbinder returned by bind
 * keeps the clicked view, so unbind can remove its listener and clear etUsername. Calling unbind a
 * second time throws.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class ModifyUserNameActivity$$ViewBinder<T extends ModifyUserNameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.base_tv_right, "method 'onClick'");
    // Only the unbinder keeps this view, since the activity has no field for it.
    unbinder.baseTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyUserNameActivity> implements Unbinder {
    private T target;

    View baseTvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, which makes any second call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.etUsername = null;

      baseTvRightView.setOnClickListener(null);
    }
  }
}
