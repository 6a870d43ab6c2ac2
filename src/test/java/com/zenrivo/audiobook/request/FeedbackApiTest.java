/*
 * Submits one feedback text with a contact number and checks that the server answers with the id
 * "1".
 */
package com.zenrivo.audiobook.request;

import static org.junit.Assert.assertEquals;

import com.zenrivo.audiobook.ServerTestBase;

import org.junit.Test;

public class FeedbackApiTest extends ServerTestBase {
    @Test
    public void feedbackIsAcceptedByTheServer() {
        Box<String> id = new Box<>();
        new FeedbackApi().submit("The player skips", "555 0100", id);
        assertEquals("1", id.value);
    }
}
