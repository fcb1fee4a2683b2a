package cn.com.garvozo.gui.utility;

import android.app.Activity;
import android.content.Intent;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.tool.ActivityInfo;

import com.zalmezo.utility.Logger;

public class ActivityUtility
{
    protected static final Logger log = Logger.get(ActivityUtility.class);

    /**
     * Start activity from current top activity.
     * @param _targetActivity the activity want to start.
     * @return whether the activity was started.
     * @param <ACTIVITY> type information.
     */
    public static <ACTIVITY extends Activity> boolean startFromTop(Class<ACTIVITY> _targetActivity)
    {
        return startFromTop(_targetActivity, 0);
    }
    /**
     * Returns false and starts nothing until some activity has started. SINGLE_TOP reuses the
     * target if it is already on top instead of stacking a copy. The caller's flags are added on
     * top.
     */
    public static <ACTIVITY extends Activity> boolean startFromTop(Class<ACTIVITY> _targetActivity, int _flags)
    {
        log.i("startFromTop", ", targetActivity: ", _targetActivity);

        final Activity _current = ActivityInfo.getTopActivity();

        if (_current == null)
        {
            log.w("No top activity, skip starting activity: ", _targetActivity.getSimpleName());
            return false;
        }

        final Intent _intent = new Intent(_current, _targetActivity);
        _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        _intent.addFlags(_flags);

        _current.startActivity(_intent);
        return true;
    }

    /**
     * Start new task with specific activity.
     * @param _targetActivity the activity want to start.
     * @param <ACTIVITY> type information.
     * @return always true.
     */
    public static <ACTIVITY extends Activity> boolean startNewTask(Class<ACTIVITY> _targetActivity)
    {
        log.i("startNewTask", ", targetActivity: ", _targetActivity);

        final Intent _intent = new Intent(MyApp.get(), _targetActivity);
        // Starting from the application context rather than an activity requires a new task.
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.get().startActivity(_intent);
        return true;
    }
}
