package cn.com.garvozo.gui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

import cn.com.garvozo.gui.activity.MainActivity;
import host.AppTest;

/**
 * Job: a banner the engine posts (banner/info) is drawn into a bitmap and handed back to the
 * engine (bmppath/banner), which shows it over the video.
 */
public class CaptionStateTest extends AppTest {
    @Test
    public void bannerIsDrawnAndHandedToTheEngine() {
        terminal.launch(Duration.ofSeconds(20));
        assertNotNull(terminal.runUntil(MainActivity.class, Duration.ofSeconds(10)));

        engine.post("banner", "info", JsonParser.parseString(
                "{\"issending\":true,\"textsize\":40,\"text\":\"Welcome\",\"bgcolor\":\"0:0:0\",\"textcolor\":\"255:255:255\"}"));
        assertTrue(terminal.runUntil(() -> "Welcome".equals(banner().get("text").getAsString()), Duration.ofSeconds(10)));
        assertEquals("banner", banner().get("type").getAsString());
        assertEquals("/data/data/cn.com.garvozo.gui/bar.bmp", banner().get("path").getAsString());
    }

    private static JsonObject banner() {
        return engine.get("bmppath/banner").getAsJsonObject();
    }
}
