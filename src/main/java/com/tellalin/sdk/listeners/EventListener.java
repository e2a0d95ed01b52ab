package com.tellalin.sdk.listeners;

/**
 * A listener a card (BaseCard) keeps for its web view's requests, e.g. a permission result.
 */
public interface EventListener {
}
