// Stand-in for Bolts' AppLinks (not served here). Reads the target URL an App Link intent carries in
// its "al_applink_data" bundle; null for any other intent.
package bolts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class AppLinks {

    /**
     * Context is ignored; Bolts uses it for a navigate-in measurement broadcast.
     */
    public static Uri getTargetUrlFromInboundIntent(Context context, Intent intent) {
        Bundle appLinkData = intent == null ? null : intent.getBundleExtra("al_applink_data");
        String targetUrl = appLinkData == null ? null : appLinkData.getString("target_url");
        return targetUrl == null ? null : Uri.parse(targetUrl);
    }
}
