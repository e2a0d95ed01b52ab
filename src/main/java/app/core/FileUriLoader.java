/*
 * Lets File models load as InputStreams by wrapping a loader that handles Uri models. The nested
 * Factory asks the MultiModelLoaderFactory for the Uri-to-InputStream loader and passes it to the
 * constructor.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public final class FileUriLoader extends FileModelLoader<InputStream> implements TypedLoaders.InitListener<File> {
    public FileUriLoader(Creator<Uri, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static final class Factory implements ModelLoaderFactory<File, InputStream> {
        @Override
        public final Creator<File, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new FileUriLoader(factories.build(Uri.class, InputStream.class));
        }
    }
}
