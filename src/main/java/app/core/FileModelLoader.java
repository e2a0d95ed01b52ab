package app.core;

import android.net.Uri;

import java.io.File;

/**
 * A loader for turning File models into data by converting the file paths into Uris and providing
 * them to a wrapped loader that accepts Uris.
 *
 * @param <T> The type of data the loader will ultimately provide.
 */
public class FileModelLoader<T> implements Creator {
  private final Creator<Uri, T> uriLoader;

  @Override
  public final Batch create(Object model, int width, int height) {
    File file = (File) model;
    return this.uriLoader.create(Uri.fromFile(file), width, height);
  }

  public FileModelLoader(Creator<Uri, T> uriLoader) {
    this.uriLoader = uriLoader;
  }
}
