// Stand-in for the Tencent live SDK's global settings. Not the real SDK: there is no native player to set up.
package com.tencent.rtmp;

public class TXLiveBase {
    public static String getSDKVersionStr() {
        // Fixed text; the real SDK returns its own version string.
        return "stand-in";
    }

    public static void setConsoleEnabled(boolean enabled) {
    }
}
