package com.zenrivo.audiobook.base;

/**
 * Common parent of the presenters; it holds nothing of its own yet.
 */
public class BasePresenter {
}
