// Stand-in for Firebase's FirebaseInstanceId (the push service can't be reached here): the
// instance token is made locally, kept until deleteInstanceId() drops it, then made anew.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) token = UUID.randomUUID().toString();
        return new Task<>(new InstanceIdResult(token), null);
    }

    public synchronized void deleteInstanceId() {
        token = null;
    }
}
