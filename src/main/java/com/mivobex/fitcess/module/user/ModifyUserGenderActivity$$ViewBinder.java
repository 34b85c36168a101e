/*
 * Connects ModifyUserGenderActivity to its layout through ButterKnife. bind looks up the male and
 * female rows and their check images by id and stores them in the activity's fields. It routes
 * clicks on both rows and on the base_tv_right view to the activity's onClick. The returned
 * InnerUnbinder keeps the three views that received listeners, so unbind can detach them and null
 * the activity's fields; it can be called only once.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class ModifyUserGenderActivity$$ViewBinder<T extends ModifyUserGenderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the bound layout; the text names the field
    // or method that needed it, for that error message.
    view = finder.findRequiredView(source, R.id.iv_gender_male, "field 'ivGenderMale'");
    target.ivGenderMale = finder.castView(view, R.id.iv_gender_male, "field 'ivGenderMale'");
    view = finder.findRequiredView(source, R.id.ll_gender_male, "field 'llGenderMale' and method 'onClick'");
    target.llGenderMale = finder.castView(view, R.id.ll_gender_male, "field 'llGenderMale'");
    unbinder.llGenderMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gender_female, "field 'ivGenderFemale'");
    target.ivGenderFemale = finder.castView(view, R.id.iv_gender_female, "field 'ivGenderFemale'");
    view = finder.findRequiredView(source, R.id.ll_gender_female, "field 'llGenderFemale' and method 'onClick'");
    target.llGenderFemale = finder.castView(view, R.id.ll_gender_female, "field 'llGenderFemale'");
    unbinder.llGenderFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // base_tv_right gets only a listener and no activity field, so the unbinder holds the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.base_tv_right, "method 'onClick'");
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

  protected static class InnerUnbinder<T extends ModifyUserGenderActivity> implements Unbinder {
    private T target;

    View llGenderMaleView;

    View llGenderFemaleView;

    View baseTvRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching a cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops the anonymous listeners' hold on target, along with clearing
     * the view fields.
     */
    protected void unbind(final T target) {
      target.ivGenderMale = null;

      llGenderMaleView.setOnClickListener(null);
      target.llGenderMale = null;

      target.ivGenderFemale = null;

      llGenderFemaleView.setOnClickListener(null);
      target.llGenderFemale = null;

      baseTvRightView.setOnClickListener(null);
    }
  }
}
