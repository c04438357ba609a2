// Stand-in for the Facebook SDK's internal Utility (not served here). No Facebook page is ever opened
// here, so there are no cookies to clear.
package com.facebook.internal;

import android.content.Context;

public final class Utility {

    public static void clearFacebookCookies(Context context) {
    }
}
