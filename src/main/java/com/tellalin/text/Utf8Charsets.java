/*
 * Shared UTF-8 Charset, looked up once when the class loads.
 */
package com.tellalin.text;

import java.nio.charset.Charset;

public final class Utf8Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
