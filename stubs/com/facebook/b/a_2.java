// Stand-in for the Facebook SDK's AppLinkData (obfuscated name a_2, as the app writes it):
// a(context, handler) = fetchDeferredAppLinkData, a() = getTargetUri. Deferred links come from
// Facebook's servers, which can't be reached here, so the handler is told there is none.
package com.facebook.b;

import android.content.Context;
import android.net.Uri;

public class a_2 {
    private final Uri targetUri;

    a_2(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void a(Context context, c_2 handler) {
        handler.a(null);
    }

    public Uri a() {
        return targetUri;
    }
}
