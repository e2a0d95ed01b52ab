/*
 * Lets URL models load as InputStreams by wrapping a loader that handles UrlModel. The nested
 * Factory asks the MultiModelLoaderFactory for the UrlModel-to-InputStream loader and passes it to
 * the constructor.
 */
package app.core;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public final class UrlStreamLoader extends BaseStreamLoader<InputStream> {
    public UrlStreamLoader(Creator<UrlModel, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static final class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public final Creator<URL, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new UrlStreamLoader(factories.build(UrlModel.class, InputStream.class));
        }
    }
}
