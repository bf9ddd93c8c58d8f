// Stand-in for Google Play services' CredentialRequest, which is not available here; written from the app's calls.
package com.google.android.gms.auth.api.credentials;

/** What kind of saved credential a request asks for. */
public final class CredentialRequest {

    private final boolean passwordLoginSupported;

    private CredentialRequest(boolean passwordLoginSupported) {
        this.passwordLoginSupported = passwordLoginSupported;
    }

    public boolean isPasswordLoginSupported() {
        return passwordLoginSupported;
    }

    public static final class Builder {
        private boolean passwordLoginSupported;

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public CredentialRequest build() {
            // Never throws; Play services' build throws if no sign-in method is requested.
            return new CredentialRequest(passwordLoginSupported);
        }
    }
}
