/*
 * Shares a web link. The WeChat paths wrap the url and title in a WXWebpageObject message and send
 * it through the IWXAPI the caller passes, with the scene choosing Moments or a chat. The QQ paths
 * build a UMWeb with title and thumbnail and fire a ShareAction for the chosen SHARE_MEDIA
 * platform.
 */
package com.teldatra.alias2.utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page: to WeChat through the given IWXAPI, to QQ and Qzone through UMeng share.
 */
public class ShareHelper {

    public void shareToWxTimeline(Activity activity, IWXAPI api, String url, String title, String thumb) {
        // WXSceneTimeline posts to Moments, while the friend path's WXSceneSession sends to a
        // chat.
        shareToWx(api, url, title, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareToWxFriend(Activity activity, IWXAPI api, String url, String title, String thumb) {
        shareToWx(api, url, title, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToQzone(Activity activity, Activity context, String url, String title, String thumb) {
        shareToQQ(activity, context, SHARE_MEDIA.QZONE, url, title, thumb);
    }

    public void shareToQQFriend(Activity activity, Activity context, String url, String title, String thumb) {
        shareToQQ(activity, context, SHARE_MEDIA.QQ, url, title, thumb);
    }

    private void shareToWx(IWXAPI api, String url, String title, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        // The WeChat app sends its reply to WXEntryActivity.onResp, which just closes for share
        // replies.
        api.sendReq(req);
    }

    private void shareToQQ(Activity activity, Context context, SHARE_MEDIA platform, String url, String title, String thumb) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // thumb goes to UMImage as given, together with context.
        web.setThumb(new UMImage(context, thumb));
        // Nothing here listens for the share result.
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }
}
