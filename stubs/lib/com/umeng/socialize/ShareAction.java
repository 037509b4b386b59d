// Stand-in for the UMeng share SDK's share builder. Not the real SDK: nothing is shared and no app is opened;
// share() does nothing (the app sets no callback to report to).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void share() {
    }
}
