// Stand-in for the Tencent live SDK's player listener (see TXLivePlayer for the events it gets). Not the real SDK.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
