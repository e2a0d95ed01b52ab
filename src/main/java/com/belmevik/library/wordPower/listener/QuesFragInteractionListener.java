/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.belmevik.library.wordPower.listener;

public interface QuesFragInteractionListener {
}
