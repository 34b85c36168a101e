/*
 * Wires the views of a UserFragment's layout into its fields through Butter Knife, and later
 * undoes that wiring. bind looks up each view by resource id in the source and casts it to the
 * type of the matching field. For the eleven clickable views it also records the view on an
 * InnerUnbinder and installs a listener that forwards to the target's single onClick. The returned
 * InnerUnbinder holds the target and those views. Its unbind detaches the listeners and nulls
 * every bound field. It works only after bind has finished and can succeed only once.
 */
package com.mivobex.fitcess.module.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter accepts any UserFragment subclass, so a subclass whose layout has the same
 * ids reuses these bindings unchanged.
 */
public class UserFragment$$ViewBinder<T extends com.mivobex.fitcess.module.user.fragment.UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the source has no view with this id, and the error message
    // includes the description string. A layout missing any of these ids therefore fails at bind
    // time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvRightDays, "field 'tvRightDays'");
    // castView converts the found view to the field's declared type. A view of an incompatible
    // class fails here, again reported with the field description.
    target.tvRightDays = finder.castView(view, R.id.tvRightDays, "field 'tvRightDays'");
    view = finder.findRequiredView(source, R.id.tv_leftdays, "field 'tvLeftdays'");
    target.tvLeftdays = finder.castView(view, R.id.tv_leftdays, "field 'tvLeftdays'");
    // The description names both a field and a method because this one view backs the ivProfile
    // field and is also a source for onClick.
    view = finder.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onClick'");
    target.ivProfile = finder.castView(view, R.id.ivProfile, "field 'ivProfile'");
    // The unbinder keeps its own reference to the view. That lets unbind clear the listener
    // through this reference, independently of the target's field.
    unbinder.profileView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view forwards itself to the same onClick, which tells the sources apart
        // by view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_my_qrcode, "field 'ivMyQrcode' and method 'onClick'");
    target.ivMyQrcode = finder.castView(view, R.id.iv_my_qrcode, "field 'ivMyQrcode'");
    unbinder.qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.line_user, "field 'lineUser' and method 'onClick'");
    target.lineUser = finder.castView(view, R.id.line_user, "field 'lineUser'");
    unbinder.lineUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_admission_code, "field 'llAddmissionCode' and method 'onClick'");
    target.llAddmissionCode = finder.castView(view, R.id.ll_admission_code, "field 'llAddmissionCode'");
    unbinder.admissionCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = finder.castView(view, R.id.ll_course, "field 'llCourse'");
    unbinder.courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // ivUserCoupon is bound as a field only. Taps on the coupon area are handled through llCoupon
    // below.
    view = finder.findRequiredView(source, R.id.iv_user_coupon, "field 'ivUserCoupon'");
    target.ivUserCoupon = finder.castView(view, R.id.iv_user_coupon, "field 'ivUserCoupon'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    unbinder.couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_motion_plan, "field 'llMotionPlan' and method 'onClick'");
    target.llMotionPlan = finder.castView(view, R.id.ll_motion_plan, "field 'llMotionPlan'");
    unbinder.motionPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_collection, "field 'llMyCollection' and method 'onClick'");
    target.llMyCollection = finder.castView(view, R.id.ll_my_collection, "field 'llMyCollection'");
    unbinder.myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_evaluation, "field 'llMyEvaluation' and method 'onClick'");
    target.llMyEvaluation = finder.castView(view, R.id.ll_my_evaluation, "field 'llMyEvaluation'");
    unbinder.myEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tvCustomerPhone and ivArrow get fields but no listener. Taps in that row are handled by
    // llContactCustomer.
    view = finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    target.tvCustomerPhone = finder.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.ll_contact_customer, "field 'llContactCustomer' and method 'onClick'");
    target.llContactCustomer = finder.castView(view, R.id.ll_contact_customer, "field 'llContactCustomer'");
    unbinder.contactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The caller must keep this unbinder to release the bindings later. Dropping it leaves the
    // listeners attached to the views.
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass that
   * tracks extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that received a listener, because unbind needs those views to
   * detach the listeners.
   */
  protected static class InnerUnbinder<T extends com.mivobex.fitcess.module.user.fragment.UserFragment> implements Unbinder {
    /**
     * Non-null while the bindings are live. unbind sets it to null to mark the bindings as
     * cleared.
     */
    private T target;

    /**
     * These view fields are package-private so that bind can assign them directly. Each stays set
     * until the unbinder itself is discarded.
     */
    View profileView;

    View qrcodeView;

    View lineUserView;

    View admissionCodeView;

    View courseView;

    View couponView;

    View motionPlanView;

    View myCollectionView;

    View myEvaluationView;

    View contactCustomerView;

    View feedbackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call hits this check and throws, because target was nulled by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overload runs before target is nulled, so it receives the live fragment whose fields
      // it clears.
      unbind(target);
      target = null;
    }

    /**
     * Dereferences every stored view, so it expects bind to have completed. A subclass can
     * override it to clear extra views and then call super.
     */
    protected void unbind(T target) {
      target.tvRightDays = null;
      target.tvLeftdays = null;
      // Removing the listener drops the anonymous object that captured the target, so the view no
      // longer refers to the fragment.
      profileView.setOnClickListener(null);
      target.ivProfile = null;
      target.tvUsername = null;
      target.tvAddress = null;
      target.tvAge = null;
      qrcodeView.setOnClickListener(null);
      target.ivMyQrcode = null;
      lineUserView.setOnClickListener(null);
      target.lineUser = null;
      admissionCodeView.setOnClickListener(null);
      target.llAddmissionCode = null;
      courseView.setOnClickListener(null);
      target.llCourse = null;
      target.ivUserCoupon = null;
      couponView.setOnClickListener(null);
      target.llCoupon = null;
      motionPlanView.setOnClickListener(null);
      target.llMotionPlan = null;
      myCollectionView.setOnClickListener(null);
      target.llMyCollection = null;
      myEvaluationView.setOnClickListener(null);
      target.llMyEvaluation = null;
      target.tvCustomerPhone = null;
      target.ivArrow = null;
      contactCustomerView.setOnClickListener(null);
      target.llContactCustomer = null;
      feedbackView.setOnClickListener(null);
      target.llFeedback = null;
    }
  }
}
