package cn.com.garvozo.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.activity.CallConnectActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PreferenceUtil;
import cn.com.garvozo.gui.view.AutoHeightImageView;
import java.util.Calendar;

public class OldMenuActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher {
	private final MyHandler handler = new MyHandler(this);
	private AlertDialog downloadDialog;
	private AlertDialog upTip;
	private AlertDialog upGradeChoose;
	private AlertDialog upDownload;
	private TextView tv_auto;
	private TextView mPro_tv;
	private Button pause;
	private SeekBar mPro_sb;
	private EditText mCallAd_ed;
	/**
	 * Seconds left before the call screen opens. It is set in case 13 and counted down by message
	 * 50.
	 */
	private int Time;
	/**
	 * Sent as the "stat" extra with PAUSE, CONTINUE and CANCEL from the download dialog and the
	 * countdown.
	 */
	private int stat = -1;
	/**
	 * Ticks left on the upgrade countdown driven by message 1100.
	 */
	private int time = 300;
	private TextView tTime;
	private AlertDialog checkPackage;
	private AlertDialog buildeDialog;

	private boolean mIsHideDialog;
	private Intent mIntent;
	private AutoHeightImageView title_img;

	/**
	 * Runs every message that MyHandler posts for this activity, dispatching on msg.what. Most
	 * cases expect msg.obj to be non-null.
	 */
	@SuppressLint("SetTextI18n")
	private void doMsg(Message msg) {
		switch (msg.what) {
			case 1:
				handler.sendEmptyMessage(1100);
				MyApp.toastUtil.popToast(msg.obj.toString());
				break;
			case 2:
				handler.sendEmptyMessage(1100);
				UtilsList.mapBoo.put("crySec", true);
				pauseUpgrade();
				closeAlert();
				MixUtils.showToast(msg.obj.toString(), 1000);
				BackMain();
				break;
			// The call list is refreshed before the alert closes and the toast shows.
			case 3:
				getQuertCallList();
				closeAlert();
				MixUtils.showToast(msg.obj.toString(), 1000);
				MixUtils.delSubtitle();
				break;
			case 9: {
				pauseUpgrade();
				timeStop();
				// message is "id:text"
				String id = msg.obj.toString().substring(0, msg.obj.toString().indexOf(":"));
				ChooseDialogTip(msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1), id);
				Log.d("OldMenuActivity", "id..." + id);
				Log.d("OldMenuActivity", "msg.obj.toString()..." + msg.obj.toString().substring(msg.obj.toString().indexOf(":") + 1));
				break;
			}
			case 10:
				MixUtils.showToast(msg.obj.toString(), 2000);
				break;
			//设备开机和关机
			case 12:
				UtilsList.mapBoo.put("isPow", true);
				// The null check is needed because unboxing an absent key would throw.
				if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
					// Powering off drops any pending call countdown and clock ticks so neither
					// keeps running behind the standby screen.
					handler.removeMessages(50);
				}
				handler.removeMessages(110);
				startActivity(new Intent(OldMenuActivity.this, StandbyActivity.class));
				Log.e("OldMenuActivity", "Click StandbyActivity.class");
				Log.d("OldMenuActivity", "isPower:true");
				break;
			case 13:
				UtilsList.mapBoo.put("isPow", false);
				if (UtilsList.mapBoo.get("isHideGui") != null && UtilsList.mapBoo.get("isHideGui")) {
					// This gives a 60-tick countdown at one second each before the call screen
					// opens, and only when isHideGui is set.
					Time = 60;
					handler.sendEmptyMessageDelayed(50, 1000);
				}
				// Restarts the clock chain two seconds after power on. Case 12 removed it.
				handler.sendEmptyMessageDelayed(110, 2000);
				Log.d("OldMenuActivity", "isPower:false");
				break;
			case 14:
				initGk(msg.obj.toString());
				getSipStatus();
				break;
			case 15:
				initSip(msg.obj.toString());
				break;
			case 16:
				closeAlert();
				timeStop();
				if (UtilsList.mapBoo.get("aggressive") != null && UtilsList.mapBoo.get("aggressive")) {
					// The payload is "stat?progress"; the stat is the integer before the last '?',
					// so "3?45" continues with stat 3.
					sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(msg.obj.toString().substring(0, msg.obj.toString().lastIndexOf("?"))));
				} else {
					// This sets the length of the 1100 countdown in ticks. It only starts when
					// isFirstCheck is set.
					time = 30;
					if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
						handler.sendEmptyMessage(1100);
					}
					upgradeTip(msg.obj.toString());
				}
				break;
			case 17:
				if (upTip != null && upTip.isShowing()) {
					upTip.dismiss();
				} else if (upGradeChoose != null && upGradeChoose.isShowing()) {
					upGradeChoose.dismiss();
					upGradeChoose = null;
				}
				break;
			// download progress, message is "stat?progress"
			case 18:
				closeAlert();
				if (upTip != null && upTip.isShowing()) {
					upTip.dismiss();
				}
				timeStop();
				// The first progress message builds the download dialog; later ones only update
				// the views that dialog stored in mPro_tv and mPro_sb.
				if (upDownload == null) {
					upGradeDownload(msg.obj.toString());
				} else {
					try {
						// The progress is the text after the last '?', so "3?45" shows "45%" and
						// sets the seek bar to 45.
						mPro_tv.setText(msg.obj.toString().substring(msg.obj.toString().lastIndexOf("?") + 1) + "%");
						mPro_sb.setProgress(Integer.parseInt(msg.obj.toString().substring(msg.obj.toString().lastIndexOf("?") + 1)));
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
				break;
			case 19:
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				} else if (upTip != null && upTip.isShowing()) {
					// The upgrade countdown is stopped only when the tip is dismissed, not when
					// the download dialog is.
					handler.removeMessages(1100);
					upTip.dismiss();
				}
				break;
			case 20:
				if (downloadDialog == null) {
					MixUtils.showToast(MyApp.getString("Version is already up to date"), 1000);
				}
				break;
			case 21:
				closeAlert();
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				}
				if (checkPackage != null && checkPackage.isShowing()) {
					checkPackage.dismiss();
				}
				timeStop();
				if (UtilsList.mapBoo.get("aggressive") != null && UtilsList.mapBoo.get("aggressive")) {
					sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(msg.obj.toString().substring(0, msg.obj.toString().lastIndexOf("?"))));
				} else {
					upGradeChoose(msg.obj.toString());
				}
				mIsHideDialog = true;
				break;
			case 22:
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				}
				if (checkPackage != null && checkPackage.isShowing()) {
					checkPackage.dismiss();
				}
				if (downloadDialog == null) {
					MixUtils.showToast(msg.obj.toString(), 2000);
				}
				mIsHideDialog = true;
				break;
			case 25:
				if (Boolean.parseBoolean(msg.obj.toString())) {
					MixUtils.showToast(MyApp.getString("Preview open"), 1000);
				} else {
					MixUtils.showToast(MyApp.getString("Preview close"), 1000);
				}
				break;
			case 26:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Start presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Start presentation Success"), 1500);
				}
				break;
			case 27:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Remote Start presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Remote Start presentation Success"), 1500);
				}
				break;
			case 28:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Stop presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Stop presentation Success"), 1500);
				}
				break;
			case 29:
				if (msg.obj.toString().equals("fail")) {
					MixUtils.showToast(MyApp.getString("Remote Stop presentation Fail"), 1500);
				} else {
					MixUtils.showToast(MyApp.getString("Remote Stop presentation Success"), 1500);
				}
				break;
			case 30:
				// The first-check flag is cleared here, so the CANCEL broadcast and countdown
				// removal happen at most once per stored flag. A version query is always sent
				// afterwards.
				if (PreferenceUtil.getBoolean("isFirstCheck", false)) {
					PreferenceUtil.commitBoolean("isFirstCheck", false);
					sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
					handler.removeMessages(1100);
				}
				sendVerQuery();
				break;
			case 31:
				getRequestInfo(mCallAd_ed.getText().toString());
				break;
			case 32:
				if (msg.obj.toString().equals("Reboot")) {
					// This guard keeps repeated reboot or power-off messages from stacking
					// dialogs; AlertReboot stores the dialog in buildeDialog.
					if (buildeDialog == null) {
						AlertReboot(MyApp.getString("Rebooting") + "....");
					}
				} else if (msg.obj.toString().equals("PowerOff")) {
					if (buildeDialog == null) {
						AlertReboot(MyApp.getString("Power Off") + "....");
					}
				}
				Log.d("OldMenuActivity", msg.obj.toString());
				break;
			case 33:
				closeAlert();
				if (upDownload != null && upDownload.isShowing()) {
					upDownload.dismiss();
					upDownload = null;
				}
				if (checkPackage != null && checkPackage.isShowing()) {
					checkPackage.dismiss();
				}
				AlertTimeRun();
				mIsHideDialog = true;
				break;
			case 34:
				autoPoweroffStop();
				break;
			case 35:
				if (Boolean.parseBoolean(msg.obj.toString())) {
					UtilsList.mapBoo.put("isLock", true);
				} else {
					UtilsList.mapBoo.put("isLock", false);
				}
				break;
			case 36:
				closeAlert();
				break;
			case 37:
				// This flag is set by cases 21, 22 and 33. Once it is set, download errors are
				// only logged, with no toast.
				if (!mIsHideDialog) {
					if (checkPackage != null && checkPackage.isShowing()) {
						checkPackage.dismiss();
					}
					MixUtils.showToast(MyApp.getString("Downloading error"), 2000);
				} else {
					Log.e("OldMenuActivity", "doMsg isHideDialog: true");
				}
				break;
			// countdown before switching to the call screen
			case 50:
				// This is the call-screen countdown field Time, not the upgrade countdown time.
				Time--;
				if (Time > 0) {
					handler.sendEmptyMessageDelayed(50, 1000);
				} else {
					mIntent = new Intent(this, CallConnectActivity.class);
					startActivity(mIntent);
				}
				break;
			// clock refresh
			case 110:
				tTime.setText(DateFormat.getTimeFormat(this).format(Calendar.getInstance().getTime()));
				// Each tick schedules the next one, so one 110 message keeps the clock running
				// until it is removed.
				handler.sendEmptyMessageDelayed(110, 1000);
				break;
			case 112:
				title_img.setImageBitmap((Bitmap) msg.obj);
				break;
			// upgrade countdown, one tick per second
			case 1100:
				time--;
				if (time > 0) {
					if (tv_auto != null) {
						// The hide button only hides the download dialog, so each tick shows it
						// again while the countdown runs.
						if (upDownload != null && !upDownload.isShowing()) {
							upDownload.show();
						}
						tv_auto.setText(MyApp.getString("This terminal will power off in") + " " + time + " " + MyApp.getString("seconds"));
					}
					handler.sendEmptyMessageDelayed(1100, 1000);
				} else {
					if (upDownload != null && upDownload.isShowing()) {
						upDownload.dismiss();
						upDownload = null;
					}
					if (upTip != null && upTip.isShowing()) {
						sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
						upTip.dismiss();
						upTip = null;
					}
				}
				break;
			default:
				break;
		}
	}


	/**
	 * The dialog is stored in buildeDialog so case 32 does not open a second one.
	 */
	@SuppressLint("ResourceAsColor")
	private void AlertReboot(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View convertView = inflater.inflate(R.layout.reboot_alert_layout, null);
		TextView tvReboot = convertView.findViewById(R.id.reboot_tv);
		ProgressBar pbReboot = convertView.findViewById(R.id.reboot_pb);
		pbReboot.setBackgroundColor(R.color.yellow);
		tvReboot.setText(str);
		builder.setView(convertView);
		buildeDialog = builder.create();
		buildeDialog.show();
	}

	private void sendVerQuery() {
		Intent intent = new Intent();
		intent.setAction("com.garvozo.ota.otaservice.START");
		sendBroadcast(intent);
	}

	/**
	 * The parameter shadows the field stat. The intent is also kept in mIntent, replacing the
	 * previous one.
	 */
	private void sendIntent(String action, int stat) {
		mIntent = new Intent();
		mIntent.setAction(action);
		mIntent.putExtra("stat", stat);
		sendBroadcast(mIntent);
	}

	private void upGradeChoose(String str) {
		// Final so the button listeners can use it; it is the integer before the last '?' of the
		// payload, for example 2 from "2?100".
		final String stat = str.substring(0, str.lastIndexOf("?"));
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
		LayoutInflater aInflater = LayoutInflater.from(this);
		View aV = aInflater.inflate(R.layout.default_set_dialog, null);
		TextView aTip = aV.findViewById(R.id.show_tip);
		aTip.setText(MyApp.getString("Upgrade packs download complete, whether or not to upgrade"));
		Button aBtnok = aV.findViewById(R.id.default_yes);
		aBtnok.setText(MyApp.getString("Yes"));
		Button aBtnno = aV.findViewById(R.id.default_no);
		aBtnno.setText(MyApp.getString("No"));
		aBtnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				upGradeChoose.dismiss();
				upGradeChoose = null;
				// Both buttons clear the reference before broadcasting, so case 17 treats the
				// prompt as gone.
				sendIntent("com.garvozo.ota.otaservice.CONTINUE", Integer.parseInt(stat));
				timeRun();
			}
		});
		aBtnno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upGradeChoose.dismiss();
				upGradeChoose = null;
				sendIntent("com.garvozo.ota.otaservice.CANCEL", Integer.parseInt(stat));
				timeRun();
			}
		});
		// Back is consumed on both the builder and the created dialog, so only Yes or No can close
		// it.
		aBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		aBuilder.setView(aV);
		upGradeChoose = aBuilder.create();
		upGradeChoose.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		upGradeChoose.show();
	}

	/**
	 * 升级下载
	 */
	private void upGradeDownload(String str) {
		String strPro = str.substring(str.lastIndexOf("?") + 1);
		final AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
		LayoutInflater aInflater = LayoutInflater.from(this);
		View aV = aInflater.inflate(R.layout.upgrade_download_layout, null);
		TextView loading_tv = (TextView) aV.findViewById(R.id.loading);
		loading_tv.setText(MyApp.getString("Downloading upgrade packs") + "...");
		mPro_tv = (TextView) aV.findViewById(R.id.download_progress_tv);
		mPro_sb = (SeekBar) aV.findViewById(R.id.download_progress_sb);
		mPro_tv.setText(strPro + "%");
		mPro_sb.setProgress(Integer.parseInt(strPro));
		pause = (Button) aV.findViewById(R.id.pause);
		Button cancel = (Button) aV.findViewById(R.id.cancel);
		pause.setText(MyApp.getString("Pause"));
		cancel.setText(MyApp.getString("Cancel"));
		pause.requestFocus();
		pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle state lives in the button label, so it is compared with the same
				// localized strings that were set on it.
				if (pause.getText().equals(MyApp.getString("Pause"))) {
					// This uses the field stat, not the stat parsed from any message.
					sendIntent("com.garvozo.ota.otaservice.PAUSE", stat);
					pause.setText(MyApp.getString("Continue"));
				} else if (pause.getText().equals(MyApp.getString("Continue"))) {
					sendIntent("com.garvozo.ota.otaservice.CONTINUE", stat);
					pause.setText(MyApp.getString("Pause"));
				}
				UtilsList.mapBoo.put("isUpgrade", true);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reference is cleared so the next progress message builds a new dialog.
				upDownload.dismiss();
				upDownload = null;
				sendIntent("com.garvozo.ota.otaservice.CANCEL", stat);
				Log.d("OldMenuActivity", "cancelBtn stat..." + stat);
				UtilsList.mapBoo.put("isUpgrade", false);
				timeRun();
			}
		});
		Button hide = (Button) aV.findViewById(R.id.hide_btn);
		hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upDownload.hide();
			}
		});
		aBuilder.setView(aV);
		// Back is consumed so the download dialog closes only through Cancel.
		aBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		upDownload = aBuilder.create();
		upDownload.show();
	}

}
