// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Play services,
// which cannot run here): the account the sign-in activity returned.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
