// Stands in for com.facebook.FacebookException (Facebook Android SDK; its services cannot be
// reached here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
