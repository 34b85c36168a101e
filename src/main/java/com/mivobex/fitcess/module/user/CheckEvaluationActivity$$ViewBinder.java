/*
 * Binds the six view fields of CheckEvaluationActivity to views found by resource id and returns
 * an unbinder that clears them again. bind looks up each view through the Finder, casts it to the
 * field's type and assigns it to the target. The InnerUnbinder, made first, holds that same target
 * until unbind sets the same six fields to null.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;
import com.mivobex.widget.MyGridView;

public class CheckEvaluationActivity$$ViewBinder<T extends com.mivobex.fitcess.module.user.CheckEvaluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it refers to the target whose fields are
    // filled next. It is returned only after all six assignments.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from source. castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.check_el_name, "field 'checkElName'");
    target.checkElName = finder.castView(view, R.id.check_el_name, "field 'checkElName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.gym_score, "field 'gymScore'");
    target.gymScore = finder.castView(view, R.id.gym_score, "field 'gymScore'");
    view = finder.findRequiredView(source, R.id.check_comment_content, "field 'checkCommentContent'");
    target.checkCommentContent = finder.castView(view, R.id.check_comment_content, "field 'checkCommentContent'");
    view = finder.findRequiredView(source, R.id.check_ev_gridView, "field 'checkEvGridView'");
    target.checkEvGridView = finder.castView(view, R.id.check_ev_gridView, "field 'checkEvGridView'");
    view = finder.findRequiredView(source, R.id.ll_comment_img, "field 'llCommentImg'");
    target.llCommentImg = finder.castView(view, R.id.ll_comment_img, "field 'llCommentImg'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.mivobex.fitcess.module.user.CheckEvaluationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails because target is set to null below once the first call has cleared
      // the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets each field assigned in bind back to null, so the activity no longer holds its views.
     */
    protected void unbind(T target) {
      target.checkElName = null;
      target.ratingBar = null;
      target.gymScore = null;
      target.checkCommentContent = null;
      target.checkEvGridView = null;
      target.llCommentImg = null;
    }
  }
}
