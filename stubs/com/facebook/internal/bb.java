// Stand-in for the Facebook SDK's internal Utility (obfuscated name bb, as the app writes it):
// b(context) = clearFacebookCookies. No Facebook page is ever opened here, so there are none.
package com.facebook.internal;

import android.content.Context;

public final class bb {

    public static void b(Context context) {
    }
}
