// Small working replacement for EasyImage (pl.aprilapps.easyphotopicker), which no registry serves: it picks an
// image through an ACTION_GET_CONTENT chooser and copies it into a file under the app's cache folder.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
