// Stand-in for the Facebook SDK's AppLinkData.CompletionHandler (obfuscated name c_2, as the app
// writes it): a(data) = onDeferredAppLinkDataFetched.
package com.facebook.b;

public interface c_2 {
    void a(a_2 appLinkData);
}
