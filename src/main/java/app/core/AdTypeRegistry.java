/*
 * Holds a package-visible HashMap from ad type to R values.
 */
package app.core;

import android.support.fragment.R;

import java.util.HashMap;
import java.util.Map;

public final class AdTypeRegistry {
   Map<AdsConstants.AdType, R> entries = new HashMap();
}
