/*
 * Binds the settings screen's eight text views and routes clicks from six views to the activity's
 * onClick. bind finds each required view by id, casts it and stores it in the target's field. For
 * each clickable view it keeps the view in the unbinder and sets a debouncing listener that
 * forwards the clicked view to target.onClick. unbind nulls every target field, then removes all
 * six listeners through the views kept in the unbinder. It is single use.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class UserCenteraSetActivity$$ViewBinder<T extends com.mivobex.fitcess.module.user.UserCenteraSetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded into it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.tv_current_version, "field 'tvCurrentVersion'");
    view = finder.findRequiredView(source, R.id.tv_inspect_update, "field 'tvInspectUpdate'");
    target.tvInspectUpdate = finder.castView(view, R.id.tv_inspect_update, "field 'tvInspectUpdate'");
    view = finder.findRequiredView(source, R.id.tv_clear_cache_num, "field 'tvClearCacheNum'");
    target.tvClearCacheNum = finder.castView(view, R.id.tv_clear_cache_num, "field 'tvClearCacheNum'");
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache'");
    target.tvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction' and method 'onClick'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    // The view is kept in the unbinder so its listener can be removed later. unbind nulls the
    // target's fields before it clears the listeners, so it cannot read them from there.
    unbinder.viewIntroduction = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable posted to the
    // main thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the activity's single onClick tells the
        // six sources apart by getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    unbinder.viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onClick'");
    target.tvAboutUs = finder.castView(view, R.id.tv_about_us, "field 'tvAboutUs'");
    unbinder.viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    unbinder.viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has a click method but no field, so only the unbinder keeps it and nothing is
    // assigned on the target.
    view = finder.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
    unbinder.viewCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    unbinder.viewClearCache = view;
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

  /**
   * Holds the target and the six clickable views until unbind. Clearing the listeners drops the
   * anonymous listeners, which keep a reference to the target.
   */
  protected static class InnerUnbinder<T extends com.mivobex.fitcess.module.user.UserCenteraSetActivity> implements Unbinder {
    private T target;

    View viewCheckVersion;

    View viewClearCache;

    View viewIntroduction;

    View viewUserAgreement;

    View viewAboutUs;

    View viewLogout;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled first and listeners removed second. This order works only because the
     * listener removal uses the unbinder's own view references.
     */
    protected void unbind(T target) {
      target.tvCurrentVersion = null;
      target.tvInspectUpdate = null;
      target.tvClearCacheNum = null;
      target.tvClearCache = null;
      target.tvIntroduction = null;
      target.tvUserAgreement = null;
      target.tvAboutUs = null;
      target.tvLogout = null;

      viewIntroduction.setOnClickListener(null);
      viewUserAgreement.setOnClickListener(null);
      viewAboutUs.setOnClickListener(null);
      viewLogout.setOnClickListener(null);
      viewCheckVersion.setOnClickListener(null);
      viewClearCache.setOnClickListener(null);
    }
  }
}
