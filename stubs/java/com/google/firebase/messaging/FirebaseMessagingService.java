// Stand-in for Firebase's FirebaseMessagingService (firebase-messaging), which is not available here; written from the app's calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A plain Service; the host calls onNewToken when the push token changes. */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with a new push token; subclasses override it. */
    public void onNewToken(String token) {
    }
}
