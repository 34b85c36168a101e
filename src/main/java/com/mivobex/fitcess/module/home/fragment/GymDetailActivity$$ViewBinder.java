/*
 * Wires the views of GymDetailActivity's layout into its fields and click handling through
 * ButterKnife, and returns an unbinder that undoes the wiring. bind looks up each id in the
 * source, casts the view to the field's type and assigns it. Four of the views also get a
 * debouncing click listener that forwards to the activity's single onClick, and those four views
 * are kept in the unbinder. unbind must run after bind and only once: it nulls the same fields and
 * detaches the same listeners, and a second call throws.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class GymDetailActivity$$ViewBinder<T extends GymDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be recorded in it as soon as it is
        // found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is not in the source, and the quoted description
        // names the field or method in that error, so a layout that lacks any of these ids stops
        // binding here rather than leaving a field null.
        View view = finder.findRequiredView(source, R.id.ivGymLogo, "field 'ivGymLogo'");
        target.ivGymLogo = finder.castView(view, R.id.ivGymLogo, "field 'ivGymLogo'");
        view = finder.findRequiredView(source, R.id.ivGymLogoPager, "field 'ivGymLogoPager'");
        target.ivGymLogoPager = finder.castView(view, R.id.ivGymLogoPager, "field 'ivGymLogoPager'");
        view = finder.findRequiredView(source, R.id.tv_gym_single_num, "field 'tvSinglNnum'");
        target.tvSinglNnum = finder.castView(view, R.id.tv_gym_single_num, "field 'tvSinglNnum'");
        view = finder.findRequiredView(source, R.id.GymName, "field 'GymName'");
        target.GymName = finder.castView(view, R.id.GymName, "field 'GymName'");
        view = finder.findRequiredView(source, R.id.gym_score, "field 'gymScore'");
        target.gymScore = finder.castView(view, R.id.gym_score, "field 'gymScore'");
        view = finder.findRequiredView(source, R.id.tvGymDetail, "field 'tvGymDetail'");
        target.tvGymDetail = finder.castView(view, R.id.tvGymDetail, "field 'tvGymDetail'");
        // The description names both the field and onClick because this one view feeds both
        // bindings.
        view = finder.findRequiredView(source, R.id.iv_gym_map, "field 'ivGymMap' and method 'onClick'");
        target.ivGymMap = finder.castView(view, R.id.iv_gym_map, "field 'ivGymMap'");
        // Kept here so unbind can still reach this view's listener after the activity's field has
        // been nulled.
        unbinder.ivGymMapView = view;
        // The debouncing listener drops further clicks that arrive in quick succession, so a
        // double tap opens the map only once; the view is passed on so onClick can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_gym_news, "field 'ivGymNews' and method 'onClick'");
        target.ivGymNews = finder.castView(view, R.id.iv_gym_news, "field 'ivGymNews'");
        unbinder.ivGymNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_gym_tel, "field 'ivGymTel' and method 'onClick'");
        target.ivGymTel = finder.castView(view, R.id.iv_gym_tel, "field 'ivGymTel'");
        unbinder.ivGymTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tablayout_course, "field 'commonTabLayout'");
        target.commonTabLayout = finder.castView(view, R.id.tablayout_course, "field 'commonTabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager_course, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager_course, "field 'viewPager'");
        // No cast is needed because divView is declared as a plain View.
        target.divView = finder.findRequiredView(source, R.id.view_tab_div, "field 'divView'");
        view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum'");
        target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
        // base_right_layout has no field in the activity; only its click is bound, so the view is
        // held only by the unbinder.
        view = finder.findRequiredView(source, R.id.base_right_layout, "method 'onClick'");
        unbinder.baseRightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclass binders can override this to return an InnerUnbinder subclass that clears their own
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the four views that got click listeners and the bound activity; target also serves as
     * the already-unbound flag.
     */
    protected static class InnerUnbinder<T extends GymDetailActivity> implements Unbinder {
        View baseRightLayoutView;
        View ivGymMapView;
        View ivGymNewsView;
        View ivGymTelView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call is rejected instead of
            // touching the views again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // Dropping the reference releases the activity and arms the check above.
            target = null;
        }

        /**
         * Mirrors bind: each field it set is nulled and each listener it attached is removed,
         * including the one on the right-hand layout, which has no field.
         */
        protected void unbind(T target) {
            target.ivGymLogo = null;
            target.ivGymLogoPager = null;
            target.tvSinglNnum = null;
            target.GymName = null;
            target.gymScore = null;
            target.tvGymDetail = null;
            ivGymMapView.setOnClickListener(null);
            target.ivGymMap = null;
            ivGymNewsView.setOnClickListener(null);
            target.ivGymNews = null;
            ivGymTelView.setOnClickListener(null);
            target.ivGymTel = null;
            target.commonTabLayout = null;
            target.viewPager = null;
            target.divView = null;
            target.llNum = null;
            baseRightLayoutView.setOnClickListener(null);
        }
    }
}
