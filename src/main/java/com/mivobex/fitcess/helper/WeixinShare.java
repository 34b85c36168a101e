/*
 * Shares a web page to WeChat. Glide first loads the ShareParams image as a Bitmap; only when it
 * arrives is a WXWebpageObject message built with the link, title, content and a square thumbnail,
 * then sent through the IWXAPI created in the constructor. The isTimeLine flag picks the timeline
 * scene instead of a chat session. If the image fails to load, a toast is shown and no request is
 * sent. The Activity serves both as the API context and as Glide's lifecycle owner.
 */
package com.mivobex.fitcess.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivobex.bean.htmlbean.ShareParams;
import com.mivobex.utils.BitmapUtil;
import com.mivobex.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShare {
    /**
     * Side length in pixels of the thumbnail. Both sides are forced to this value, so a 300×200
     * image becomes 150×150 and is stretched rather than cropped.
     */
    public static final int THUMB_SIZE = 150;
    IWXAPI api;
    Activity acitvity;

    public WeixinShare(Activity acitvity) {
        this.acitvity = acitvity;
        api = WXAPIFactory.createWXAPI(acitvity, "YOUR_WX_APP_ID");
    }

    public void sendTo(final ShareParams sp, final boolean isTimeLine) {
        String imageUrl = sp.image;
        //获取缩略图
        Glide.with(acitvity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //bitmap处理
                WXWebpageObject webObj=new WXWebpageObject();
                webObj.webpageUrl = sp.url;
                WXMediaMessage msg=new WXMediaMessage(webObj);
                msg.title = sp.title;
                msg.description = sp.content;
                // 设置缩略图
                Bitmap thumBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = BitmapUtil.getBitmapBytes(thumBmp);
                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // 调用api接口发送数据到微信
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ToastUtils.showMessage("分享图加载失败");
            }
        });
    }

    /**
     * Appends the current millisecond clock to type, so "webpage" at 12345 ms gives
     * "webpage12345"; a null type yields the digits alone.
     */
    String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
