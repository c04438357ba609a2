// Stand-in for Google Play services' Api token (not served here): names an API a GoogleApiClient
// is built with, e.g. the location API.
package com.google.android.gms.common.api;

public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
