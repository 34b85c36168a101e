/*
 * Lets the user choose a card product and pay for it, with the payment itself run by a PayHelper.
 * During initView the protocol box ends up checked and Alipay is preselected. The goods list comes
 * from the launching intent when that intent carries a Coupon, and from the server otherwise.
 * Pressing btnUse reads the goods id, count and coupon list from mFitCardView and passes them,
 * with the chosen PayType, to payHelper. The activity serves as the helper's listener for the
 * loading dialog and the payment results, and it releases the helper in onDestroy.
 */
package com.mivobex.fitcess.module.renew;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.goods.Goods;
import com.mivobex.bean.goods.GoodsList;
import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.UseRuleActivity;
import com.mivobex.utils.Utils;
import com.mivobex.widget.FitCardView;
import com.mivobex.widget.LoadingDialogFragment;

import java.io.Serializable;
import java.util.List;

public class FitCardRenewActivity extends BaseActivity implements PayHelper.PayResultListener {


	Coupon coupon;
	@BindView(R.id.fitcardView)
	FitCardView mFitCardView;
	@BindView(R.id.rl_alipay)
	RelativeLayout btnAliPay;
	@BindView(R.id.rl_wxpay)
	RelativeLayout btnWXPay;
	@BindView(R.id.btn_use)
	Button btnUse;
	@BindView(R.id.cb_protocol)
	CheckBox checkBox;
	@BindView(R.id.tv_protocol)
	TextView tvProtocol;
	@BindView(R.id.tv_protocol_click)
	TextView btnProtocol;

	PayHelper.PayType payType;

	LoadingDialogFragment loadingDialogFragment;


	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_cardrenew);
	}
	@Override
	public void initView() {
		super.initView();
		setActionBarStyle("购卡续卡");
		initData();
	}

	@OnClick(R.id.tv_protocol)
	public void onProtocolClick(View v){
		// Flipping the box fires onCheckedChange, so tapping this text also enables or disables
		// btnUse.
		checkBox.toggle();
	}

	@OnClick(R.id.tv_protocol_click)
	public void onUserProtocolClick(View v){
		startIntent(UseRuleActivity.class);
	}
	@OnCheckedChanged(R.id.cb_protocol)
	public void onCheckedChange(CompoundButton buttonView, boolean isChecked){
		// btnUse is clickable only while the protocol box is checked; for example, unchecking the
		// box disables the button.
		if (isChecked){
			btnUse.setEnabled(true);
		}else {
			btnUse.setEnabled(false);
		}
	}

	@OnClick(R.id.btn_use)
	public void onUseClick(View v){
		// The values are read when the button is clicked, so they reflect what mFitCardView holds
		// at that moment, and no order number is passed.
		goodsId = mFitCardView.getGoodsId();
		goodsNum = mFitCardView.getGoodsNum();
		couponList = mFitCardView.getCouponList();
		payHelper.startPay(payType,goodsNum,goodsId,couponList,null);
	}

	@OnClick({R.id.rl_alipay, R.id.rl_wxpay})
	public void onPaySelect(View v) {
		// Any id other than the two payment rows is ignored, which leaves payType unchanged.
		switch (v.getId()) {
			case R.id.rl_alipay:
				setPayMethod(PayHelper.PayType.ALI);
				break;
			case R.id.rl_wxpay:
				setPayMethod(PayHelper.PayType.WEIXIN);
				break;
		}
	}

	private void setPayMethod(PayHelper.PayType payMethod) {
		// Both rows are cleared first so that, after the switch, exactly one row is shown as
		// selected.
		btnAliPay.setSelected(false);
		btnWXPay.setSelected(false);

		payType = payMethod;
		switch (payMethod) {
			case ALI:
				btnAliPay.setSelected(true);
				break;
			case WEIXIN:
				btnWXPay.setSelected(true);
				break;
		}
	}

	PayHelper payHelper;

	private void initData() {
		Serializable obj = getIntent().getSerializableExtra("coupon");
		// Forcing false before the toggle guarantees a change to checked, which reaches
		// onCheckedChange through the bound listener and enables btnUse.
		checkBox.setChecked(false);
		checkBox.toggle();
		// payHelper is created only here, so onUseClick and onDestroy depend on initView having
		// run first.
		payHelper = new PayHelper(this);

		setPayMethod(PayHelper.PayType.ALI);
		payHelper.setListener(this);
		if (obj instanceof Coupon) {
			coupon = (Coupon) obj;
			// The goods list is read from the intent only when a Coupon came with it; the cast is
			// unchecked, so this extra must hold Goods items.
			List<Goods> list = (List<Goods>) getIntent().getSerializableExtra("goodsList");
			mFitCardView.setGoodsList(list);
			mFitCardView.setCouponDetail(coupon);
		} else {
			FitcessServer.getApi().getGoodsList("").enqueue(new CustomCallback<ResultEntity<Void, GoodsList>>(this) {
				@Override
				public void onSuccess(ResultEntity<Void, GoodsList> data) {
					// The reply can arrive after the activity has started finishing, and in that
					// case the view is left alone.
					if (isFinishing()) {
						return;
					}
					GoodsList goodsList = data.result;
					List<Goods> list = goodsList.list;
					mFitCardView.setGoodsList(list);
				}

				@Override
				public void onError(ResultEntity<Void, GoodsList> error) {

				}
			});
		}

	}

	int goodsNum;
	String goodsId;
	String couponList;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the helper from the bus and clears its activity reference, so
		// startWXPay and queryAliPayResult return early from then on.
		payHelper.onDestroy();
	}

	@Override
	public void showDialog() {
		loadingDialogFragment = showLoadingDiaolg();
	}

	@Override
	public void dissDialog() {
		closeLoadingDiaolg(loadingDialogFragment);
	}

	@Override
	public void onSuccess(PayResult payResult) {
		// A confirmed payment is posted to the bus as Event.USER_INFO for any subscribers.
		Utils.postEvent(Event.USER_INFO);
	}

	@Override
	public void onFailure() {
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the coupon-selection result is forwarded to mFitCardView; any other request gets
		// only the base handling.
		if (requestCode == Constants.REQUESTCODE_SELECTCOUPON&&resultCode==Constants.RESULTCODE_SELECTCOUPON){
			mFitCardView.onActivityResult(data);
		}
	}
}
