/*
 * Declares three parameterless callbacks for a download's progress start, updates and end.
 */
package com.belmevik.library.helper.downloadhelpergame;

public interface DownloadProgressHelper {
    void progressStart();
    void progressEnd();
    void progressUpdate();
}
