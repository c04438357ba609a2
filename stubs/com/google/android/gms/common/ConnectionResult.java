// Stand-in for Google Play services' ConnectionResult (not served here): the failure reason a
// GoogleApiClient hands to its OnConnectionFailedListener.
package com.google.android.gms.common;

public class ConnectionResult {
}
