/*
 * Checks the AES scheme used for request bodies. encryptPlainText and decryptPlainTextno must
 * round-trip. The encrypted text is Base64 of an upper-case hex string of AES/ECB/PKCS5 output.
 * CheckKeyUtil trims raw keys to 16 characters and derives MD5 hex keys.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES payload scheme of joins, scores, sign-up, OTP and profile, and its key rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesPayloadTest {

    /**
     * Twenty characters, so checkKey keeps characters 3 to 18, giving "DEFGHIJKLMNOPQRS".
     */
    private static final String KEY_20 = "ABCDEFGHIJKLMNOPQRST";
    private static final String BODY = "{\"userId\":\"42\",\"score\":\"7\"}";

    @Test
    public void payloadRoundTripsWithTheSameKey() throws Exception {
        String enc = AESCrypto.encryptPlainText(BODY, KEY_20);
        assertEquals(BODY, AESCrypto.decryptPlainTextno(KEY_20, enc));
    }

    @Test
    public void wireFormatIsBase64OfUpperHexOfAesWithTheTrimmedKey() throws Exception {
        String enc = AESCrypto.encryptPlainText(BODY, KEY_20);
        String hex = new String(Base64.decode(enc, Base64.NO_WRAP));
        // The 27-byte body pads to two 16-byte blocks, so the hex is 64 characters, two groups of
        // 32.
        assertTrue(hex, hex.matches("([0-9A-F]{32})+"));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Uses the same 16 characters that checkKey returns for KEY_20, so the comparison holds
        // only if encryption uses the trimmed key.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY_20.substring(3, 19).getBytes(), "AES"));
        assertEquals(AESCrypto.toHex(c.doFinal(BODY.getBytes())), hex);
    }

    @Test
    public void keyIsTheSixteenCharactersBeforeTheLastOrRejected() {
        assertEquals("DEFGHIJKLMNOPQRS", CheckKeyUtil.checkKey(KEY_20));
        assertEquals("0123456789abcdef", CheckKeyUtil.checkKey("0123456789abcdef"));
        // Fifteen characters are too short for an AES key, and checkKey returns an empty string.
        assertEquals("", CheckKeyUtil.checkKey("0123456789abcde"));
    }

    @Test
    public void encryptionKeyIsLowercaseZeroPaddedMd5Hex() throws Exception {
        // Both inputs are compared with their known MD5 digests, written as 32 lowercase hex
        // digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CheckKeyUtil.getEncryptionKey(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CheckKeyUtil.getEncryptionKey("abc"));
    }
}
