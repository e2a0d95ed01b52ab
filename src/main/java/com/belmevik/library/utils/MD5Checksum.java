/*
 * Computes the MD5 digest of a file. createChecksum streams the file through the digest in
 * 1024-byte chunks and returns the 16 raw bytes. getMD5Checksum turns those bytes into 32
 * lower-case hex characters.
 */
package com.belmevik.library.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Checksum {

    public static byte[] createChecksum(String filename) throws IOException, NoSuchAlgorithmException {
        InputStream fis =  new FileInputStream(filename);
        try {

        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance("MD5");
        int numRead;

        // read returns -1 at end of file. The numRead > 0 check skips feeding the digest on that
        // final call.
        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        return complete.digest();
        } finally {
            fis.close();
        }
    }

    public static String getMD5Checksum(String filename) throws IOException, NoSuchAlgorithmException {
        byte[] b = createChecksum(filename);
        String result = "";

        for (int i=0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits so that substring(1) keeps exactly two. For
            // example, 0x0a gives 266, which is "10a", giving "0a", and byte -1 gives 511, which
            // is "1ff", giving "ff".
            result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }

    public static void main(String args[]) {
        try {
            // Uses a fixed relative filename, which is resolved against the working directory; a
            // missing file throws an IOException that is printed.
            System.out.println(getMD5Checksum("apache-tomcat-5.5.17.exe"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
