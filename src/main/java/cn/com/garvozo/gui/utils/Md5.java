/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and writes each byte as two lower-case hex
 * digits, so MD5 gives 32 characters and SHA-1 gives 40.
 */
package cn.com.garvozo.gui.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests as lower-case hex, e.g. for the provisioning password (MD5) and the SIP config key (SHA-1).
 */
public class Md5 {

    public static String caseByMd5(String text) {
        return digest("MD5", text);
    }

    public static String encryptToSHA(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x formats a negative byte as its unsigned value, so every byte gives exactly
                // two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide both MD5 and SHA-1, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
