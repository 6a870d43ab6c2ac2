package com.zenrivo.audiobook.constants;

/**
 * Events posted on RxBus.
 */
public class EventCodes {
    /**
     * Downloaded items were deleted; AlreadyDownloadFragment reloads on this Integer.
     */
    public static final int DELETE_DOWNLOADED = 65538;
}
