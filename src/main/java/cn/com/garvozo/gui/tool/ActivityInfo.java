/*
 * Keeps one process-wide record of the last started activity and the currently resumed one, fed by
 * lifecycle callbacks registered on the Application. init must run exactly once before any static
 * accessor, because getInstance throws until then and a second init throws too.
 */
package cn.com.garvozo.gui.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityInfo
{
    /**
     * Set on every start and never cleared, so it keeps pointing at the last started activity even
     * after that activity stops or is destroyed.
     */
    private Activity topActivity;
    private Activity resumedActivity;

    // FIXME: Not safety.
    private static ActivityInfo instance;
    public static ActivityInfo getInstance()
    {
        if (instance == null)
            throw new IllegalStateException("Not initialized");
        return instance;
    }
    public static void init(Application application)
    {
        if (instance != null)
            throw new IllegalStateException("Already initialized");
        instance = new ActivityInfo(application);
    }

    public static boolean hasTopActivity() { return getInstance().topActivity != null; }
    public static Activity getTopActivity()
    {
        return getInstance().topActivity;
    }

    public static boolean hasResumedActivity() { return getInstance().resumedActivity != null; }
    public static Activity getResumedActivity()
    {
        return getInstance().resumedActivity;
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallback = new Application.ActivityLifecycleCallbacks()
    {
        @Override
        public void onActivityStarted(Activity activity)
        {
            topActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            resumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
            // Clears only when the recorded activity itself pauses, so a pause of some other
            // activity leaves the current value in place.
            if (activity == resumedActivity)
                resumedActivity = null;
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    private ActivityInfo(Application _application)
    {
        _application.registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }
}
