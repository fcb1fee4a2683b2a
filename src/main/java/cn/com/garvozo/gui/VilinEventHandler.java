/*
 * Singleton that turns conference WebSocket messages and authentication failures into app-wide
 * reactions. init must be called once before getInstance. The constructor registers three hooks: a
 * message callback that rebroadcasts every raw message and signals conference state changes, a
 * callback that retries login from saved credentials, and an observer that logs out when
 * conference-control login fails.
 */
package cn.com.garvozo.gui;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.viewmodel.GlobalViewModelProvider;
import cn.com.garvozo.gui.viewmodel.VilinViewModel;

import com.google.gson.JsonParser;
import com.zalmezo.utility.Logger;
import com.zalmezo.vilin.event.BaseWebSocket;
import com.zalmezo.vilin.event.ConferenceWebSocket;
import com.zalmezo.vilin.helper.Request;

public class VilinEventHandler
{
	protected final Logger log = Logger.get(this);
	private static VilinEventHandler instance;
	private final Context context;
	private final ViewModelProvider viewModelProvider = GlobalViewModelProvider.get();
	private final VilinViewModel vilinViewModel = viewModelProvider.get(VilinViewModel.class);
	private final BaseWebSocket.MessageCallback messageCallback = new BaseWebSocket.MessageCallback() {
		@Override
		public void onMessage(String s) {
			var intent = new Intent();
			intent.setAction("com.garvozo.webservice.Event");
			intent.putExtra("jsonObject", s);
			context.sendBroadcast(intent, Constants.EVENT_PERMISSION);

			var jsonObject = JsonParser.parseString(s).getAsJsonObject();
			var state = jsonObject.get("state").getAsInt();
			// The raw message is already broadcast before this switch, so receivers get it
			// whatever its state. Only states 11 and 12 trigger a state broadcast; others are
			// ignored.
			switch (state) {
				case 11: // 会议结束
					// The flag is committed before the broadcast, so receivers that read it on the
					// state broadcast see true.
					Prefs.commitBool("END_MEETING", true);
					context.sendBroadcast(new Intent("com.garvozo.conf.state"));
					break;
				case 12:
					context.sendBroadcast(new Intent("com.garvozo.conf.state"));
					break;
			}
		}
	};

	/**
	 * Throws until init has run; init itself throws on a second call.
	 */
	public static VilinEventHandler getInstance() {
		if (instance == null)
			throw new IllegalStateException("Uninitialized");
		return instance;
	}

	public static void init(Context context) {
		if (instance != null) {
			throw new IllegalStateException("Already initialized");
		}
		instance = new VilinEventHandler(context);
	}
	
	private VilinEventHandler(Context context) {
		this.context = context;

		ConferenceWebSocket.getInstance().addMessageCallback(messageCallback);

		Request.addAuthenticateFailCallback(() -> {
			log.i("onAuthenticateFail, re-login");
			Notification.info(R.string.notice_re_login);
			var mobile = Prefs.getStr("MOBILE", "");
			var password = Prefs.getStr("PASSWORD", "");
			// Login is retried only when both stored values are non-empty.
			if (!mobile.isEmpty() && !password.isEmpty())
				AccountManager.getInstance().login(mobile, password);
		});

		// observeForever has no lifecycle owner, so the observer stays registered.
		vilinViewModel.loginConferenceControl.observeForever((success) -> {
			if (!success) AccountManager.getInstance().logout();
		});
	}
	
	public void connect(String address) {
		log.d("connect", ", url: ", address);
		ConferenceWebSocket.getInstance().connect(address);
	}
}
