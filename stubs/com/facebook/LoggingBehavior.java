// Stands in for com.facebook.LoggingBehavior (Facebook Android SDK; the SDK's services cannot be
// reached here).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
