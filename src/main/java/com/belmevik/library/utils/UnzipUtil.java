/*
 * Extracts a zip archive from a file path into a target directory, streaming one entry at a time.
 * The constructor creates the target directory, then unzip() reads entries in order, creating
 * directories for directory entries and copying file entries in 8 KB chunks, skipping any file
 * whose resolved path falls outside the target.
 */
package com.belmevik.library.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
    private String zipFile;
    private String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
        dirChecker("");
    }

    public void  unzip() {
        try (FileInputStream fin = new FileInputStream(zipFile);
             ZipInputStream zin = new ZipInputStream(fin)) {
            ZipEntry ze = null;
            // The trailing separator keeps a sibling such as /out2 from passing the prefix check
            // for /out.
            String targetPath = new File(location).getCanonicalPath() + File.separator;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                if(ze.isDirectory()) {
                    dirChecker(ze.getName());
                } else {
                    File file = new File(location, ze.getName());

                    // skip entries whose path would leave the target directory
                    if (!file.getCanonicalPath().startsWith(targetPath)) {
                        zin.closeEntry();
                        continue;
                    }

                    // Parent folders are created here because archives may list files without
                    // separate directory entries.
                    file.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(file);
                    try {

                    byte[] buffer = new byte[8192];
                    int length;

                    // read returns -1 at the end of the current entry, not the archive, so each
                    // loop copies one entry.
                    while ((length = zin.read(buffer)) != -1)
                    {
                        fout.write(buffer, 0, length);
                    }

                    } finally {
                        fout.close();
                    }

                    zin.closeEntry();

                }

            }
            zin.close();
        } catch(Exception e) {
            // Any failure is logged and rethrown, so the caller's task reports it; entries already
            // written stay on disk.
            Log.e("Decompress", "unzip", e);
            throw new RuntimeException(e);
        }

    }

    private void dirChecker(String dir) {
            File f = new File(location, dir);

            if (!f.isDirectory()) {
                f.mkdirs();
            }


    }
}
