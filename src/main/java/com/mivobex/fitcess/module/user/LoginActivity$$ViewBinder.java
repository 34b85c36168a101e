/*
 * Binds the login screen's views by id from the given source into the fields of a LoginActivity
 * target. For six views (user icon, send-code text, login button and the three social icons) it
 * also installs a click listener that forwards to target.onClick. bind returns an InnerUnbinder
 * that keeps those six views, so that unbind can later detach their listeners and null every one
 * of the thirteen bound fields.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;


public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup so each clickable view can be recorded on it as
        // it is found; createUnbinder is protected so a subclass can supply its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The text argument is used only in the exception raised when the id is absent from the
        // source; castView uses its text the same way when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        // The view is kept on the unbinder because unbind must still reach it to clear the
        // listener after the target field has been set to null.
        unbinder.userIconView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are only assigned to their field; the unbinder keeps no
        // reference to them.
        view = finder.findRequiredView(source, R.id.iv_username, "field 'ivUsername'");
        target.ivUsername = finder.castView(view, R.id.iv_username, "field 'ivUsername'");
        view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.iv_lock, "field 'ivLock'");
        target.ivLock = finder.castView(view, R.id.iv_lock, "field 'ivLock'");
        view = finder.findRequiredView(source, R.id.et_code_num, "field 'etCodeNum'");
        target.etCodeNum = finder.castView(view, R.id.et_code_num, "field 'etCodeNum'");
        view = finder.findRequiredView(source, R.id.tv_valid, "field 'tvValid' and method 'onClick'");
        target.tvValid = finder.castView(view, R.id.tv_valid, "field 'tvValid'");
        unbinder.tvValidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pre_time, "field 'preTime'");
        target.preTime = finder.castView(view, R.id.pre_time, "field 'preTime'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
        unbinder.btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shejiao, "field 'shejiao'");
        target.shejiao = finder.castView(view, R.id.shejiao, "field 'shejiao'");
        view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onClick'");
        target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
        unbinder.weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qq, "field 'qq' and method 'onClick'");
        target.qq = finder.castView(view, R.id.qq, "field 'qq'");
        unbinder.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'onClick'");
        target.weibo = finder.castView(view, R.id.weibo, "field 'weibo'");
        unbinder.weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller holds this object and calls unbind when the views are torn down, dropping the
        // listeners and the activity's view references.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind plus the six views that received listeners; the views stay
     * package-visible because bind fills them in directly.
     */
    protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
        private T target;
        View userIconView;
        View tvValidView;
        View btnLoginView;
        View weixinView;
        View qqView;
        View weiboView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding works only once: the target is nulled right after, so a second call fails
            // here with a clear error instead of a NullPointerException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are detached through the stored views and every bound field on the target is
         * reset to null; overrides receive a non-null target.
         */
        protected void unbind(T target) {
            userIconView.setOnClickListener(null);
            target.userIcon = null;
            target.ivUsername = null;
            target.edPhone = null;
            target.ivLock = null;
            target.etCodeNum = null;
            tvValidView.setOnClickListener(null);
            target.tvValid = null;
            target.preTime = null;
            target.tvTime = null;
            btnLoginView.setOnClickListener(null);
            target.btnLogin = null;
            target.shejiao = null;
            weixinView.setOnClickListener(null);
            target.weixin = null;
            qqView.setOnClickListener(null);
            target.qq = null;
            weiboView.setOnClickListener(null);
            target.weibo = null;
        }
    }
}
