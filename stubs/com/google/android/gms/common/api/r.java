// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (obfuscated name r,
// as the app writes it): a(ConnectionResult) = onConnectionFailed.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface r {
    void a(ConnectionResult result);
}
