/*
 * Provides static string helpers for keys: getEncryptionKey hashes a string into a lowercase hex
 * MD5 digest, and checkKey trims a key or passes it through, based on its UTF-8 byte length
 * compared with 16.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckKeyUtil
{
    /**
     * Returns the lowercase hex MD5 digest of the given string's UTF-8 bytes.
     */
    public static String getEncryptionKey(String timeStamp) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {

        byte[] bytesOfMessage = timeStamp.getBytes("UTF-8");
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] theMD5digest = md.digest(bytesOfMessage);

        // MD5 yields 16 bytes and each byte becomes two hex digits, so the builder is sized for 32
        // characters.
        StringBuilder sb = new StringBuilder(theMD5digest.length * 2);
        // Masking with 0xff turns the signed byte into 0 to 255, so the byte -1 prints as ff and
        // not as a negative number.
        for (byte b : theMD5digest)
            sb.append(String.format("%02x", b & 0xff));

        return sb.toString();
    }


    public static String changeKey(String deviceId)
    {
        return "";
    }

    public static String checkKey(String key) {
        String result = "";
        try {
            int length = key.getBytes("UTF-8").length;
            if (length > 16) {
                // For a 20-byte ASCII key, this is substring(3, 19), which returns the 16
                // characters at indices 3 to 18.
                result = key.substring(length - 1 - 16, length - 1);
            } else if (length < 16) {
                // A key shorter than 16 bytes only logs a message, so the empty result is
                // returned.
                System.out.println("Key is samller");
            } else {
                result = key;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void main(String[] args) {
        String key = "abc";
        System.out.println(key.getBytes().length);
    }
}
