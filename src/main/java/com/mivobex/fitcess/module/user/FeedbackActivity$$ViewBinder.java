/*
 * Connects a FeedbackActivity to its layout. Both text fields are looked up by id and cast into
 * the target. The submit button is wired to doSubmit through a debouncing listener but is not
 * stored in any activity field. The returned InnerUnbinder keeps the button view only to detach
 * its listener; unbind works once and throws on a second call.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.edtContent, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edtContent, "field 'edtContent'");
        view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
        target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
        // The button has no field on the activity, so this view is held only by the unbinder.
        view = finder.findRequiredView(source, R.id.btnSubmit, "method 'doSubmit'");
        unbinder.btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSubmit();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
        private T target;

        View btnSubmitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings that were already cleared, so a repeated unbind fails
            // instead of running twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.edtContent = null;
            target.edtPhone = null;
            // Removing the listener releases the listener's reference to the activity; there is no
            // button field to clear.
            btnSubmitView.setOnClickListener(null);
        }
    }
}
