/*
 * Runs a card purchase through Alipay or WeChat Pay, confirms the outcome with the server and
 * reports progress and results to a PayResultListener. startPay first asks the server for an
 * order. If the reply's payType is ACCOUNT, the helper goes straight to querying the trade state;
 * otherwise it hands the signed order to the payment SDK. The Alipay SDK runs on a worker thread
 * and returns its result to processAliPay through the handler, while the WeChat outcome arrives as
 * bus events in onEvent. The latest order replies are kept in alipayResult and mWxPayResult for
 * these later steps, and an unpaid or cancelled order is sent to cancelOrderTrade.
 */
package com.mivobex.fitcess.module.renew;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.order.AlipayResult;
import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.order.WXPayResult;
import com.mivobex.bean.other.Event;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayHelper {

    /**
     * These callbacks show and hide a loading dialog and report the final trade state; every call
     * site checks the listener for null first.
     */
    public interface PayResultListener {
        void showDialog();
        void dissDialog();
        void onSuccess(PayResult payResult);
        void onFailure();
    }
    Activity currentActivity;
    /**
     * The no-argument Handler is tied to the thread that builds the helper, so message 1, which
     * carries the Alipay result string, is handled there rather than on the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    processAliPay(msg);
                default:
                    break;
            }
        }
    };
    public PayHelper(Activity context) {
        currentActivity = context;
        // Registering lets onEvent receive bus events; onDestroy must be called to undo it.
        Utils.bus.register(this);
    }

    public enum PayType {
        ALI,
        WEIXIN
    }

    public void onDestroy() {
        Utils.bus.unregister(this);
        currentActivity = null;
    }

    /**
     * orderNumber is passed through to the order request for both payment types.
     */
    public void startPay(PayType payType, int goodsNum, String goodsId, String couponList, String orderNumber) {
        switch (payType) {
            case ALI:
                startAliPay(goodsNum, goodsId, couponList, orderNumber);
                break;
            case WEIXIN:
                startWXPay(goodsNum, goodsId, couponList, orderNumber);
                break;
        }
    }

    private void startAliPay(int goodsNum, String goodsId, String couponList, String orderNumber) {
        FitcessServer
                .getTokenApi()
                .getOrderTradeWithAlipay(goodsNum, goodsId, couponList, orderNumber)
                .enqueue(new CustomCallback<ResultEntity<Void, AlipayResult>>(currentActivity) {
                    @Override
                    public void onSuccess(ResultEntity<Void, AlipayResult> data) {
                        alipayResult = data.result;
                        // An ACCOUNT reply needs no SDK step, so the trade state is queried right
                        // away.
                        if (ACCOUNT.equals(alipayResult.payType)) {
                            queryAliPayResult();
                        } else {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // pay returns only after the Alipay flow has finished, so its
                                    // result string is posted back as message 1 for processAliPay.
                                    PayTask aliPay = new PayTask(currentActivity);
                                    String result = aliPay.pay(alipayResult.sign, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            new Thread(payRunnable).start();
                        }
                    }
                    @Override
                    public void onError(ResultEntity<Void, AlipayResult> error) {
                    }
                });
    }

    private void queryAliPayResult() {
        // This returns early once onDestroy has cleared the activity, and in that case no dialog
        // is shown.
        if (currentActivity == null) {
            return;
        }
        if (listener != null) {
            listener.showDialog();
        }
        // The last Alipay order is checked. The dialog is hidden on either reply, and a failed
        // trade cancels the order.
        FitcessServer
                .getTokenApi()
                .queryOrderTradePayResult(alipayResult.orderNumber)
                .enqueue(new CustomCallback<ResultEntity<Void, PayResult>>(currentActivity) {
                    @Override
                    public void onSuccess(ResultEntity<Void, PayResult> data) {
                        if (listener != null) {
                            listener.dissDialog();
                        }
                        PayResult result = data.result;
                        if (result.tradeState) {
                            ToastUtils.showMessage("支付成功");
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        } else {
                            ToastUtils.showMessage("支付失败");
                            errorPay(alipayResult.orderNumber);
                        }
                    }
                    @Override
                    public void onError(ResultEntity<Void, PayResult> error) {
                        if (listener != null) {
                            listener.dissDialog();
                        }
                    }
                });
    }

    private void processAliPay(Message msg) {
        String result = (String) msg.obj;
        // The raw SDK string is parsed so that its status can be compared.
        com.fitcess.gymapp.wxapi.PayResult payResult = new com.fitcess.gymapp.wxapi.PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // Statuses 9000 and 8000 both lead to a server query, and 8000 first shows a toast saying
        // the result is being confirmed; any other status cancels the order.
        if (TextUtils.equals(resultStatus, "9000")) {
            queryAliPayResult();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.showMessage("支付结果确认中");
            queryAliPayResult();
        } else {
            ToastUtils.showMessage("支付失败");
            errorPay(alipayResult.orderNumber);
        }
    }

    /**
     * Both replies are ignored, so the caller never learns whether the cancellation went through.
     */
    private void errorPay(String orderNumber) {
        FitcessServer
                .getTokenApi()
                .cancelOrderTrade(orderNumber)
                .enqueue(new CustomCallback<ResultEntity<Void, Void>>(currentActivity) {
                    @Override
                    public void onSuccess(ResultEntity<Void, Void> data) {
                    }

                    @Override
                    public void onError(ResultEntity<Void, Void> error) {
                    }
                });
    }

    AlipayResult alipayResult;

    /**
     * This is the payType value, shared by Alipay and WeChat replies, that marks an order needing
     * no SDK step.
     */
    public static final String ACCOUNT = "ACCOUNT";

    // --------------------------微信支付-------------------------------

    WXPayResult mWxPayResult;

    private void startWXPay(int goodsNum, String goodsId, String couponList, String orderNumber) {
        if (currentActivity == null) {
            return;
        }
        if (listener != null) {
            listener.showDialog();
        }
        FitcessServer.
                getTokenApi().
                getOrderTradeWithWX(goodsNum, goodsId, couponList, orderNumber)
                .enqueue(new CustomCallback<ResultEntity<Void, WXPayResult>>(currentActivity) {
                    @Override
                    public void onSuccess(ResultEntity<Void, WXPayResult> data) {
                        if (listener != null) {
                            listener.dissDialog();
                        }
                        WXPayResult wxPayResult = data.result;
                        // When a reply has no result, processing stops here after the dialog is
                        // hidden, and mWxPayResult keeps the previous order.
                        if (wxPayResult == null) {
                            return;
                        }
                        // The order is stored so that queryWxPayResult and the later bus events
                        // know which order to check or cancel.
                        mWxPayResult = wxPayResult;
                        if (TextUtils.equals(ACCOUNT, wxPayResult.payType)) {
                            queryWxPayResult();
                        } else {
                            // The app is registered before the request is sent, and each request
                            // field is copied from the server's signed reply; the outcome comes
                            // back later as a bus event.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(currentActivity, null);
                            msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

                            PayReq req = new PayReq();
                            req.appId = "WECHAT_APP_ID_PLACEHOLDER";
                            req.partnerId = wxPayResult.partnerid;
                            req.prepayId = wxPayResult.prepayid;
                            req.packageValue = wxPayResult.mPackage;
                            req.nonceStr = wxPayResult.noncestr;
                            req.timeStamp = wxPayResult.timestamp;
                            req.sign = wxPayResult.sign;
                            msgApi.sendReq(req);
                        }
                    }

                    @Override
                    public void onError(ResultEntity<Void, WXPayResult> error) {
                        if (listener != null) {
                            listener.dissDialog();
                        }
                    }
                });
    }

    private void queryWxPayResult() {
        // There is nothing to query until a WeChat order reply has been stored.
        if (mWxPayResult == null) {
            return;
        }
        FitcessServer
                .getTokenApi()
                .queryOrderTradePayResult(mWxPayResult.orderNumber)
                .enqueue(new CustomCallback<ResultEntity<Void, PayResult>>(currentActivity) {
                    @Override
                    public void onSuccess(ResultEntity<Void, PayResult> data) {
                        // Both outcomes are reported to the listener; an unpaid order is cancelled.
                        if (data.result.tradeState) {
                            ToastUtils.showMessage("微信支付成功");
                            if (listener != null) {
                                listener.onSuccess(data.result);
                            }
                        } else {
                            ToastUtils.showMessage("微信支付失败");
                            errorPay(mWxPayResult.orderNumber);
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onError(ResultEntity<Void, PayResult> error) {
                    }
                });
    }

    /**
     * The bus delivers posted events here, and each event is compared by reference against the
     * Event constants, so any other event is ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event == Event.WEIXIN_CANCLE_PAY) {
            // no WeChat order was created by this helper
            if (mWxPayResult != null) {
                errorPay(mWxPayResult.orderNumber);
            }
        } else if (event == Event.WEIXIN_PAY_SUCCESS_EVENT) {
            // A success event is still checked with the server before the listener is told about
            // it.
            queryWxPayResult();
        }
    }

    private PayResultListener listener;

    /**
     * Until a listener is set, dialog requests and results are dropped without notice.
     */
    public void setListener(PayResultListener payResultListener) {
        listener = payResultListener;
    }
}
