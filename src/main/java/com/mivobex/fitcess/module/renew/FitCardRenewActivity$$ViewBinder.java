/*
 * Connects FitCardRenewActivity's annotated fields to the views in its layout, and routes their
 * click and checked-change events to the activity's handler methods. bind looks up each required
 * view through the Finder and stores the cast view in the target field. It keeps the raw view in
 * the unbinder and attaches a listener that forwards to the target. The returned unbinder may run
 * only once: it detaches every listener through the kept views and nulls the target's fields.
 */
package com.mivobex.fitcess.module.renew;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mivobex.fitcess.R;

public class FitCardRenewActivity$$ViewBinder<T extends FitCardRenewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method, so a lookup failure says which binding
    // could not be satisfied.
    view = finder.findRequiredView(source, R.id.fitcardView, "field 'mFitCardView'");
    target.mFitCardView = finder.castView(view, R.id.fitcardView, "field 'mFitCardView'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'btnAliPay' and method 'onPaySelect'");
    target.btnAliPay = finder.castView(view, R.id.rl_alipay, "field 'btnAliPay'");
    // The raw view is kept here so that unbind can detach its listener even after the target field
    // has been nulled.
    unbinder.aliPayView = view;
    // Both payment rows forward to the same onPaySelect, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPaySelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'btnWXPay' and method 'onPaySelect'");
    target.btnWXPay = finder.castView(view, R.id.rl_wxpay, "field 'btnWXPay'");
    unbinder.wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPaySelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onUseClick'");
    target.btnUse = finder.castView(view, R.id.btn_use, "field 'btnUse'");
    unbinder.useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUseClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'checkBox' and method 'onCheckedChange'");
    target.checkBox = finder.castView(view, R.id.cb_protocol, "field 'checkBox'");
    // A checked-change listener is used rather than a click listener, so changing the box in code,
    // as with toggle or setChecked, also reaches onCheckedChange.
    unbinder.checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChange(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onProtocolClick'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    unbinder.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProtocolClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_click, "field 'btnProtocol' and method 'onUserProtocolClick'");
    target.btnProtocol = finder.castView(view, R.id.tv_protocol_click, "field 'btnProtocol'");
    unbinder.protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserProtocolClick(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder represented by {@code T}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that received a listener, so all the bindings can be undone
   * from one place.
   */
  protected static class InnerUnbinder<T extends FitCardRenewActivity> implements Unbinder {
    private T target;

    View aliPayView;

    View wxPayView;

    View useView;

    View checkBoxView;

    View protocolView;

    View protocolClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind fails instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Passing null to each setter removes the listener installed in bind, so the views no longer
     * hold callbacks that reference the activity.
     */
    protected void unbind(T target) {
      target.mFitCardView = null;

      aliPayView.setOnClickListener(null);
      target.btnAliPay = null;

      wxPayView.setOnClickListener(null);
      target.btnWXPay = null;

      useView.setOnClickListener(null);
      target.btnUse = null;

      ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
      target.checkBox = null;

      protocolView.setOnClickListener(null);
      target.tvProtocol = null;

      protocolClickView.setOnClickListener(null);
      target.btnProtocol = null;
    }
  }
}
