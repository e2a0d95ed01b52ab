/*
 * Extracts every entry of a zip file into a target directory, which the constructor creates up
 * front. extract streams entries one by one, recreating directory entries and copying file entries
 * in 1024-byte chunks. Any I/O error, including an entry that points outside the target, stops
 * extraction and is thrown to the caller.
 */
package com.tellalin.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzipper {
  private String zipFilePath;
  private String targetDirectory;

  public Unzipper(String zipFile, String targetDirectory) {
    this.zipFilePath = zipFile;
    this.targetDirectory = targetDirectory;
    makeDirectory(this.targetDirectory);
  }

  private static void makeDirectory(String dirName) {
    File f = new File(dirName);
    Log.i("UNZIPUTIL", "creating dir " + dirName);
    if (dirName.length() >= 0) {
      // Existing directories are left alone, and mkdirs also creates any missing parents.
      if (!f.isDirectory()) {
        f.mkdirs();
      }
    }
  }

  public void extract() throws IOException {
    Log.i("UNZIPUTIL", "Starting to unzip");
    FileInputStream fis = new FileInputStream(zipFilePath);
    ZipInputStream ins = new ZipInputStream(fis);
    try {
    ZipEntry entry;
    while ((entry = ins.getNextEntry()) != null) {
      Log.v("UNZIPUTIL", "Unzipping " + entry.getName());
      // Reject entries that would resolve outside the target directory
      String targetPath = new File(this.targetDirectory).getCanonicalPath();
      String entryPath = new File(this.targetDirectory, entry.getName()).getCanonicalPath();
      // Comparing canonical paths against the target plus a trailing separator rejects names like
      // ../x, as well as a sibling such as target2 that merely shares the prefix.
      if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
        throw new IOException("Zip entry outside target directory: " + entry.getName());
      }
      if (entry.isDirectory()) {
        makeDirectory(this.targetDirectory + "/" + entry.getName());
        continue;
      }
      OutputStream fout = new FileOutputStream(new File(this.targetDirectory, entry.getName()));
      try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len;
      while ((len = ins.read(buffer)) != -1) {
        bos.write(buffer, 0, len);
        fout.write(bos.toByteArray());
        bos.reset();
      }
      } finally {
        // Each output file is closed even when a write fails.
        fout.close();
      }
      ins.closeEntry();
    }
    } finally {
      // Closing the zip stream also closes the file stream it wraps.
      ins.close();
    }
    Log.i("UNZIPUTIL", "Finished unzip");
  }
}
