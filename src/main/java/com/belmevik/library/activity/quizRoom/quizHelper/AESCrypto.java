/*
 * Encrypts and decrypts strings with AES, carrying ciphertext as Base64 text of an uppercase hex
 * rendering of the cipher bytes. Encryption normalizes the key with CheckKeyUtil.checkKey, runs
 * Cipher "AES", converts the result with toHex, then Base64-encodes it without line wraps;
 * decryption reverses these steps with Base64.decode, toByte and decrypt. decryptPlainTextAsync
 * does the decryption on an AsyncTask and reports success or failure to an AESCryptoListener. The
 * public String constants are named keys for different features.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {


    public static final String REDEMPTION_ENCRYPTION_KEY = "<REDEMPTION_KEY>";
    public static final String MOLD_USER_ENRYPTION_KEY = "<MOLD_USER_KEY>";
    public static final String UPDATE_PROFILE_ENCRYPTION_KEY = "<UPDATE_PROFILE_KEY>";
    public static final String OLD_USER_ENCRYPTION_KEY = "<OLD_USER_KEY>";
    public static final String REGISTER_ENCRYPT_KEY = "<REGISTER_KEY>";
    public static final String GAME_USER_SCORE_KEY = "<GAME_USER_SCORE_KEY>";
    public static final String GAME_JOINING_KEY = "<GAME_JOINING_KEY>";
    public static final String GAME_QUESTIONS_KEY = "<GAME_QUESTIONS_KEY>";
    public static final String GAME_QUESTIONS_SUBMIT = "<GAME_QUESTIONS_SUBMIT_KEY>";
    public static final String OTP_ENCRYPT_KEY = "<OTP_KEY>";
    public static final String BETA_OTP_ENCRYPT_KEY = "<BETA_OTP_KEY>";
    public static final String SDK_REGISTER_KEY = "<SDK_REGISTER_KEY>";
    public static final String QUIZ_KEY = "<QUIZ_KEY>";
    private static final String HEX = "0123456789ABCDEF";
    public static final String QUES_BANK_JOINNING_ENCRYPT_KEY = "<QUES_BANK_JOINING_KEY>";
    public static final String QUIZ_DATA_MARY = "<QUIZ_DATA_KEY>";

    /**
     * Returns at once; the result arrives later through the listener's callbacks.
     */
    public static void decryptPlainTextAsync(String encryptString, AESCryptoListener listener, String quizId) {
        new DecryptionTextTask(encryptString, listener, quizId).execute();
    }

    /**
     * Holds the listener only weakly so a pending task does not keep it reachable; if it has been
     * collected, the result is dropped with no callback.
     */
    static class DecryptionTextTask extends AsyncTask<Void, Void, String> {
        final String encryptedText;
        private final WeakReference<AESCryptoListener> listenerWeakReference;
        private String quizId;

        public DecryptionTextTask(String encryptString, AESCryptoListener listener, String quizId) {
            this.encryptedText = encryptString;
            this.listenerWeakReference = new WeakReference<>(listener);
            this.quizId=quizId;
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            // Every exception is swallowed, leaving result null, which onPostExecute turns into
            // onFail.
            try {
                result = AESCrypto.decryptPlainText("", encryptedText);
            } catch (Exception ex) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                if (listenerWeakReference.get() != null)
                    listenerWeakReference.get().onDecryptText(result);
            } else {
                if (listenerWeakReference.get() != null)
                    listenerWeakReference.get().onFail();
            }
        }
    }

    /**
     * Uses the key's bytes as given, without the CheckKeyUtil normalization; Cipher.init throws
     * InvalidKeyException unless they are 16, 24 or 32 bytes long.
     */
    public static String decryptPlainText(String ckey, String request) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        request = new String(Base64.decode(request, Base64.NO_WRAP));
        byte[] encypted1 = toByte(request);
        byte[] enCryptedBytes = decrypt(ckey.getBytes(), encypted1);
        return new String(enCryptedBytes);
    }

    /**
     * Normalizes the key with CheckKeyUtil.checkKey, the same step encryptPlainText takes, so this
     * is the inverse of encryptPlainText for the same key.
     */
    public static String decryptPlainTextno(String ckey, String request) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String newKey = CheckKeyUtil.checkKey(ckey);
        request = new String(Base64.decode(request, Base64.NO_WRAP));
        byte[] encypted1 = toByte(request);
        byte[] enCryptedBytes = decrypt(newKey.getBytes(), encypted1);
        return new String(enCryptedBytes);
    }

    private static byte[] decrypt(byte[] rawKey, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // Bare "AES" takes the provider's default mode and padding; encrypt uses the same string,
        // so both directions agree.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(clear);
        return decrypted;
    }

    // MD5 of the key as a lowercase hex string, or null on failure
    private static String createKey(String key) {
        MessageDigest md = null;
        StringBuilder hexString = null;
        String hashedString = null;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(key.getBytes("UTF-8"));
            hexString = new StringBuilder(2 * hash.length);
            for (byte aHash : hash) {
                hexString.append(String.format("%02x", 0xff & aHash));
            }
            hashedString = hexString.toString();

        } catch (UnsupportedEncodingException e) {
        } catch (
                NoSuchAlgorithmException e) {
        }
        return hashedString;
    }

    /**
     * Keys shorter than 16 bytes give an empty string; longer ones keep 16 characters ending one
     * before the last, e.g. a 20-character key yields indices 3 to 18; a 16-byte key is returned
     * unchanged.
     */
    private static String checkKey(String key) {
        try {
            int length = key.getBytes("UTF-8").length;
            if (length > 16) {
                key = key.substring(length - 1 - 16, length - 1);
            } else if (length < 16) {
                System.out.println("Key is samller");
                return "";
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return key;

    }

    /**
     * Output grows in two steps: 16 cipher bytes become 32 hex characters, then 44 Base64
     * characters.
     */
    public static String encryptPlainText(final String decryptText, final String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final String newKey = CheckKeyUtil.checkKey(key);

        final byte[] encrypted = encrypt(newKey.getBytes(), decryptText.getBytes());
        final String claimHex = toHex(encrypted);
        final String claimStr = new String(Base64.encode(claimHex.getBytes(), Base64.NO_WRAP));
        return claimStr;
    }

    /**
     * Takes the key first, the reverse of encryptPlainText's argument order.
     */
    public static String encryptionUtil(String key, String decryptText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptPlainText(decryptText, key);
    }

    /**
     * Key-first wrapper over decryptPlainTextno, which normalizes the key.
     */
    public static String decryptUtils(String key, String request) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decryptPlainTextno(key, request);
    }

    private static byte[] encrypt(final byte[] rawKey, final byte[] unEncryptText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        final Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        final byte[] encrypted = cipher.doFinal(unEncryptText);
        return encrypted;
    }

    /**
     * A null array gives an empty string rather than throwing; each byte becomes two uppercase hex
     * digits.
     */
    public static String toHex(final byte[] decryptTextToByteArray) {
        if (decryptTextToByteArray == null) {
            return "";
        } else {
            final StringBuffer result = new StringBuffer(2 * decryptTextToByteArray.length);
            for (int i = 0; i < decryptTextToByteArray.length; i++) {
                appendHex(result, decryptTextToByteArray[i]);
            }
            return result.toString();
        }
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The 0x0f mask removes sign extension: byte 0xA5 gives (b >> 4) & 0x0f = 10 and b & 0x0f
        // = 5, appending "A5".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    private static byte[] toByte(String hexString) {
        // An odd-length string ignores its last character; each pair is parsed in base 16 and
        // narrowed, so "FF" gives 255, stored as byte -1, and a non-hex pair throws
        // NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * Exactly one of these methods is called per async decryption, on the main thread, and only if
     * the listener is still reachable.
     */
    public interface AESCryptoListener {
        void onDecryptText(String text);

        void onFail();
    }

}
