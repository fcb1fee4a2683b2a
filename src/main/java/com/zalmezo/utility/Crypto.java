/*
 * Encrypts and decrypts strings with DES under a key string, and carries the ciphertext as
 * lowercase hex. encrypt turns the key string into an 8-byte DES key, encrypts the text's bytes
 * and hex-encodes the result. decrypt reverses each of these steps, so both sides must use the
 * same key string.
 */
package com.zalmezo.utility;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    public static Key getKey(String k) {
        // Only the first 8 bytes of the key string count. A 3-byte key fills pk[0..2] and leaves
        // pk[3..7] zero, and any bytes past the eighth are ignored.
        byte[] kb = k.getBytes();
        byte[] pk = new byte[8];
        for (int i = 0; i < kb.length && i < 8; i++)
            pk[i] = kb[i];
        return new SecretKeySpec(pk, "DES");
    }

    public static String byteArr2HexStr(byte[] arrB) {
        int iLen = arrB.length;
        StringBuilder sb = new StringBuilder(iLen * 2);
        for (byte anArrB : arrB) {
            int intTmp = anArrB;
            // Maps a signed byte into 0..255, e.g. -1 becomes 255 and prints as ff.
            while (intTmp < 0)
                intTmp += 256;
            // Pads to two digits so every byte takes exactly two characters, e.g. 10 gives 0a
            // rather than a.
            if (intTmp < 16)
                sb.append("0");
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    public static byte[] hexStr2ByteArr(String strIn) {
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;
        byte[] arrOut = new byte[iLen / 2];
        // Reads two characters per output byte, e.g. 0f gives 15; an odd-length input makes the
        // last two-character read throw.
        for (int i = 0; i < iLen; i += 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    public static String encrypt(String k, String v) throws Exception {
        // A null key or value returns null instead of throwing.
        if (v == null || k == null)
            return null;
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(k));
        byte[] encrypted = cipher.doFinal(v.getBytes());
        return byteArr2HexStr(encrypted);
    }

    public static String decrypt(String k, String v) throws Exception {
        if (v == null || k == null)
            return null;
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, getKey(k));
        byte[] vB = hexStr2ByteArr(v);
        byte[] decrypted_data = cipher.doFinal(vB);
        return new String(decrypted_data);
    }

}
