package host;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start command (README): starts the engine and cloud platform stand-ins, starts the app from its launcher intent,
 * lets the startup chain run and prints the screen it reaches, with a PNG of it under target/.
 * Not part of the test run (surefire excludes it); run it with -Dtest=ProgramStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart extends CloudTest {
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
}
