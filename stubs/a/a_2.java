// Stand-in for Bolts' AppLinks (obfuscated class a.a_2, as the app writes it):
// a(context, intent) = getTargetUrlFromInboundIntent. Reads the target URL an App Link intent
// carries in its "al_applink_data" bundle; null for any other intent.
package a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class a_2 {

    public static Uri a(Context context, Intent intent) {
        Bundle appLinkData = intent == null ? null : intent.getBundleExtra("al_applink_data");
        String targetUrl = appLinkData == null ? null : appLinkData.getString("target_url");
        return targetUrl == null ? null : Uri.parse(targetUrl);
    }
}
