// Stand-in for ShareSDK's entry point, not the real service: nothing leaves the process.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    /** The platform of that name, e.g. "QQ", "Wechat", "SinaWeibo"; the stand-in shares alike to each. */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
