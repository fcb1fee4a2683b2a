/*
 * Writes an Android Bitmap to a file as an uncompressed 24-bit BMP. The public saveBitmap wraps
 * its path in a File and calls the private overload. That overload writes a 54-byte header field
 * by field through the little-endian helpers, then fills one byte array with every padded pixel
 * row and writes it in a single call. It returns false for a null bitmap or any exception, and
 * true otherwise.
 */
package cn.com.garvozo.gui.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static boolean saveBitmap(Bitmap bmp, File out) {
        if (bmp == null) {
            return false;
        }
        // Each row takes width*3 colour bytes plus width%4 pad bytes, which is always a multiple
        // of 4. For width 5 that is 15+1=16 bytes per row, so a 5x2 bitmap has 32 data bytes and
        // an 86-byte file.
        int nBmpWidth = bmp.getWidth();
        int nBmpHeight = bmp.getHeight();
        //图像数据大小
        int nData = nBmpWidth * 3 * nBmpHeight + nBmpWidth % 4 * nBmpHeight;
        FileOutputStream fos = null;
        try {
            // Missing parent folders and the file are created first so the stream can open the
            // path.
            if (!out.exists()) {
                out.getParentFile().mkdirs();
                out.createNewFile();
            }
            fos = new FileOutputStream(out);
            //图像数据大小
            nData = nBmpWidth * 3 * nBmpHeight + nBmpWidth % 4 * nBmpHeight;
            //bmp文件大小
            long nFileSize = 54 + nData;
            //写文件头
            writeWord(fos, 0x4D42);//BM
            writeDword(fos, nFileSize);//文件大小
            writeWord(fos, 0);
            writeWord(fos, 0);
            writeDword(fos, 54);
            //写位图信息头
            writeDword(fos, 40);
            // A positive height marks the rows as stored bottom-up, which the row offset in the
            // loop below follows.
            writeLong(fos, nBmpWidth);
            writeLong(fos, nBmpHeight);
            writeWord(fos, 1);
            writeWord(fos, 24);
            writeDword(fos, 0);
            writeDword(fos, 0);
            writeLong(fos, 0);
            writeLong(fos, 0);
            writeDword(fos, 0);
            writeDword(fos, 0);
            //开始写bmp的像素数据
            //一行数据占用的空间
            byte[] szLineBuff = new byte[nData];
            int nWidth = nBmpWidth * 3;
            int nMod = nBmpWidth % 4;
            nWidth += nMod;
            int n = 0;
            for (int i = 0; i < nBmpHeight; i++) {
                // Source row i lands at stored row height-1-i, so with height 3, row 0 goes to
                // offset 2*nWidth. Pad bytes stay zero because the array is new.
                int nOffset = (nBmpHeight - i - 1) * nWidth;
                n = 0;
                for (int j = 0; j < nBmpWidth; j++) {
                    int pixel = bmp.getPixel(j, i);
                    // BMP stores each pixel as blue, green, red, and the alpha channel is dropped.
                    szLineBuff[nOffset + n++] = (byte) (Color.blue(pixel));//b
                    szLineBuff[nOffset + n++] = (byte) (Color.green(pixel));//g
                    szLineBuff[nOffset + n++] = (byte) (Color.red(pixel));//r
                }
            }
            fos.write(szLineBuff);
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    private static void writeWord(FileOutputStream stream, int value) throws IOException {
        // Writes the low byte first, so 0x4D42 becomes 0x42 0x4D, the ASCII "BM" signature.
        stream.write(new byte[]{(byte) value, (byte) (value >> 8)});
    }

    private static void writeDword(FileOutputStream stream, long value) throws IOException {
        stream.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    /**
     * Header LONG fields are 32-bit, so this writes the same four bytes as writeDword.
     */
    private static void writeLong(FileOutputStream stream, long value) throws IOException {
        writeDword(stream, value);
    }

    public static boolean saveBitmap(Bitmap bmp, String absPath) {
        File out = new File(absPath);
        return saveBitmap(bmp, out);
    }
}
