// Stands in for com.facebook.AccessToken (Facebook Android SDK; its services cannot be reached
// here): the token and user id that the sign-in activity returned.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
