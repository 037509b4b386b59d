// Stand-in for the WeChat open SDK's share message. Not the real SDK: a plain holder of the shared title.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;

    /**
     * mediaObject is dropped, unlike the library.
     */
    public WXMediaMessage(IMediaObject mediaObject) {
    }

    public interface IMediaObject {
    }
}
