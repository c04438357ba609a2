// Stand-in for the Facebook SDK's AccessToken (not served here), under the names the app calls:
// d() = the granted permissions, i() = the user id. Without Facebook nobody signs in, so the
// current token stays null.
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private final String userId;
    private final Set<String> permissions;

    AccessToken(String userId, Set<String> permissions) {
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public Set<String> d() {
        return permissions;
    }

    public String i() {
        return userId;
    }
}
