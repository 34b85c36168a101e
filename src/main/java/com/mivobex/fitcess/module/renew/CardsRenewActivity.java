/*
 * Lets the user pay for a course described by an OrderPayInfo passed in the launching intent,
 * optionally lowering the price with coupons. initView reads that extra, fills the course, time,
 * address and price views, defaults the pay method to Alipay and checks the agreement box, so the
 * view fields must already be bound by then. Tapping the coupon row fetches eligible coupons and
 * opens a selection screen, whose result in onActivityResult updates couponList and the shown
 * price. The use button hands the pay type, goods id, coupon ids and order number to PayHelper,
 * which reports back to this activity.
 */
package com.mivobex.fitcess.module.renew;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.active.CouponList;
import com.mivobex.bean.goods.Goods;
import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.other.ActiveEvent;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.MyCouponSelectActivity;
import com.mivobex.fitcess.module.user.UseRuleActivity;
import com.mivobex.utils.NumberUtil;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.dialog.AlertUpdateDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 购买课程
 */
public class CardsRenewActivity extends BaseActivity implements PayHelper.PayResultListener {

    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.llayout_coupon)
    LinearLayout couponLayout;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.llayout_totalprice)
    LinearLayout totalPrice;
    @BindView(R.id.tv_totalprice)
    TextView tvTotalPrice;
    @BindView(R.id.rl_alipay)
    RelativeLayout aliPayLayout;
    @BindView(R.id.rl_wxpay)
    RelativeLayout wxPayLayout;
    @BindView(R.id.cb_protocol)
    CheckBox checkBox;
    @BindView(R.id.btn_use)
    Button btnUse;

    String goodsId;
    OrderPayInfo orderPayInfo;
    /**
     * Kept so dissDialog closes the same dialog that showDialog opened.
     */
    LoadingDialogFragment loadingDialogFragment;
    PayHelper payHelper;
    PayHelper.PayType payType;

    /**
     * Holds the ids of the currently chosen coupons. Each selection result replaces its contents,
     * and getCouponString serializes it for payment.
     */
    List<String> couponList;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_cardsrenew);
    }

    @Override
    public void initView() {
        super.initView();

        setActionBarStyle("购买课程");

        // A missing extra or any other type closes the screen and returns before the other fields
        // are set, so payHelper stays null, which onDestroy checks.
        Serializable serializable = getIntent().getSerializableExtra(Constants.ORDER_PAY_INFO);
        if (serializable instanceof OrderPayInfo) {
            orderPayInfo = (OrderPayInfo) serializable;
        } else {
            finish();
            return;
        }

        couponList = new ArrayList<>();

        // Passing this activity as the listener is how PayHelper's results reach the
        // PayResultListener methods below.
        payHelper = new PayHelper(this);
        payHelper.setListener(this);

        setPayMethod(PayHelper.PayType.ALI);

        // setChecked(false) followed by toggle leaves the box checked. Because toggle always
        // changes the state, the bound checked listener runs with true and enables btnUse.
        checkBox.setChecked(false);
        checkBox.toggle();

        goodsId = orderPayInfo.payInfo.goodsId;

        tvCourse.setText(orderPayInfo.payInfo.className);

        tvCoupon.setText("请选择优惠券");
        tvAddress.setText(orderPayInfo.payInfo.gymName);

        String dateString = Utils.getDateString(orderPayInfo.payInfo.beginTime);
        String timeString = Utils.getCourseTimeStr(orderPayInfo.payInfo.beginTime, orderPayInfo.payInfo.endTime);
        tvTime.setText(String.format("%s %s", dateString, timeString));

        // 这个价格是最初的价格，使用优惠券后的价格也要显示出来
        tvTotalPrice.setText("¥" + NumberUtil.formatFloat(orderPayInfo.payInfo.price, 2));

    }

    /**
     * Both rows are cleared first, so at most one is selected. payType is recorded even for a
     * value other than ALI or WEIXIN, and then neither row is highlighted.
     */
    private void setPayMethod(PayHelper.PayType payMethod) {
        aliPayLayout.setSelected(false);
        wxPayLayout.setSelected(false);
        payType = payMethod;
        switch (payMethod) {
            case ALI:
                aliPayLayout.setSelected(true);
                break;
            case WEIXIN:
                wxPayLayout.setSelected(true);
                break;
        }
    }

    @OnClick({R.id.rl_alipay, R.id.rl_wxpay})
    public void onPayMethodClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                setPayMethod(PayHelper.PayType.ALI);
                break;
            case R.id.rl_wxpay:
                setPayMethod(PayHelper.PayType.WEIXIN);
                break;
        }
    }

    /**
     * Tapping the protocol text toggles the box as if the box were tapped, which updates btnUse
     * through onCheckedChange.
     */
    @OnClick(R.id.tv_protocol)
    public void onProtocolClick(View view) {
        checkBox.toggle();
    }

    @OnClick(R.id.tv_protocol_click)
    public void onUserProtocolClick(View view) {
        startIntent(UseRuleActivity.class);
    }

    /**
     * Returns without a request when the order info is absent.
     */
    @OnClick(R.id.llayout_coupon)
    public void onCouponClick(View view) {
        if (orderPayInfo == null || orderPayInfo.payInfo == null) {
            return;
        }

        String goodsId = orderPayInfo.payInfo.goodsId;
        String orderId = orderPayInfo.payInfo.orderNumber;
        // An empty order number is passed to getCouponList as null, not as an empty string.
        if (TextUtils.isEmpty(orderId)) orderId = null;

        FitcessServer.getTokenApi().getCouponList(goodsId, orderId).enqueue(new CustomCallback<ResultEntity<Void, CouponList>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, CouponList> data) {
                // The response may arrive after the screen is closing, and this check keeps it
                // from starting the selection screen then.
                if (!isFinishing()) {
                    // A null response, a null result, or a null or empty list all lead to the
                    // no-coupons toast instead of the selection screen.
                    if (data != null && data.result != null && data.result.list != null && data.result.list.size() != 0) {
                        Intent intent = new Intent(CardsRenewActivity.this, MyCouponSelectActivity.class);
                        // A fresh Goods carries only the original price, so the selection screen
                        // sees the undiscounted amount.
                        Goods goods = new Goods();
                        goods.money = orderPayInfo.payInfo.price;
                        intent.putExtra("goods", goods);
                        intent.putExtra("couponList", (ArrayList<Coupon>) data.result.list);
                        // REQUESTCODE_SELECTCOUPON must match the requestCode checked in
                        // onActivityResult.
                        startActivityForResult(intent, Constants.REQUESTCODE_SELECTCOUPON);
                    } else {
                        ToastUtils.showMessage("没有该商品支持的优惠券");
                    }
                }
            }

            @Override
            public void onError(ResultEntity<Void, CouponList> error) {

            }
        });
    }

    @OnCheckedChanged(R.id.cb_protocol)
    public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            btnUse.setEnabled(true);
        } else {
            btnUse.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_use)
    public void onUseClick(View view) {
        // Coupon ids go as the single-quoted string from getCouponString. payType is ALI unless a
        // pay row was tapped.
        payHelper.startPay(payType, 1, goodsId, getCouponString(), orderPayInfo.payInfo.orderNumber);

    }

    @Override
    public void showDialog() {
        loadingDialogFragment = showLoadingDiaolg();
    }

    @Override
    public void dissDialog() {
        closeLoadingDiaolg(loadingDialogFragment);
    }

    /**
     * The list-refresh event is posted before the dialog appears, independent of which button is
     * later pressed.
     */
    @Override
    public void onSuccess(final PayResult result) {
        Utils.postEvent(Event.REFRESH_APPOINT_LIST_EVENT);
        showOrderDialog(result);
    }

    /**
     * The dialog ignores back presses and outside touches and shows no cancel button, so its
     * single button is the only way to close it.
     */
    public void showOrderDialog(final PayResult result) {
        final AlertUpdateDialog dialog = new AlertUpdateDialog(this).builder();
        dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        dialog.setTitle("课程预约成功");
        dialog.setContent("请于课程开始前10分钟到达健身房");

        // With no url, the button has a fixed label, opens MainActivity and posts the course and
        // user-info events. Otherwise its label comes from result.button, and it posts user-info
        // plus an ActiveEvent carrying the whole result.
        if (TextUtils.isEmpty(result.url)) {
            dialog.setSingleButton("查看课程", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dissmiss();
                    Intent intent = new Intent(CardsRenewActivity.this, MainActivity.class);
                    startActivity(intent);
                    Utils.postEvent(Event.SHOW_MYCOURSE_EVENT);
                    Utils.postEvent(Event.USER_INFO);
                }
            });
        } else {
            dialog.setSingleButton(result.button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dissmiss();
                    Intent intent = new Intent(CardsRenewActivity.this, MainActivity.class);
                    startActivity(intent);
                    Utils.postEvent(Event.USER_INFO);
                    ActiveEvent activeEvent = new ActiveEvent();
                    activeEvent.payResult = result;
                    Utils.postEvent(activeEvent);
                }
            });
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showCancel(false);
        dialog.show();
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULTCODE_SELECTCOUPON with data changes the coupon state. Backing out of the
        // selection screen keeps the previous choice and price.
        if (requestCode == Constants.REQUESTCODE_SELECTCOUPON && resultCode == Constants.RESULTCODE_SELECTCOUPON && data != null) {
            // These defaults restore the prompt text and a zero discount, which apply when the
            // selection comes back empty.
            String str = "请选择优惠券";
            float dis = 0.0f;
            List<Coupon> selList = (List<Coupon>) data.getSerializableExtra("selList");
            if (selList != null && selList.size() != 0) {
                // 都用红包的金额 抵消商品的金额
                for (Coupon coupon : selList) {
                    // Discounts add up. For example, coupons worth 10 and 5 give dis = 15, and the
                    // label uses that total.
                    dis = dis + coupon.money;
                }

                str = NumberUtil.formatFloat(dis, 2) + "元抵用券";

                List<String> tempList = new ArrayList<>();
                for (Coupon coupon : selList) {
                    tempList.add(coupon.id);
                }
                couponList.clear();
                couponList.addAll(tempList);
                tvCoupon.setText(str);
                setTotalPrice(dis);
            } else {
                tvCoupon.setText(str);
                couponList.clear();
                setTotalPrice(dis);
            }
        }
    }

    /**
     * Subtracts the coupon total from the original price and clamps the result at zero. For
     * example, price 30 with dis 35 gives -5, which is shown as zero rather than a negative
     * amount.
     */
    private void setTotalPrice(float dis) {
        float realPrice = orderPayInfo.payInfo.price - dis;
        if (realPrice <= 0) {
            realPrice = 0;
        }
        tvTotalPrice.setText("¥" + NumberUtil.formatFloat(realPrice, 2));
    }

    /**
     * Builds a JSON array from the ids and swaps double quotes for single ones. For example, ids a
     * and b become ['a','b'], and no coupons give [].
     */
    public String getCouponString() {
        JSONArray array = new JSONArray(couponList);
        return array.toString().replaceAll("\"", "'");
    }

    /**
     * payHelper is null when initView returned early, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payHelper != null) {
            payHelper.onDestroy();
        }
    }
}
