package com.belmevik.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class GenerateCheckSum {



    /**
     * Returns the SHA-1 of the file as 40 lower-case hex characters, or null if anything fails,
     * such as a missing or unreadable file. Every exception is caught and printed here.
     */
    public static String generate(String path){
        File file = new File(path);
        MessageDigest sha1 = null;
        String shasum = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
            shasum = getFileChecksum(sha1, file);
            System.out.println(shasum);
        }catch (Exception e){
            e.printStackTrace();
        }
        return shasum;
    }

    /**
     * An empty file never enters the read loop and yields the digest of empty input.
     */
    private static String getFileChecksum(MessageDigest digest, File file) throws IOException
    {
        //Get file input stream for reading the file content
        InputStream fis = new FileInputStream(file);

        //Create byte array to read data in chunks
        byte[] byteArray = new byte[1024];
        int bytesCount = 0;

        //Read file data and update in message digest
        try {
        while ((bytesCount = fis.read(byteArray)) != -1) {
            // read may fill fewer than 1024 bytes, so only bytesCount bytes are fed to the digest,
            // never the whole buffer.
            digest.update(byteArray, 0, bytesCount);
        };
        } finally {
        //close the stream; We don't need it now.
        fis.close();
        }

        //Get the hash's bytes
        byte[] bytes = digest.digest();

        //Convert the hash bytes to hexadecimal format
        StringBuilder sb = new StringBuilder();
        for(int i=0; i< bytes.length ;i++)
        {
            // & 0xff makes the byte unsigned, and + 0x100 forces three hex digits so substring(1)
            // keeps a leading zero. For example, 0x0a gives 266, then "10a", then "0a"; -1 gives
            // 511, then "1ff", then "ff".
            sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }

        //return complete hash
        return sb.toString();
    }
}
