/*
 * Connects a CardsRenewActivity to its layout through ButterKnife. bind looks up each view by
 * resource id, casts it into the matching activity field, and attaches listeners that forward
 * clicks and check changes to the activity's handler methods. Each view that carries a listener is
 * also recorded in the InnerUnbinder that bind returns. Calling unbind on that object later clears
 * the activity's view fields and detaches every listener bind attached, and it may be called only
 * once.
 */
package com.mivobex.fitcess.module.renew;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class CardsRenewActivity$$ViewBinder<T extends com.mivobex.fitcess.module.renew.CardsRenewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view that gets a listener can be stored in
    // it as soon as it is found.
    CardsRenewActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field or method in that error. A layout missing any of these ids therefore fails here,
    // not later with a null field.
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The coupon row is both a field and a click target, so its description names both, and the
    // view is kept in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.llayout_coupon, "field 'couponLayout' and method 'onCouponClick'");
    target.couponLayout = finder.castView(view, R.id.llayout_coupon, "field 'couponLayout'");
    unbinder.couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.llayout_totalprice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.llayout_totalprice, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_totalprice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_totalprice, "field 'tvTotalPrice'");
    // The Alipay and WeChat rows both route to onPayMethodClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'aliPayLayout' and method 'onPayMethodClick'");
    target.aliPayLayout = finder.castView(view, R.id.rl_alipay, "field 'aliPayLayout'");
    unbinder.aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayMethodClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'wxPayLayout' and method 'onPayMethodClick'");
    target.wxPayLayout = finder.castView(view, R.id.rl_wxpay, "field 'wxPayLayout'");
    unbinder.wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayMethodClick(v);
      }
    });
    // The protocol check box gets a plain OnCheckedChangeListener rather than a debounced one, so
    // every change of state reaches onCheckedChange with the new value.
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'checkBox' and method 'onCheckedChange'");
    target.checkBox = finder.castView(view, R.id.cb_protocol, "field 'checkBox'");
    unbinder.checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onUseClick'");
    target.btnUse = finder.castView(view, R.id.btn_use, "field 'btnUse'");
    unbinder.useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseClick(v);
      }
    });
    // These two text views have no field on the activity, so the unbinder holds the only
    // references to them, which unbind needs to clear their listeners.
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onProtocolClick'");
    unbinder.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProtocolClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_click, "method 'onUserProtocolClick'");
    unbinder.userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserProtocolClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The view fields are package-private so bind can fill them directly while it attaches
   * listeners.
   */
  protected static class InnerUnbinder<T extends com.mivobex.fitcess.module.renew.CardsRenewActivity> implements Unbinder {
    private T target;

    View couponLayoutView;

    View aliPayView;

    View wxPayView;

    View checkBoxView;

    View useView;

    View protocolView;

    View userProtocolView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field on the activity and detaches the listener from each stored view. The
     * two protocol views only lose their listeners, since the activity has no field for them.
     */
    protected void unbind(T target) {
      target.tvCourse = null;
      target.tvTime = null;
      target.tvAddress = null;
      couponLayoutView.setOnClickListener(null);
      target.couponLayout = null;
      target.tvCoupon = null;
      target.totalPrice = null;
      target.tvTotalPrice = null;
      aliPayView.setOnClickListener(null);
      target.aliPayLayout = null;
      wxPayView.setOnClickListener(null);
      target.wxPayLayout = null;
      ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
      target.checkBox = null;
      useView.setOnClickListener(null);
      target.btnUse = null;
      protocolView.setOnClickListener(null);
      userProtocolView.setOnClickListener(null);
    }
  }
}
