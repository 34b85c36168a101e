/*
 * Finds the ListView of MyCouponSelectActivity by id and stores it in listView. The returned
 * InnerUnbinder sets that field back to null on unbind. unbind works once; a second call throws
 * IllegalStateException, because the target reference has been dropped.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class MyCouponSelectActivity$$ViewBinder<T extends MyCouponSelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    // castView converts the found view to the type of the listView field.
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCouponSelectActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
    }
  }
}
