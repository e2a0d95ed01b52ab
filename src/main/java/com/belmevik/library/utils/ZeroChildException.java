/*
 * Checked exception that carries an optional message and adds no state of its own.
 */
package com.belmevik.library.utils;

public class ZeroChildException extends Exception {

    private static final long serialVersionUID = 1L;

    public ZeroChildException() {
        super();
    }

    public ZeroChildException(String message) {
        super(message);
    }


}
