package host;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import standin.engine.Engine;

/**
 * The start command (README): starts the engine stand-in, starts the app from its launcher intent,
 * lets the startup chain run and prints the screen it reaches, with a PNG of it under target/.
 * Not part of the test run (surefire excludes it); run it with -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    private static Engine engine;

    @BeforeClass
    public static void standIns() throws Exception {
        engine = new Engine();
        engine.start();
        Terminal.install(engine);
    }

    @AfterClass
    public static void stop() {
        engine.stop();
    }

    @Test
    public void start() throws Exception {
        Terminal terminal = new Terminal();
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
}
