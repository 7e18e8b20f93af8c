/*
 * Encrypts a UTF-8 string with AES under KEY and returns Base64 text without line breaks; decrypt
 * reverses both steps. Both go through run, which builds a new Cipher for every call.
 */
package app.network.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the request header payload and of the base host's responses, Base64 text outside.
 */
public class ApiCrypto {

    // 16 bytes: AES-128
    public static final String KEY = "YOUR_API_AES_KEY";

    public static String encrypt(String plain) {
        byte[] out = run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipher) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException before any
        // decryption starts.
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(cipher, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked. A wrong key or corrupted ciphertext ends in
            // a padding error, which surfaces here.
            throw new IllegalStateException(e);
        }
    }
}
