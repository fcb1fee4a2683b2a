package cn.com.garvozo.gui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the QR code callers (meeting screen, MainActivity) need of AES and ZXingUtils: a one-line
 * Base64 AES text that the key decrypts back, and a square image of the asked size that reads back
 * as the content, or none for no content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeHelpersTest {
    @Test
    public void encryptsToOneLineThatTheKeyDecrypts() throws Exception {
        String content = "mobile=001088880001&start_time=2026-01-05&end_time=2026-01-12";
        String encrypted = AES.Encrypt(content, AES.KEY);
        assertFalse(encrypted.contains("\n"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals(content, new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8));
        // Same content, same text: the code a phone scans does not change within the period.
        assertEquals(encrypted, AES.Encrypt(content, AES.KEY));
    }

    @Test(expected = Exception.class)
    public void refusesKeyOfWrongLength() throws Exception {
        AES.Encrypt("x", "short");
    }

    @Test
    public void drawsReadableCodeOfAskedSize() throws Exception {
        String url = "http://127.0.0.1:8092/qrcode?code=abc%2B%2F%3D";
        Bitmap b = ZXingUtils.createQRImage(url, 140, 140);
        assertEquals(140, b.getWidth());
        assertEquals(140, b.getHeight());
        int[] pixels = new int[140 * 140];
        b.getPixels(pixels, 0, 140, 0, 0, 140, 140);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(140, 140, pixels)))).getText());
    }

    @Test
    public void drawsNothingWithoutContent() {
        assertNull(ZXingUtils.createQRImage(null, 130, 130));
        assertNull(ZXingUtils.createQRImage("", 130, 130));
    }
}
