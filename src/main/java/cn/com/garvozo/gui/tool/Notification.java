/*
 * Shows short-lived messages in an overlay window near the top of the screen, and offers static
 * shortcuts that send plain text to ToastUtils instead. postMessage puts a message at the front of
 * the adapter's list, and a delayed task on the main looper removes the list's last entry 2.5
 * seconds later, so the oldest entry leaves first. The enabled flag gates posting, and disable
 * also empties the list. The static helpers need init to have run, because they read the context
 * of the stored instance.
 */
package cn.com.garvozo.gui.tool;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.DataListAdapter;
import cn.com.garvozo.gui.databinding.ListItemNotificationBinding;
import cn.com.garvozo.gui.databinding.WidgetNotificationBinding;
import cn.com.garvozo.gui.utils.ToastUtils;

import com.zalmezo.utility.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Notification
{
    protected final Logger log = Logger.get(this);

    private final Context context;

    private final WindowManager windowManager;
    private final Adapter adapter;
    private final LinearLayoutManager layoutManager;

    /**
     * Starts true, so messages show right after construction; enable, disable and postMessage read
     * and write it with atomic operations.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Bound to the main looper, so each delayed popBack runs on the UI thread whatever thread
     * posted the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Notification(Context context)
    {
        this.context = context;

        this.adapter = new Adapter(context);
        this.layoutManager = new LinearLayoutManager(context);

        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // initView uses adapter, layoutManager and windowManager, so it must stay after those
        // assignments.
        initView();
    }

    public void enable()
    {
        log.i("enable");
        enabled.set(true);
    }

    public void disable()
    {
        log.i("disable");

        // If already disabled, just ignore this event.
        if (!enabled.get())
            return;

        // Remove all current messages
        adapter.setList(new ArrayList<>());

        // Disable after all
        enabled.set(false);
    }

    public boolean isEnabled() { return enabled.get(); }

    public void postMessage(Level _level, String _message)
    {
        log.d("postMessage", ", level: ", _level, ", message: ", _message);

        // Disabled, just skip display.
        if (!isEnabled())
        {
            log.d("Disabled, skip");
            return;
        }
        else
        {
            adapter.pushFront(new Message(_level, _message));
            // One removal is scheduled per message; posting A then B gives [B, A], and the first
            // removal, 2.5 s after A, drops A from the back.
            handler.postDelayed(adapter::popBack, 2500L);
        }
    }
    public void postMessage(Level _level, int _message)
    {
        // Resolves the id through the context's resources, then takes the same enabled check as
        // the string overload.
        postMessage(_level, context.getResources().getString(_message));
    }

    public List<Message> getCurrentMessageList()
    {
        return adapter.getList();
    }

    private void initView()
    {
        final WidgetNotificationBinding binding = WidgetNotificationBinding.inflate(LayoutInflater.from(context));
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(layoutManager);

        // Set params for our view to make it display in overlay window.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.packageName = context.getPackageName();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;

        // FLAG_NOT_FOCUSABLE keeps key input with the app, and FLAG_NOT_TOUCH_MODAL lets touches
        // outside the view's bounds reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // A vertical margin is a fraction of the screen height, so 0.05f moves the top-centred
        // view down by 5% of it.
        params.verticalMargin = 0.05f;

        windowManager.addView(binding.getRoot(), params);
    }

    private static Notification instance;
    public static void init(Context _context)
    {
        if (instance != null)
            throw new IllegalStateException("Notification instance has already been initialized.");
        instance = new Notification(_context);
    }
    /**
     * Returns null until init has run.
     */
    public static Notification getInstance() { return instance; }

    /**
     * The static helpers bypass the overlay list and the enabled flag; info, success and fail go
     * to ToastUtils' notification, normal and error variants.
     */
    public static void info(String _message)
    {
        ToastUtils.ToastNotification(getInstance().context, _message);
    }
    public static void success(String _message)
    {
        ToastUtils.ToastNormal(getInstance().context, _message);
    }
    public static void fail(String _message)
    {
        ToastUtils.ToastError(getInstance().context, _message);
    }

    public static void info(int _message)
    {
        ToastUtils.ToastNotification(getInstance().context, getInstance().context.getString(_message));
    }
    public static void success(int _message)
    {
        ToastUtils.ToastNormal(getInstance().context, getInstance().context.getString(_message));
    }
    public static void fail(int _message)
    {
        ToastUtils.ToastError(getInstance().context, getInstance().context.getString(_message));
    }

    private class Holder extends DataListAdapter.DataViewHolder<ListItemNotificationBinding, Message>
    {
        public Holder(ListItemNotificationBinding binding)
        {
            super(binding);
        }

        @Override
        public void setData(Message data)
        {
            super.setData(data);

            Drawable backgroundDrawable;
            Drawable iconDrawable;
            // Picks a matching background and icon per level; the default branch covers any Level
            // constant without a case, and none of the three current ones lacks one.
            switch (data.level)
            {
                case SUCCESS:
                    backgroundDrawable = context.getResources().getDrawable(R.drawable.bg_notification_success);
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_notification_success);
                    break;

                case INFO:
                    backgroundDrawable = context.getResources().getDrawable(R.drawable.bg_notification_info);
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_notification_info);
                    break;

                case FAIL:
                    backgroundDrawable = context.getResources().getDrawable(R.drawable.bg_notification_fail);
                    iconDrawable = context.getResources().getDrawable(R.drawable.ic_notification_fail);
                    break;

                default:
                    throw new IllegalStateException("No way to reach here.");
            }

            binding.getRoot().setBackgroundDrawable(backgroundDrawable);

            binding.icon.setImageDrawable(iconDrawable);
            binding.message.setText(data.message);
        }
    }

    private class Adapter extends DataListAdapter<ListItemNotificationBinding, Holder, Message>
    {
        public Adapter(Context context)
        {
            super(context);
        }

        @Override
        public Holder createHolder(ListItemNotificationBinding binding)
        {
            return new Holder(binding);
        }

        public void pushFront(Message _data)
        {
            log.v("pushFront", ", message: ", _data);

            list.add(0, _data);
            notifyItemInserted(0);
        }
        public void popBack()
        {
            log.v("popBack");

            // An empty list occurs when disable cleared messages whose removal tasks were still
            // pending; those tasks then do nothing.
            if (list.size() == 0)
                return;

            final int _index = list.size() - 1;
            list.remove(_index);
            notifyItemRemoved(_index);
        }

        // Current messages.
        public List<Message> getList()
        {
            // Returns a copy, so callers can't change the adapter's list or its displayed rows
            // through it.
            return new ArrayList<>(list);
        }
    }

    public static class Message
    {
        public Level level;
        /**
         * Level decides the styling chosen in Holder.setData.
         */
        public String message;

        public Message(Level _level, String _message)
        {
            level = _level;
            message = _message;
        }
    }

    public enum Level { SUCCESS, INFO, FAIL}
}
