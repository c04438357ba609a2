// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (obfuscated name q, as the
// app writes it): a(Bundle) = onConnected, a(int) = onConnectionSuspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
    void a(Bundle connectionHint);

    void a(int cause);
}
