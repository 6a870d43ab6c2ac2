/*
 * Persists the session token in private SharedPreferences and mirrors the latest value in a static
 * field that every method keeps in step.
 */
package com.zenrivo.audiobook.net;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {
    private static String token;

    public static void saveToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putString("URIEL_TOKEN", token);
        // apply writes asynchronously, while the static field changes at once.
        editor.apply();

        TokenStore.token = token;
    }

    public static String loadToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when nothing was saved; only clearToken sets the
        // field to null.
        TokenStore.token = sp.getString("URIEL_TOKEN", "");
        return TokenStore.token;
    }

    public static void clearToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.remove("URIEL_TOKEN");
        editor.apply();

        TokenStore.token = null;
    }
}
