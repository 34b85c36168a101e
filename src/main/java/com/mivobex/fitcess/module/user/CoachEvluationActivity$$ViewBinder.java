/*
 * Connects a CoachEvluationActivity to its layout. bind looks up eleven views by id and casts each
 * into the matching field of the target. It also wires the comment button to the activity's
 * onClick through a debouncing listener. It returns an InnerUnbinder that remembers the button
 * view, so unbind can detach that listener and null every bound field. Binding must happen before
 * the activity touches those fields, and each binding can be unbound only once.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;
import com.mivobex.widget.MyGridView;
import com.mivobex.widget.rating.ProperRatingBar;

public class CoachEvluationActivity$$ViewBinder<T extends CoachEvluationActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the button view can be stored in it as soon
        // as that view is found.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error, so a layout missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.iv_gym_img, "field 'ivGymImg'");
        target.ivGymImg = finder.castView(view, R.id.iv_gym_img, "field 'ivGymImg'");
        view = finder.findRequiredView(source, R.id.tv_cocah_name, "field 'tvCoachName'");
        target.tvCoachName = finder.castView(view, R.id.tv_cocah_name, "field 'tvCoachName'");
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
        target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
        view = finder.findRequiredView(source, R.id.tv_evl_time, "field 'tvEvlTime'");
        target.tvEvlTime = finder.castView(view, R.id.tv_evl_time, "field 'tvEvlTime'");
        view = finder.findRequiredView(source, R.id.tv_gymname, "field 'tvGymCourse'");
        target.tvGymCourse = finder.castView(view, R.id.tv_gymname, "field 'tvGymCourse'");
        view = finder.findRequiredView(source, R.id.rating_bar_enviroment, "field 'ratingBarEnviroment'");
        target.ratingBarEnviroment = finder.castView(view, R.id.rating_bar_enviroment, "field 'ratingBarEnviroment'");
        view = finder.findRequiredView(source, R.id.tv_ratbar1_text, "field 'tvRatBarText'");
        target.tvRatBarText = finder.castView(view, R.id.tv_ratbar1_text, "field 'tvRatBarText'");
        view = finder.findRequiredView(source, R.id.gv_image_group, "field 'gvImageGroup'");
        target.gvImageGroup = finder.castView(view, R.id.gv_image_group, "field 'gvImageGroup'");
        view = finder.findRequiredView(source, R.id.edtContent, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edtContent, "field 'edtContent'");
        // The description names both the field and the click method because this one lookup serves
        // both the field assignment and the listener.
        view = finder.findRequiredView(source, R.id.button_comment, "field 'buttonComment' and method 'onClick'");
        target.buttonComment = finder.castView(view, R.id.button_comment, "field 'buttonComment'");
        // Kept on the unbinder because the target's field is nulled during unbind while the
        // listener still has to be removed from the view itself.
        unbinder.buttonCommentView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, and it
        // forwards each accepted click with the clicked view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_evl, "field 'llEvl'");
        target.llEvl = finder.castView(view, R.id.ll_evl, "field 'llEvl'");
        return unbinder;
    }

    /**
     * Overridable hook so a subclass binder can supply its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CoachEvluationActivity> implements Unbinder {
        private T target;

        View buttonCommentView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a binding that was already cleared, so a second unbind throws
            // instead of touching views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.ivGymImg = null;
            target.tvCoachName = null;
            target.tvClassName = null;
            target.tvEvlTime = null;
            target.tvGymCourse = null;
            target.ratingBarEnviroment = null;
            target.tvRatBarText = null;
            target.gvImageGroup = null;
            target.edtContent = null;
            // Clearing the listener drops the reference the anonymous listener holds to the
            // activity through the button view.
            buttonCommentView.setOnClickListener(null);
            target.buttonComment = null;
            target.llEvl = null;
        }
    }
}
