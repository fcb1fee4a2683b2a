/*
 * Turns a string into Base64 text of its AES ciphertext; Encrypt keeps no state and builds a fresh
 * Cipher on every call.
 */
package cn.com.garvozo.gui.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) for the meeting QR code content; the result is Base64 without line
 * breaks. The platform that reads the code decrypts it with the same KEY.
 */
public class AES {
    public static final String KEY = "gvzVilinQrCode16";

    public static String Encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes are used directly, with no derivation or padding, so the
        // key must be 16, 24 or 32 bytes long or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
