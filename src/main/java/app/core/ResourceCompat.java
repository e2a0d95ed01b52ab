/*
 * Resolves color state lists and drawables for a Context, using the platform call on API 23 and
 * above. Below 23 it checks a per-Context cache keyed by resource id, then inflates the XML itself
 * and caches the result. If inflation yields nothing, it falls back to ContextCompat. Each cache
 * entry remembers the Configuration it was built under and is discarded once that no longer
 * matches. Drawables are handed entirely to DrawableManager.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * A class which provide backward-compatible access to certain resources.
 */
public final class ResourceCompat {
    /**
     * One reusable TypedValue per thread, so isColorResource does not allocate on each lookup.
     */
    private static final ThreadLocal<TypedValue> threadTypedValue;
    /**
     * Weak keys let a Context be collected along with its cached lists. Every access takes
     * cacheLock, since neither WeakHashMap nor SparseArray is synchronized.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorListCache;
    private static final Object cacheLock;

    static {
        threadTypedValue = new ThreadLocal<>();
        colorListCache = new WeakHashMap<>(0);
        cacheLock = new Object();
    }

    /**
     * Provides access to Resources.getColorStateList()
     */
    public static ColorStateList getColorStateList(final Context context, final int n) {
        ColorStateList colorStateList;
        if (Build.VERSION.SDK_INT >= 23) {
            colorStateList = context.getColorStateList(n);
        } else {
            colorStateList = getCachedColorStateList(context, n);
            if (colorStateList == null) {
                colorStateList = inflateColorStateList(context, n);
                if (colorStateList != null) {
                    addCachedColorStateList(context, n, colorStateList);
                } else {
                    colorStateList = ContextCompat.getColorStateList(context, n);
                }
            }
        }
        return colorStateList;
    }

    public static Drawable getDrawable(final Context context, final int n) {
        return DrawableManager.get().getDrawable(context, n);
    }

    private static ColorStateList inflateColorStateList(final Context context, final int resourceId) {
        ColorStateList colorStateList = null;
        // Resources whose resolved value type falls in 28–31 are not parsed as XML; null then
        // sends the caller on to ContextCompat.
        if (!isColorResource(context, resourceId)) {
            final Resources resources = context.getResources();
            final XmlResourceParser xml = resources.getXml(resourceId);
            try {
                colorStateList = ColorStateListInflater.createFromXml(resources, xml, context.getTheme());
            } catch (Exception e) {
                // Any inflation error is logged and yields null, so the caller defers to
                // ContextCompat; the finally block closes the parser on both paths.
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                xml.close();
            }
        }
        return colorStateList;
    }

    private static ColorStateList getCachedColorStateList(final Context context, final int n) {
        synchronized (ResourceCompat.cacheLock) {
            final SparseArray<ColorStateListEntry> sparseArray = ResourceCompat.colorListCache.get(context);
            if (sparseArray != null && sparseArray.size() > 0) {
                final ColorStateListEntry colorStateListEntry = sparseArray.get(n);
                if (colorStateListEntry != null) {
                    // A cached list is valid only under the configuration it was built for. On a
                    // mismatch it is evicted and null is returned, so the caller inflates afresh.
                    if (colorStateListEntry.configuration.equals(context.getResources().getConfiguration())) {
                        return colorStateListEntry.colorStateList;
                    }
                    sparseArray.remove(n);
                }
            }
            return null;
        }
    }

    private static void addCachedColorStateList(final Context context, final int n, final ColorStateList list) {
        synchronized (ResourceCompat.cacheLock) {
            SparseArray<ColorStateListEntry> sparseArray = ResourceCompat.colorListCache.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                ResourceCompat.colorListCache.put(context, sparseArray);
            }
            // Stores the current Configuration alongside the list so later lookups can detect that
            // it has gone stale.
            sparseArray.append(n, new ColorStateListEntry(list, context.getResources().getConfiguration()));
        }
    }

    private static boolean isColorResource(final Context context, final int n) {
        final Resources resources = context.getResources();
        final TypedValue typedValue = getTypedValue();
        // Passing true resolves references, so the type checked is that of the final value.
        resources.getValue(n, typedValue, true);
        return typedValue.type >= 28 && typedValue.type <= 31;
    }

    private static TypedValue getTypedValue() {
        // Created lazily on each thread's first call, then reused.
        TypedValue typedValue = ResourceCompat.threadTypedValue.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            ResourceCompat.threadTypedValue.set(typedValue);
        }
        return typedValue;
    }

    static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(final ColorStateList colorStateList, final Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }


}
