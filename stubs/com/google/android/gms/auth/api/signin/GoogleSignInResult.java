// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInResult (Google Play services,
// which cannot run here): successful only when the sign-in activity returned an account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
