/*
 * Binds and clears the fragment's list view. bind finds the required view with id listview in the
 * source, casts it and stores it in listView, then returns an unbinder that nulls that field.
 */
package com.mivobex.fitcess.module.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class CBDFirstFragment$$ViewBinder<T extends CBDFirstFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(
      T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CBDFirstFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Hook that clears the bound field; unbind() calls it once per binding.
     */
    protected void unbind(T target) {
      target.listView = null;
    }
  }
}
