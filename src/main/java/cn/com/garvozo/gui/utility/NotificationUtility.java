/*
 * Reports a failed request through Notification.fail, which needs Notification.init to have run.
 * It prefers the exception's own request message and otherwise falls back to a default: a fixed
 * string resource, a given string or a given resource id, depending on the overload.
 */
package cn.com.garvozo.gui.utility;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.tool.Notification;

import com.zalmezo.utility.request.RequestException;

public class NotificationUtility
{
    public static void notify(RequestException _exception)
    {
        if (_exception.hasRequestMessage())
            Notification.fail(_exception.getRequestMessage());
        else
            Notification.fail(R.string.notice_request_fail);
    }
    public static void notify(RequestException _exception, String _defaultNoticeString)
    {
        if (_exception.hasRequestMessage())
            Notification.fail(_exception.getRequestMessage());
        else
            Notification.fail(_defaultNoticeString);
    }
    public static void notify(RequestException _exception, int _defaultNoticeStringId)
    {
        if (_exception.hasRequestMessage())
            Notification.fail(_exception.getRequestMessage());
        else
            Notification.fail(_defaultNoticeStringId);
    }
}
