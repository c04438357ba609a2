// Stand-in for the AppsFlyer SDK (not served here), under the names the app calls:
// a(application, devKey) = startTracking, a(boolean) = setDebugLog, a(userId) = setCustomerUserId.
// Nothing is sent.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void a(Application application, String devKey) {
    }

    public void a(boolean debugLog) {
    }

    public void a(String customerUserId) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
