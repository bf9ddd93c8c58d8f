// Stand-in for Google Play services' Credentials entry point, which is not available here; written from the app's calls.
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

/** Hands out credential clients; all of them share one in-memory store. */
public final class Credentials {

    private Credentials() {
    }

    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient();
    }
}
