/*
 * Receives the result of a third-party login through Umeng's UMAuthListener. On success it copies
 * the returned profile fields into a MessageEvent and posts it on the default EventBus for
 * subscribers to pick up. The start, error and cancel callbacks do nothing.
 */
package com.teldatra.alias2.share;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldatra.api.bean.MessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareAuthListener implements UMAuthListener {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // 事件发送
        String name = map.get("name");
        // Values go by key: "name" becomes the name, "iconurl" the photo URL and "gender" the
        // gender text.
        String openid = map.get("openid");
        String iconUrl = map.get("iconurl");
        String gender = map.get("gender");
        String city = map.get("city");
        String province = map.get("province");
        // Turns the gender text into a code: "男" gives "1", "女" gives "2" and any other value
        // gives "0". For example, gender "女" sets "2" on the event.
        String sex = gender.equals("男") ? "1" : (gender.equals("女") ? "2" : "0");
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setName(name);
        messageEvent.setOpenid(openid);
        messageEvent.setPhotoUrl(iconUrl);
        messageEvent.setGender(sex);
        messageEvent.setCity(city);
        messageEvent.setProvince(province);
        // Goes to whichever subscribers are registered on the default bus at the moment of
        // posting.
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }
}
