/*
 * Connects CoachInfoActivity to its required list view and returns an object that undoes the link.
 * bind() finds rl_coach_view in the source, casts it and stores it in the target's rlCoachView
 * field. The returned InnerUnbinder keeps the target until unbind() nulls that field and drops its
 * own reference.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.mivobex.fitcess.R;

public class CoachInfoActivity$$ViewBinder<T extends CoachInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_coach_view, "field 'rlCoachView'");
    target.rlCoachView = finder.castView(view, R.id.rl_coach_view, "field 'rlCoachView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CoachInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any second unbind() fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlCoachView = null;
    }
  }
}
