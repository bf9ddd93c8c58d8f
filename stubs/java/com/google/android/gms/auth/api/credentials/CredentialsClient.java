// Stand-in for Google Play services' CredentialsClient (Smart Lock for Passwords), which is not available here; written from the app's calls.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps saved credentials in memory, one per id, for the life of the process: every client sees
 * the same store. A request returns the most recently saved credential, or fails with status
 * SIGN_IN_REQUIRED (4) when there is none. Saving and deleting always succeed.
 */
public class CredentialsClient {

    /** Keyed by credential id, in order of saving (the last entry is the most recent). */
    private static final Map<String, Credential> STORE = new LinkedHashMap<>();

    CredentialsClient() {
    }

    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        Credential found = null;
        if (request.isPasswordLoginSupported()) {
            synchronized (STORE) {
                List<Credential> saved = new ArrayList<>(STORE.values());
                if (!saved.isEmpty()) {
                    found = saved.get(saved.size() - 1);
                }
            }
        }
        if (found == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(new CredentialRequestResponse(found));
    }

    public Task<Void> save(Credential credential) {
        synchronized (STORE) {
            // Re-inserting moves the id to the end, so it becomes the most recent.
            STORE.remove(credential.getId());
            STORE.put(credential.getId(), credential);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete(Credential credential) {
        synchronized (STORE) {
            STORE.remove(credential.getId());
        }
        return Tasks.forResult(null);
    }
}
