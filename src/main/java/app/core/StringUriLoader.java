/*
 * Lets String models load as InputStreams by wrapping a loader that handles Uri models. The nested
 * Factory asks the MultiModelLoaderFactory for the Uri-to-InputStream loader and passes it to the
 * constructor.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class StringUriLoader extends UriLoaderBase<InputStream> implements TypedLoaders.InitListener<String> {
    public StringUriLoader(Creator<Uri, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static final class Factory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public final Creator<String, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new StringUriLoader(factories.build(Uri.class, InputStream.class));
        }
    }
}
