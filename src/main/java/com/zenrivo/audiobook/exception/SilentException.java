package com.zenrivo.audiobook.exception;

/**
 * An error that is neither shown nor passed on.
 */
public class SilentException extends RuntimeException {
}
