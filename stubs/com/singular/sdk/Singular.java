// Stand-in for the Singular attribution SDK (com.singular.sdk), which no registry serves: it accepts the calls
// and does nothing.
package com.singular.sdk;

import android.content.Context;

public final class Singular {

    private Singular() {
    }

    public static void init(Context context, String apiKey, String secret) {
    }

    public static void event(String name) {
    }
}
