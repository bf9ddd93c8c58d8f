// Stand-in for Firebase's InstanceIdResult (firebase-iid), which is not available here; written from the app's calls.
package com.google.firebase.iid;

/** The result of FirebaseInstanceId.getInstanceId(): the push token of this install. */
public interface InstanceIdResult {
    String getToken();
}
