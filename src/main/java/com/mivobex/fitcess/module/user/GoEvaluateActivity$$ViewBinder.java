/*
 * Binds each annotated view of GoEvaluateActivity to its field and wires the comment button's
 * click to the activity's onClick. bind looks up every required view by id on the given source,
 * casts it to the field's type and stores it on the target. The InnerUnbinder it returns keeps the
 * target and the button view, so that unbind can later remove the listener and null every field.
 * bind must run before unbind, and unbind may run only once per binding.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;
import com.mivobex.widget.MyGridView;
import com.mivobex.widget.rating.ProperRatingBar;

public class GoEvaluateActivity$$ViewBinder<T extends GoEvaluateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error Butter Knife raises when this
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.button_comment, "field 'buttonComment' and method 'onClick'");
    target.buttonComment = finder.castView(view, R.id.button_comment, "field 'buttonComment'");
    // The unbinder keeps this view because it must clear the click listener even after the
    // target's field is nulled.
    unbinder.viewButtonComment = view;
    // A debouncing listener forwards the click to the activity's onClick, so rapid repeat taps do
    // not each start a submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are plain field bindings with no listeners, so the unbinder needs no
    // reference to them.
    view = finder.findRequiredView(source, R.id.rl_coach_visibility, "field 'rlCoachVisibility'");
    target.rlCoachVisibility = finder.castView(view, R.id.rl_coach_visibility, "field 'rlCoachVisibility'");
    view = finder.findRequiredView(source, R.id.tv_ratbar1_text, "field 'tvRatBarText'");
    target.tvRatBarText = finder.castView(view, R.id.tv_ratbar1_text, "field 'tvRatBarText'");
    view = finder.findRequiredView(source, R.id.ll_ratbar2, "field 'llRatbar2'");
    target.llRatbar2 = finder.castView(view, R.id.ll_ratbar2, "field 'llRatbar2'");
    view = finder.findRequiredView(source, R.id.ll_ratbar3, "field 'llRatbar3'");
    target.llRatbar3 = finder.castView(view, R.id.ll_ratbar3, "field 'llRatbar3'");
    view = finder.findRequiredView(source, R.id.rating_bar_enviroment, "field 'ratingBarEnviroment'");
    target.ratingBarEnviroment = finder.castView(view, R.id.rating_bar_enviroment, "field 'ratingBarEnviroment'");
    view = finder.findRequiredView(source, R.id.rating_bar_server, "field 'ratingBarServer'");
    target.ratingBarServer = finder.castView(view, R.id.rating_bar_server, "field 'ratingBarServer'");
    view = finder.findRequiredView(source, R.id.rating_bar_fac, "field 'ratingBarFac'");
    target.ratingBarFac = finder.castView(view, R.id.rating_bar_fac, "field 'ratingBarFac'");
    view = finder.findRequiredView(source, R.id.edtContent, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edtContent, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.gv_image_group, "field 'gvImageGroup'");
    target.gvImageGroup = finder.castView(view, R.id.gv_image_group, "field 'gvImageGroup'");
    view = finder.findRequiredView(source, R.id.ll_evl, "field 'llEvl'");
    target.llEvl = finder.castView(view, R.id.ll_evl, "field 'llEvl'");
    return unbinder;
  }

  /**
   * Being protected, this hook lets a subclass binder supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GoEvaluateActivity> implements Unbinder {
    private T target;

    View viewButtonComment;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" flag: it is nulled after the first call, so a
      // second unbind throws rather than touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // The listener is removed before the fields are nulled, so the detached view keeps no
      // reference back to the activity.
      viewButtonComment.setOnClickListener(null);
      target.buttonComment = null;
      target.rlCoachVisibility = null;
      target.tvRatBarText = null;
      target.llRatbar2 = null;
      target.llRatbar3 = null;
      target.ratingBarEnviroment = null;
      target.ratingBarServer = null;
      target.ratingBarFac = null;
      target.edtContent = null;
      target.gvImageGroup = null;
      target.llEvl = null;
    }
  }
}
