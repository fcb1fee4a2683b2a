package host;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import standin.ralvelin.Platform;

/**
 * The start command (README): starts the engine stand-in, the management platform's stand-in and
 * its broker (Debian's mosquitto on 127.0.0.1:1883, unless one listens there already), starts the
 * app from its launcher intent, lets the startup chain run and prints the screen it reaches, with a
 * PNG of it under target/. Not part of the test run (surefire excludes it); run it with
 * -Dtest=ProgramStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart extends AppTest {
    private static Process broker;
    private static Platform platform;

    @BeforeClass
    public static void platformUp() throws Exception {
        if (!listening(1883)) {
            File conf = new File("target/mosquitto.conf");
            Files.writeString(conf.toPath(), "listener 1883 127.0.0.1\nallow_anonymous true\n");
            broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).inheritIO().start();
            for (int i = 0; i < 50 && !listening(1883); i++) {
                Thread.sleep(100);
            }
        }
        platform = new Platform();
        platform.start();
    }

    @AfterClass
    public static void platformDown() throws Exception {
        platform.stop();
        if (broker != null) {
            broker.destroy();
        }
    }

    @Test
    public void start() throws Exception {
        terminal.launch(Duration.ofSeconds(Long.getLong("start.seconds", 20)));
        Activity screen = terminal.current();
        File png = new File("target/start-screen.png");
        terminal.screenshot(png);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : terminal.visibleTexts()) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
