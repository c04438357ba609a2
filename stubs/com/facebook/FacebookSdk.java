// Stand-in for the Facebook SDK's FacebookSdk (not served here): there is no Facebook to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
