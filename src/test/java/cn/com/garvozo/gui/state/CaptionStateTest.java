/*
 * Posts banners through the engine, then reads the bmppath/banner reply and the BMP file it names.
 * The file's header and pixels are checked against a TextView laid out with the same text and
 * size. The file and its folder are deleted before launch so the checks see a file written by this
 * run. Native graphics mode makes Robolectric really render text into pixels.
 */
package cn.com.garvozo.gui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/**
 * Job: a banner the engine posts (banner/info) is drawn into a bitmap, saved as a BMP file and
 * its path handed back to the engine (bmppath/banner), which reads it to show it over the video.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionStateTest extends AppTest {
    @Test
    public void bannerIsDrawnAndHandedToTheEngine() throws Exception {
        String text = "Harbor Room at noon";
        Path bar = Path.of("/data/data/cn.com.garvozo.gui/bar.bmp");
        Files.deleteIfExists(bar);
        // The file must go first, because deleting a folder that is not empty throws.
        Files.deleteIfExists(bar.getParent());
        terminal.launch(Duration.ofSeconds(20));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        post(text, 40);
        assertTrue(terminal.runUntil(() -> text.equals(banner().get("text").getAsString()), Duration.ofSeconds(10)));
        assertEquals("banner", banner().get("type").getAsString());
        assertEquals(bar.toString(), banner().get("path").getAsString());

        // A 24-bit BMP as large as the text's one-line picture at that size.
        TextView picture = new TextView(RuntimeEnvironment.getApplication());
        picture.setText(text);
        picture.setTextSize(40);
        picture.setSingleLine(true);
        picture.measure(0, 0);
        ByteBuffer bmp = ByteBuffer.wrap(Files.readAllBytes(bar)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(bmp.capacity(), banner().get("size").getAsInt());
        // BMP header fields, little endian: the BM signature at 0, width at 18, height at 22, bits
        // per pixel at 28, and pixel data from 54.
        assertEquals(0x4D42, bmp.getShort(0));
        assertEquals(picture.getMeasuredWidth(), bmp.getInt(18));
        assertEquals(picture.getMeasuredHeight(), bmp.getInt(22));
        assertEquals(24, bmp.getShort(28));
        // Its pixels (B, G, R from offset 54): the blue background, and the text in yellow.
        assertEquals(255, bmp.get(54) & 0xff);
        assertEquals(0, bmp.get(56) & 0xff);
        // BMP rows are padded to a multiple of four bytes, which width*3 + width%4 gives: width 5
        // is 15 bytes plus 1, making 16. Only the first width*3 bytes of each row are pixels.
        int width = bmp.getInt(18), row = width * 3 + width % 4;
        boolean yellow = false;
        for (int y = 0; y < bmp.getInt(22); y++) {
            for (int i = 54 + y * row; i < 54 + y * row + width * 3; i += 3) {
                // A pixel counts as yellow with low blue and high green and red, so blended edge
                // pixels of the glyphs can also match.
                yellow |= (bmp.get(i) & 0xff) < 64 && (bmp.get(i + 1) & 0xff) > 192 && (bmp.get(i + 2) & 0xff) > 192;
            }
        }
        assertTrue(yellow);

        // A banner too wide for the view's picture is not drawn, and the app goes on to the next.
        post("Welcome to the quarterly review of the northern region. ".repeat(8), 70);
        post("Harbor Room at one", 40);
        assertTrue(terminal.runUntil(() -> "Harbor Room at one".equals(banner().get("text").getAsString()), Duration.ofSeconds(10)));
    }

    /**
     * The text is placed into the JSON without escaping, so it must contain no quotes or
     * backslashes; colors are given as R:G:B.
     */
    private static void post(String text, int size) {
        engine.post("banner", "info", JsonParser.parseString("{\"issending\":true,\"textsize\":" + size + ",\"text\":\""
                + text + "\",\"bgcolor\":\"0:0:255\",\"textcolor\":\"255:255:0\"}"));
    }

    private static JsonObject banner() {
        return engine.get("bmppath/banner").getAsJsonObject();
    }
}
