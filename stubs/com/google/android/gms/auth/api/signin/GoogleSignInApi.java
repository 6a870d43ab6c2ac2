// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Play services,
// which cannot run here). It only carries out the flow the app drives: getSignInIntent makes the
// intent the app starts for a result, and getSignInResultFromIntent reads the ID token from what
// that activity sent back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    /** Action of the sign-in intent, as in Play services. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Extra of the returned intent that carries the ID token. */
    public static final String EXTRA_ID_TOKEN = "idToken";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Null when nothing came back; unsuccessful when no ID token came back. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        return new GoogleSignInResult(TextUtils.isEmpty(idToken) ? null : new GoogleSignInAccount(idToken));
    }
}
