// Stand-in for the WeChat open SDK's web page share object. Not the real SDK: a plain holder of the URL.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
