/*
 * Acts as the device around the app under Robolectric. A stack of activity controllers, with the
 * front activity last, is changed only by follow, which starts the intents the app queued and ends
 * the activities that are finishing, and by start, which applies CLEAR_TASK, CLEAR_TOP and
 * SINGLE_TOP and runs the lifecycle calls in device order. runUntil moves the main looper forward
 * in 50 ms steps, calls follow after each step and sleeps briefly between steps. visibleTexts and
 * screenshot read the front window.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.engine.Engine;

/**
 * The device around the app under Robolectric, and no more than the device does: it has the
 * engine's message service installed, starts the app from the launcher intent, and starts, resumes
 * and ends the activities the app asks for, while the app's own looper runs and the stand-ins'
 * replies come in.
 */
public final class Terminal {
    /**
     * Each loop step advances the main looper's clock by this much simulated time.
     */
    private static final Duration STEP = Duration.ofMillis(50);

    static {
        // Each activity gets its own context (its receivers are handed the activity), as on Android.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    /**
     * Ordered from back to front: the last entry is the resumed activity and the first is the
     * bottom of the task.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Installs the engine's message service under the action the app binds. */
    public static void install(Engine engine) {
        // The app binds this action; DeviceContextImpl.bindService looks the action up in this
        // map.
        DeviceContextImpl.INSTALLED.put("com.zalmezo.conf.service", engine.messageService());
    }

    /** Starts the app the way a launcher does and lets it run for the given time. */
    public Activity launch(Duration run) {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the app's launcher activity, then makes the intent explicit so that start loads
        // that exact class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main);
        run(run);
        return current();
    }

    /** The resumed activity, or null. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given simulated time; real time passes for the stand-ins' replies. */
    public void run(Duration time) {
        // A condition that never holds makes the loop run for the whole time.
        runUntil(() -> false, time);
    }

    /** Runs until the condition holds or the simulated time is up; returns whether it holds. */
    public boolean runUntil(BooleanSupplier done, Duration max) {
        // Each step idles the looper, follows activity changes and then tests the condition. The 5
        // ms real sleep gives other threads time to send replies, so a 30 s wait spends at least 3
        // s of real time.
        for (Duration t = Duration.ZERO; t.compareTo(max) < 0; t = t.plus(STEP)) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            follow();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting, reporting the condition as not
                // met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A final check after the time runs out; with a zero max the loop never runs and only this
        // check is made.
        return done.getAsBoolean();
    }

    /** Runs until an activity of the given class is in front. */
    public <T extends Activity> T runUntil(Class<T> activity, Duration max) {
        runUntil(() -> activity.isInstance(current()), max);
        // Null when an activity of that class did not reach the front in time.
        return activity.isInstance(current()) ? activity.cast(current()) : null;
    }

    /** Starts a screen by its intent, as the host does for screens nothing in the app opens, and runs until it is in front. */
    public <T extends Activity> T start(Intent intent, Class<T> screen, Duration max) {
        // setClass replaces any component already on the intent, so the screen class decides which
        // activity starts.
        RuntimeEnvironment.getApplication().startActivity(intent.setClass(RuntimeEnvironment.getApplication(), screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return runUntil(screen, max);
    }

    /** Presses keys on the front activity, as the remote does: key down, then key up, each. */
    public void press(int... keyCodes) {
        for (int key : keyCodes) {
            // current() is read again for each event, so if the key-down changes the front
            // activity, the key-up goes to the new one.
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            run(STEP);
        }
    }

    /** Starts what the app asked for and ends what it finished. */
    private void follow() {
        Intent next;
        // Drains every intent the app has queued since the last step, in the order the app started
        // them.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
        }
        // Walks from top to bottom, so removing an entry never shifts an index that has not been
        // visited yet.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                // A finishing top activity goes through pause, stop and destroy, and the one it
                // uncovers is restarted, resumed and given focus. One that finishes below the top
                // is already stopped and is only destroyed.
                if (top) {
                    c.pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                    }
                } else {
                    c.destroy();
                }
            }
        }
    }

    private void start(Intent intent) {
        // The current front activity, which is resumed; it must be paused before a new activity
        // comes up on top of it.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                // Every activity is ended, and below is cleared afterwards so nothing later pauses
                // an activity that is already destroyed.
                end(stack.remove(stack.size() - 1), stack.isEmpty() ? below : null);
            }
            below = null;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The first instance of the class from the bottom is found. With stack [A, B, C] and
            // an intent for B, the stack becomes [A] without SINGLE_TOP and [A, B] with it.
            int at = indexOf(intent.getComponent().getClassName());
            if (at >= 0) {
                while (stack.size() > at + (singleTop ? 1 : 0)) {
                    end(stack.remove(stack.size() - 1), below);
                    // The first activity removed was the resumed one, so end pauses it; the ones
                    // under it are already stopped.
                    below = null;
                }
            }
        }
        // SINGLE_TOP: the instance on top gets the intent instead of a new instance.
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (singleTop && top != null && top.get().getClass() == activityClass(intent)) {
            // If clearing uncovered this activity, it is stopped and gets restart before the
            // intent and resume after it; an activity that is still resumed just gets the intent.
            if (top != below) {
                top.restart();
            }
            top.newIntent(intent);
            if (top != below) {
                top.resume().windowFocusChanged(true);
            }
            return;
        }
        // The order follows the device: the old activity pauses, the new one is created, started
        // and resumed, and only then is the old one stopped.
        if (below != null) {
            below.windowFocusChanged(false).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent).setup().windowFocusChanged(true);
        stack.add(c);
        if (below != null) {
            below.stop();
        }
    }

    private static void end(ActivityController<? extends Activity> c, ActivityController<? extends Activity> resumed) {
        if (c == resumed) {
            c.windowFocusChanged(false).pause();
        }
        c.stop().destroy();
    }

    private int indexOf(String className) {
        // Searches from the bottom, so the first matching instance is the one found.
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(className)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        // An explicit component is used as given; otherwise the package manager picks the
        // activity, and an intent that nothing matches fails there.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + name, e);
        }
    }

    /** The texts shown on the screen: the front activity's window and the dialogs over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        // Every dialog that was ever shown is listed, so only those still showing are read.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                collect(d.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not shown hides all its children too, so the whole subtree is skipped.
        if (!v.isShown()) {
            return;
        }
        // Only non-empty texts with some part inside the window count; views laid out off screen
        // are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    /** Draws the front activity's window into a PNG file. */
    public void screenshot(File png) throws IOException {
        View root = current().getWindow().getDecorView();
        // A window that has not been laid out has zero size, which createBitmap rejects, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the folder, such as target/, if it is missing, so the file can be written.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
