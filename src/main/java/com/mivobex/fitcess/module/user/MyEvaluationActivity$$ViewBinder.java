/*
 * Binds the evaluation list view into a MyEvaluationActivity and returns an unbinder that later
 * clears it. bind finds the view by id in source, casts it and stores it in the target's field.
 * The returned InnerUnbinder holds the target until unbind nulls that field and then drops its own
 * reference.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.mivobex.fitcess.R;

public class MyEvaluationActivity$$ViewBinder<T extends com.mivobex.fitcess.module.user.MyEvaluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_evaluation, "field 'lvEvaluation'");
    target.lvEvaluation = finder.castView(view, R.id.lv_evaluation, "field 'lvEvaluation'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mivobex.fitcess.module.user.MyEvaluationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind finds target already null and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvEvaluation = null;
    }
  }
}
