package com.zenrivo.audiobook.exception;

/**
 * 登录已过期: the server no longer accepts the login token.
 */
public class SessionExpiredException extends RuntimeException {
}
