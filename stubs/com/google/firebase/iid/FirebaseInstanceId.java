// Stands in for com.google.firebase.iid.FirebaseInstanceId (Firebase, whose servers cannot be
// reached here): no server ever issues a token, so getToken() answers null, as the real one does
// before a token exists.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
