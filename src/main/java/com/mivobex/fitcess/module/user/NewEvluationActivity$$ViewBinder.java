/*
 * Binds the comment tab bar and the comment pager of NewEvluationActivity and returns an unbinder
 * that clears both fields. bind finds each required view by id, casts it to the field's type and
 * assigns it. The unbinder keeps the target until unbind nulls both fields and then its own
 * reference, so a second unbind throws IllegalStateException.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.mivobex.fitcess.R;
import com.mivobex.widget.MViewPaper;

public class NewEvluationActivity$$ViewBinder<T extends com.mivobex.fitcess.module.user.NewEvluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tablayout_comments, "field 'tablayoutComments'");
    target.tablayoutComments = finder.castView(view, R.id.tablayout_comments, "field 'tablayoutComments'");
    // The id and the field name differ. The description string names the field mViewPaper for the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.mviewpager_comments, "field 'mViewPaper'");
    target.mViewPaper = finder.castView(view, R.id.mviewpager_comments, "field 'mViewPaper'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mivobex.fitcess.module.user.NewEvluationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tablayoutComments = null;
      target.mViewPaper = null;
    }
  }
}
