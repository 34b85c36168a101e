/*
 * Binds the required iRecyclerView view from a source object into a HomeFragment's field and
 * returns an unbinder that clears it again. bind finds the view by id, casts it and assigns it.
 * The returned InnerUnbinder sets the field back to null on its first unbind call.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'iRecyclerView'");
    return unbinder;
  }

  /**
   * Protected and non-final, so a subclass can return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any later call throws here instead of clearing the
      // fragment twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iRecyclerView = null;
    }
  }
}
