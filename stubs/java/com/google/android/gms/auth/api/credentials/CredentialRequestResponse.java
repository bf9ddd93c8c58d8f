// Stand-in for Google Play services' CredentialRequestResponse, which is not available here; written from the app's calls.
package com.google.android.gms.auth.api.credentials;

/** The result of a successful credential request. */
public class CredentialRequestResponse {

    private final Credential credential;

    CredentialRequestResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
