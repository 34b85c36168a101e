package com.mivobex.bean.other;

import com.mivobex.bean.order.PayResult;

/**
 * 释放 时 会 给个事件 刷新 活动
 */

public class ActiveEvent {

    /**
     * Carries whatever PayResult the sender set, which may be null.
     */
    public PayResult payResult;
}
