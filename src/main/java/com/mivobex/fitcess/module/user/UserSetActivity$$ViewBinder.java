/*
 * Binds UserSetActivity's layout views to its fields and routes their clicks. bind looks up each
 * required view by id and casts it into the matching field. For the six clickable views it also
 * records the view in the unbinder and installs a listener that forwards to the activity's single
 * onClick. The returned InnerUnbinder keeps those six views so unbind can detach their listeners
 * and then null every bound field. Each bind allows exactly one unbind; a second call throws.
 */
package com.mivobex.fitcess.module.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of UserSetActivity reuse these bindings, because every field
 * written here is declared on UserSetActivity.
 */
public class UserSetActivity$$ViewBinder<T extends UserSetActivity> implements ViewBinder<T> {
    /**
     * source is the object the finder searches for ids. findRequiredView throws when an id is
     * missing and castView throws when the view has the wrong type, so the layout must hold all
     * twelve ids with matching widget types.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded in
        // it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onClick'");
        target.civHeader = finder.castView(view, R.id.civ_header, "field 'civHeader'");
        // The unbinder keeps its own reference to the view, separate from the activity field, so
        // it can still reach the view to remove the listener.
        unbinder.civHeaderView = view;
        // All six listeners call the same onClick with the clicked view, and onClick tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onClick'");
        target.rlNickname = finder.castView(view, R.id.rl_nickname, "field 'rlNickname'");
        unbinder.rlNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get no listener and are not stored in the unbinder; unbind only nulls
        // their fields.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        view = finder.findRequiredView(source, R.id.ll_signature, "field 'llSignature' and method 'onClick'");
        target.llSignature = finder.castView(view, R.id.ll_signature, "field 'llSignature'");
        unbinder.llSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id ll_content is bound to the field layoutContent; the names differ, so search by id
        // when tracing this view.
        view = finder.findRequiredView(source, R.id.ll_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.ll_content, "field 'layoutContent'");
        view = finder.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onClick'");
        target.llGender = finder.castView(view, R.id.ll_gender, "field 'llGender'");
        unbinder.llGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onClick'");
        target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
        unbinder.llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
        unbinder.llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * This is an overridable factory, so a subclass binder can return an unbinder that also clears
     * its own extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound activity until unbind runs, plus the six views that received click
     * listeners.
     */
    protected static class InnerUnbinder<T extends UserSetActivity> implements Unbinder {
        /**
         * Set to null after the first unbind, which marks these bindings as already cleared.
         */
        private T target;

        View civHeaderView;
        View rlNicknameView;
        View llSignatureView;
        View llGenderView;
        View llBirthdayView;
        View llAddressView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // This check makes a repeated unbind fail loudly instead of touching views that were
            // already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after unbind(target) returns, so if that step throws, target stays set.
            target = null;
        }

        /**
         * Each listener is removed before its field is nulled. The anonymous listeners capture
         * target, so a view that outlives the activity would otherwise keep it reachable.
         */
        protected void unbind(T target) {

            civHeaderView.setOnClickListener(null);
            target.civHeader = null;

            rlNicknameView.setOnClickListener(null);
            target.rlNickname = null;
            target.tvNickname = null;
            target.tvGender = null;
            target.tvBirthday = null;
            target.tvAddress = null;
            target.tvSignature = null;

            llSignatureView.setOnClickListener(null);
            target.llSignature = null;
            target.layoutContent = null;

            llGenderView.setOnClickListener(null);
            target.llGender = null;

            llBirthdayView.setOnClickListener(null);
            target.llBirthday = null;

            llAddressView.setOnClickListener(null);
            target.llAddress = null;
        }
    }
}
