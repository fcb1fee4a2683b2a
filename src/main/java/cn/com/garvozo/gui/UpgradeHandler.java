/*
 * Drives the on-device upgrade UI. A single instance, created once through init, registers a
 * receiver for every upgrade-service notification, forwards each one to a web endpoint, and then
 * shows, updates or closes the matching dialog. User decisions arriving through the OtaObservable
 * callback become START, PAUSE, CONTINUE or CANCEL broadcasts back to the service, carrying the
 * last received state. Tr069 download and upgrade events drive their own pair of dialogs and can
 * trigger a recovery request. The shared fields state and currentAction hold whatever the most
 * recent notification or command set, and isUpgrading reads currentAction.
 */
package cn.com.garvozo.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.garvozo.gui.dialog.DownloadCompleteDialog;
import cn.com.garvozo.gui.dialog.DownloadProgressDialog;
import cn.com.garvozo.gui.dialog.TipDialog;
import cn.com.garvozo.gui.dialog.Tr069DownloadCompleteDialog;
import cn.com.garvozo.gui.dialog.Tr069DownloadProgressDialog;
import cn.com.garvozo.gui.dialog.UpgradeDialog;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.request.common.CommonRequest;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.CheckUpdateObservable;
import com.zalmezo.conf.asyncevent.Gb28181Observable;
import com.zalmezo.conf.asyncevent.OtaObservable;
import com.zalmezo.conf.asyncevent.Tr069Observable;
import com.zalmezo.conf.data.OtaCommand;
import com.zalmezo.utility.Logger;

import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeHandler
{
	private final Logger log = Logger.get(this);
	/**
	 * Set only by init. getInstance throws until init has run, and init throws if it is called a
	 * second time.
	 */
	private static UpgradeHandler instance;
	private final Context context;
	private final OtaMessageReceiver otaMessageReceiver = new OtaMessageReceiver();
	private final Handler handler = new Handler(Looper.getMainLooper());
	// 升级提示、完成提示、下载进度 中的按钮状态，CONTINUE：继续/升级；CANCEL：取消/稍后
	private int state = -1;
	// 通知给桌面的 action
	private String currentAction = "";
	private final TipDialog tipDialog;// 仅提示用，比如网络异常升级失败，VV升级不支持，确认升级
	private final UpgradeDialog upgradeDialog;// 可以取消，升级，稍后
	private final DownloadCompleteDialog downloadCompleteDialog;// 下载完成，可以取消/稍后，
	private final DownloadProgressDialog downloadProgressDialog;// vv升级过程，可以取消/暂停，总共3个状态，下载中/下载完成，继续/升级，取消/稍后
	private final Tr069DownloadCompleteDialog tr069DownloadCompleteDialog;// 下载完成，可以取消/稍后，
	private final Tr069DownloadProgressDialog tr069DownloadProgressDialog;

	public static UpgradeHandler getInstance() {
		if (instance == null)
			throw new IllegalStateException("Uninitialized");
		return instance;
	}
	
	/**
	 * Must run exactly once before any getInstance call. The constructor registers a receiver and
	 * several observers, so a second instance would register all of them again.
	 */
	public static void init(Context context) {
		if (instance != null)
			throw new IllegalStateException("Already initialized");
		instance = new UpgradeHandler(context);
	}
	
	private UpgradeHandler(Context context) {
		// The receiver is registered on, and broadcasts are sent from, the application context,
		// which outlives any single screen. The dialogs are built from the context that was passed
		// in.
		this.context = context.getApplicationContext();
		initOtaMessageReceiver();

		tipDialog = new TipDialog(context);
		upgradeDialog = new UpgradeDialog(context);
		downloadCompleteDialog = new DownloadCompleteDialog(context);
		downloadProgressDialog = new DownloadProgressDialog(context);
		tr069DownloadCompleteDialog = new Tr069DownloadCompleteDialog(context);
		tr069DownloadProgressDialog = new Tr069DownloadProgressDialog(context);

		// 收到检查更新事件时查询新版本
		CheckUpdateObservable.getInstance().observeCheckUpdate(() -> {
			log.i("Start querying new version");
			// Broadcasts START directly, without reading the enable-check-on-startup and mode
			// settings that checkUpgrade consults.
			var intent = new Intent();
			intent.setAction(UpgradeHandler.Command.START);
			context.sendBroadcast(intent);
		});

		// v and its status are read before the command is examined, so every Tr069 event must
		// carry both.
		Tr069Observable.getInstance().observe((cmd, arg) -> {
			var v = arg.get("v").getAsJsonObject();
			var status = v.get("status").getAsString();
			if (cmd.equals("DownLoad")) {
				// A downloading status that has no progress value matches none of the branches and
				// is ignored.
				if (v.has("progress") && status.equals("downloading")) {
					tr069DownloadProgressDialog.show();
					tr069DownloadProgressDialog.setProgress(v.get("progress").getAsInt());
				} else if (status.equals("success")) {
					dismissAll();
					// When force is true, recovery starts immediately. Otherwise the completion
					// dialog lets the user decide.
					if (v.get("force").getAsBoolean()) CommonRequest.getInstance().CommonRequest(API.SET_RECOVERY);
					else {tr069DownloadCompleteDialog.show();}
				} else if (status.equals("failed")) {
					tr069DownloadProgressDialog.dismiss();
					Notification.fail(R.string.notice_download_error);
				}
			} else if (cmd.equals("Upgrade")) {
				// Only the "upgrade" and "cancel" actions are acted on. Any other action leaves
				// the dialogs as they are.
				var action = v.get("action").getAsString();
				if (action.equals("upgrade")) {
					dismissAll();
					CommonRequest.getInstance().CommonRequest(API.SET_RECOVERY);
				} else if (action.equals("cancel")) {
					dismissAll();
					Notification.info(R.string.notice_upgrade_cancel);
				}
			}
		});

		OtaObservable.getInstance().observeOta(new OtaCallback());
	}

	/**
	 * 检查升级
	 */
	public void checkUpgrade() {
		// Reads the upgrade settings as a list of k/v pairs and broadcasts START only if
		// enable-check-on-startup is true and mode is not "upload". For example,
		// enable-check-on-startup=true with mode=upload sends nothing. A missing key keeps its
		// false default, so no check starts unless it is enabled.
		var request = new JsonObjectRequest(Request.Method.GET, API.GET_UPGRADE1, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				log.i("checkUpgrade", ", onResponse: ", response.toString());
				if (MixUtils.isEquals(response)) {
					try {
						JSONArray v = response.getJSONArray("v");
						boolean enableCheckOnStartup = false;
						boolean isUploadMode = false;
						for (int i = 0; i < v.length(); i++) {
							var item = v.getJSONObject(i);
							var k = item.getString("k");
							if (TextUtils.equals(k, "enable-check-on-startup"))
								enableCheckOnStartup = item.getBoolean("v");
							if (TextUtils.equals(k, "mode"))
								isUploadMode = TextUtils.equals("upload", item.getString("v"));
						}
						if (enableCheckOnStartup && !isUploadMode) {
							sendIntent(Command.START);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.e("checkUpgrade", ", onErrorResponse: ", error.toString());
			}
		});
		MyApp.get().getRequest().add(request);
	}

	/**
	 * 暂停升级
	 */
	public void pauseUpgrade() {
		log.i("pauseUpgrade");
		dismissAll();
		// Sends the state from the latest notification or OTA command as the "stat" extra. Before
		// either has arrived, this is -1.
		sendIntent(Command.PAUSE, state);
	}

	/**
	 * 取消升级
	 */
	public void cancelUpgrade() {
		log.i("cancelUpgrade");
		dismissAll();
		sendIntent(Command.CANCEL, state);
		// Clearing currentAction makes isUpgrading false at once, without waiting for the
		// service's CANCELED notification.
		currentAction = "";
	}

	/**
	 * 是否正在升级中
	 */
	public boolean isUpgrading() {
		log.d("isUpgrading, currentAction: ", currentAction);
		// True only after some action has been received and that action is not a terminal one. For
		// example, it is false at startup (empty action), true after DOWNLOADING or REBOOT, and
		// false after FAILED or IS_LATEST.
		return !currentAction.equals(Action.CANCELED) && !currentAction.equals(Action.DROP) && !currentAction.equals(Action.FAILED) && !currentAction.equals(Action.TIMED_OUT) && !currentAction.equals(Action.IS_LATEST) && !currentAction.isEmpty();
	}
	
	private void initOtaMessageReceiver() {
		var intentFilter = new IntentFilter();
		// Reflection adds every static field of Action as a filter action, so a new constant added
		// to Action is received automatically.
		for (var field : Action.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				try {
					var value = field.get(null);
					intentFilter.addAction(value.toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		context.registerReceiver(otaMessageReceiver, intentFilter);
	}
	
	/**
	 * This overload sends no "stat" extra. It is used for START.
	 */
	private void sendIntent(String action) {
		log.i("sendIntent", ", action: ", action);
		var intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	private void sendIntent(String action, int state) {
		log.i("sendIntent", ", action: ", action, ", state: ", state);
		var intent = new Intent();
		intent.setAction(action);
		// Uses the same "stat" key that the receiver reads back from the service's notifications.
		intent.putExtra("stat", state);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Pushes the button state to four dialogs. The tip dialog and the Tr069 completion dialog are
	 * not included.
	 */
	private void updateState(int state) {
		upgradeDialog.setState(state);
		downloadCompleteDialog.setState(state);
		downloadProgressDialog.setState(state);
		tr069DownloadProgressDialog.setState(state);
	}
	
	private void showUpgradeTip(String tips) {
		log.d("showUpgradeTip");
		upgradeDialog.setMessage(tips);
		upgradeDialog.show();
	}
	
	private void showRebootTip(int state) {
		log.d("showRebootTip");
		downloadCompleteDialog.setState(state);
		downloadCompleteDialog.show();
	}
	
	private void showFailTip(String tips) {
		tipDialog.setContent(tips);
		tipDialog.show();
		// The tip closes on the main looper 3000 ms after it is shown.
		handler.postDelayed(() -> {
			tipDialog.dismiss();
		}, 3000L);
	}
	
	private void dismissTip() {
		tipDialog.dismiss();
	}
	
	/**
	 * Called before a new dialog is shown so that at most one upgrade dialog is visible.
	 */
	private void dismissAll() {
		log.d("dismissAll");
		dismissTip();
		upgradeDialog.dismiss();
		downloadProgressDialog.dismiss();
		downloadCompleteDialog.dismiss();
		tr069DownloadProgressDialog.dismiss();
		tr069DownloadCompleteDialog.dismiss();
	}
	
	private void setPauseStatus(boolean isPause) {
		downloadProgressDialog.setPauseStatus(isPause);
	}
	
	private void setProgress(int progress) {
		log.d("setProgress, progress: ", progress);
		downloadProgressDialog.setProgress(progress);
	}
	
	private void showProgressDialog() {
		log.d("showProgressDialog");
		downloadProgressDialog.show();
	}
	
	private void showNotify(int tipResource) {
		tipDialog.setContent(tipResource);
		tipDialog.show();
	}

	private void showNotify(String tips) {
		tipDialog.setContent(tips);
	}
	
	private final class OtaMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			var action = intent.getAction();
			// A missing extra gives 0. The value is stored in the shared field so that later pause
			// or cancel broadcasts echo it.
			state = intent.getIntExtra("stat", 0);
			var msg = intent.getStringExtra("msg");
			var progress = intent.getIntExtra("val", 0);
			log.d("onReceive, action: ", action, ", stat: ", state, ", msg: ", msg, ", progress: ", progress);

			// Every notification, including those no case below handles, is forwarded to the web
			// side before it is handled locally.
			sendUpgradeMessageToWeb(intent);

			// Recorded for every action, including progress updates, so isUpgrading stays true
			// throughout a download.
			currentAction = action;
			updateState(state);
			switch (action) {
				case Action.TIMED_OUT:// 检查升级，升级超时退出，需要升级失败
				case Action.FAILED:// 网络错误
				case Action.DROP:// VV不支持升级弹出
					dismissAll();
					// Without a message, the dialogs are closed and nothing else is shown.
					if (msg != null)
						showFailTip(msg);
					break;
				case Action.REBOOT: // 升级完成，马上重启
					dismissAll();
					showRebootTip(state);
					break;
				case Action.CANCELED:// 取消升级标志，状态取消或升级完成引导释放内存弹框等
					dismissAll();
					// A message containing "not detect USB" selects the no-USB notice instead of
					// the generic cancel notice.
					if (msg != null &&  msg.contains("not detect USB")) {
						Notification.info(R.string.upgrade_no_usb);
					} else {
						Notification.info(R.string.upgrade_cancel);
					}
					
					break;
				case Action.IS_LATEST: // 已是最新版
					Notification.info(R.string.upgrade_already_latest);
					break;
				case Action.VERIFYING: // 准备下载 image 和 [检验 image] 或 [安装新版本] 中
					dismissAll();
					showNotify(R.string.upgrade_verify);
					break;
				case Action.NEW_VERSION: // 有新版升级等待回复
					dismissAll();
					// If Gb28181Observable reports any started action, the offered upgrade is
					// cancelled at once. cancelUpgrade also clears the currentAction set above.
					// The notice follows 1000 ms later.
					if (Gb28181Observable.getInstance().isAnyActionStarted()) {
						cancelUpgrade();
						handler.postDelayed(() -> {
							Notification.info(R.string.notice_upgrade_cancel_due_to_platform);
						}, 1000);
				 	} else {
						showUpgradeTip(msg);
					}
					break;
				// Only the tip is closed. The progress dialog is shown unpaused with the first
				// progress value.
				case Action.DOWNLOADING: // image 开始下载
					dismissTip();
					setProgress(progress);
					setPauseStatus(false);
					showProgressDialog();
					break;
				case Action.DOWNLOAD_PAUSED: // image 下载过程中被暂停
					setPauseStatus(true);
					break;
				case Action.DOWNLOAD_PROGRESS: // image 下载进度
					setProgress(progress);
					setPauseStatus(false);
					break;
			}
		}
	}

	// 发送给 Web 的消息：
	// {"action":"com.garvozo.ota.otaservice.NOTIFY_IMG_DLING",
	// "id":0, "stat":0, "msg":"", "val":119 }
	private void sendUpgradeMessageToWeb(Intent intent) {
		var json = new JSONObject();

		try {
			json.putOpt("action", intent.getAction());
			json.putOpt("id", intent.getIntExtra("id", 0));
			json.putOpt("stat", intent.getIntExtra("stat", 0));
			json.putOpt("msg", intent.getStringExtra("msg"));
			json.putOpt("val", intent.getIntExtra("val", 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CommonRequest.getInstance().sendUpgradeMsg(API.SEND_OTA_MSG, json);
	}

	/**
	 * A non-null isContinue means the user has decided. For any action except DOWNLOAD_PAUSED,
	 * CONTINUE or CANCEL is broadcast first. For example, NEW_VERSION with isContinue true sends
	 * CONTINUE and then shows the progress dialog.
	 */
	private final class OtaCallback implements OtaObservable.Callback {

		@Override
		public void onOtaMessage(OtaCommand otaCommand) {
			var action = otaCommand.action;
			var isContinue = otaCommand.isContinue;
			state = otaCommand.state;
			var progress = otaCommand.progress;
			log.d("onOtaMessage, action: ", action, ", isContinue: ", isContinue, ", state: ", state, ", progress: ", progress, ", pause: ", otaCommand.pause);

			if (!action.equals(Action.DOWNLOAD_PAUSED) && isContinue != null) {
				if (isContinue) sendIntent(Command.CONTINUE, state);
				else sendIntent(Command.CANCEL, state);
			}

			// No decision is treated as continue for the dialog logic below.
			if (isContinue == null) isContinue = true;

			log.i("onOtaMessage, action: ", action);
			updateState(state);
			switch (action) {
				case Action.VERIFYING:
				case Action.DOWNLOADING: // image 开始下载
					break;
				case Action.DOWNLOAD_PROGRESS:// image 下载进度
					if (isContinue) {
						showProgressDialog();
						setProgress(progress);
					} else {
						dismissAll();
					}
					// A pause flag on a progress command sends PAUSE with the current state and
					// marks the dialog as paused.
					if (otaCommand.pause != null && otaCommand.pause) {
						log.i("Pause download");
						sendIntent(Command.PAUSE, state);
						setPauseStatus(true);
					}
					break;
				case Action.NEW_VERSION:// 有新版升级等待回复
					if (isContinue) {
						showProgressDialog();
						setProgress(progress);
					} else {
						dismissAll();
					}
					break;
				case Action.DOWNLOAD_PAUSED:// image 下载过程中被暂停
					// Acts only when msg equals "Pause", so msg must be non-null here. isContinue
					// false sends CANCEL. pause false sends CONTINUE. Both can fire for one
					// command.
					if (!isContinue && otaCommand.msg.equals("Pause")) {
						sendIntent(Command.CANCEL, state);
						dismissAll();
					}
					if (otaCommand.pause != null && !otaCommand.pause && otaCommand.msg.equals("Pause")) {
						sendIntent(Command.CONTINUE, state);
						setPauseStatus(false);
					}
					break;
				case Action.REBOOT:// 升级完成，马上重启
					dismissAll();
					break;
				default:
					log.i("onOtaMessage, unknown action: ", action);
					break;
			}
		}
	}

	/**
	 * Notification actions from the upgrade service. Every static field here becomes one of the
	 * receiver's filter actions.
	 */
	public static class Action {
		public final static String CANCELED = "com.garvozo.ota.otaservice.NOTIFY_CANCELED";// 取消升级标志，状态取消或升级完成引导释放内存弹框等
		public final static String TIMED_OUT = "com.garvozo.ota.otaservice.NOTIFY_TIMED_OUT";// 检查升级，升级超时退出，需要升级失败
		public final static String FAILED = "com.garvozo.ota.otaservice.NOTIFY_FAILED";// 网络错误
		public final static String IS_LATEST = "com.garvozo.ota.otaservice.NOTIFY_IS_NEWEST";// 已是最新版
		public final static String VERIFYING = "com.garvozo.ota.otaservice.NOTIFY_IMG_VERIFYING";// 准备下载 image 和 [检验 image] 或 [安装新版本] 中
		public final static String NEW_VERSION = "com.garvozo.ota.otaservice.NOTIFY_HAS_NEW_VER";// 有新版升级等待回复
		public final static String DOWNLOADING = "com.garvozo.ota.otaservice.NOTIFY_IMG_DLING";// image 开始下载
		public final static String DOWNLOAD_PROGRESS = "com.garvozo.ota.otaservice.NOTIFY_DL_PROGRESS";// image 下载进度
		public final static String REBOOT = "com.garvozo.ota.otaservice.NOTIFY_REBOOT";// 升级完成，马上重启
		public final static String DOWNLOAD_PAUSED = "com.garvozo.ota.otaservice.NOTIFY_DL_PAUSE";
		public final static String DROP = "com.garvozo.ota.otaservice.NOTIFY_DROP";
	}

	/**
	 * Actions this handler broadcasts to the upgrade service.
	 */
	public static class Command {
		public final static String START = "com.garvozo.ota.otaservice.START";
		public final static String PAUSE = "com.garvozo.ota.otaservice.PAUSE";
		public final static String CONTINUE = "com.garvozo.ota.otaservice.CONTINUE";
		public final static String CANCEL = "com.garvozo.ota.otaservice.CANCEL";
	}
}
