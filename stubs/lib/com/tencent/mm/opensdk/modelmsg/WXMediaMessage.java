// Stand-in for the WeChat open SDK's share message. Not the real SDK: a plain holder of what is shared.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
