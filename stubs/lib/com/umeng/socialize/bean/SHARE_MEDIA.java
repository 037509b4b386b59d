// Stand-in for the UMeng share SDK's platform names. Not the real SDK.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The real enum lists many more platforms.
     */
    QQ, QZONE
}
