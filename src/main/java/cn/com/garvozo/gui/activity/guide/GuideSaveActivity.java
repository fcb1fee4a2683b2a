/*
 * Final step of the setup guide. It shows the save screen with localized labels, and the Save
 * button opens a dialog asking whether to leave the guide. Confirming that dialog, pressing Back
 * or using the finish handler all go through startBack, which opens a main menu on first run or
 * TestSetActivity otherwise, and then closes this screen. The back handler returns to
 * GuideSipActivity.
 */
package cn.com.garvozo.gui.activity.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garvozo.gui.MenuActivity;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.OldMenuActivity;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.TestSetActivity;
import cn.com.garvozo.gui.common.UtilsList;
import cn.com.garvozo.gui.utils.DataJsonUtil;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.PreferenceUtil;

public class GuideSaveActivity extends AppCompatActivity {
	private AlertDialog downloadDialog;
	private static final String TAG = "GuideSaveActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_save_layout);

		initView();

	}

	private void initView() {
		// The save_btn view opens the confirmation dialog, while the save view only shows a
		// caption.
		TextView save = (TextView) findViewById(R.id.save_btn);
		TextView save_msg = (TextView) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialogTip();
			}
		});

		TextView guide = (TextView) findViewById(R.id.terminal_guide);
		Button exit = (Button) findViewById(R.id.guide_btn_exit);
		Button next = (Button) findViewById(R.id.guide_btn_next);
		Button before = (Button) findViewById(R.id.guide_btn_before);

		guide.setText(MyApp.getString("Guide"));
		exit.setText(MyApp.getString("Exit"));
		next.setText(MyApp.getString("Back"));
		before.setText(MyApp.getString("Next"));
		save_msg.setText(MyApp.getString("Save"));
		save.setText(MyApp.getString("Save Settings"));
	}

	//弹出保存提示框
	private void AlertDialogTip() {
		// Each call builds a fresh dialog and stores it in downloadDialog, which both button
		// listeners dismiss. The field is assigned before show, so it is set by the time either
		// listener can run.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.guide_savetip,null);
		Button quedingBtn = view.findViewById(R.id.default_yes);
		Button quxiaoBtn = view.findViewById(R.id.default_no);
		TextView tips = view.findViewById(R.id.show_tip);
		tips.setText(MyApp.getString("Save success")+","+MyApp.getString("Exit Guide")+"?");
		//从单例中取出字符串设置给按钮
		quedingBtn.setText(MyApp.getString("Yes"));
		quxiaoBtn.setText(MyApp.getString("No"));
		//确定按钮点击事件
		quedingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Yes dismisses the dialog first, so its window is gone before startBack finishes
				// the activity.
				downloadDialog.dismiss();
				startBack();
				finish();
			}
		});
		//取消按钮点击事件
		quxiaoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//销毁Dialog
				downloadDialog.dismiss();
			}
		});
		builder.setView(view);
		downloadDialog = builder.create();
		downloadDialog.show();
	}

	/**
	 * 此页面的save弹出保存成功提示框
	 */
	public void next(View view) {
		AlertDialogTip();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
			// Key codes 216 and 217 are consumed and do nothing here. Back runs the same exit path
			// as the finish button instead of the default pop.
			case 216:
			case 217:
				return true;
			case KeyEvent.KEYCODE_BACK:
				startBack();
				return true;
		}
		return super.onKeyDown(keycode, event);
	}

	private void startBack(){
		// The null check avoids unboxing a missing entry, so only a stored true counts as first
		// run. The flag is cleared both in storage and in the map, so any later call takes the
		// else branch.
		if (UtilsList.mapBoo.get("first_run")!=null && UtilsList.mapBoo.get("first_run")){
			DataJsonUtil.clearFirstRun();
			UtilsList.mapBoo.put("first_run",false);
			Boolean isOldView = PreferenceUtil.getBoolean("IS_SHOW_OLD_VIEW",false);
			cn.com.garvozo.gui.utils.Log.d(TAG, "isOldView   "+isOldView);

			// IS_SHOW_OLD_VIEW defaults to false, so with no stored preference this opens
			// OldMenuActivity.
			if (isOldView){
				startActivity(new Intent(GuideSaveActivity.this, MenuActivity.class));
				android.util.Log.e(TAG,"startActivity > MenuActivity.class ");
			} else {
				startActivity(new Intent(GuideSaveActivity.this, OldMenuActivity.class));
				android.util.Log.e(TAG,"startActivity > OldMenuActivity.class ");
			}

		} else {
			Intent intent = new Intent(GuideSaveActivity.this, TestSetActivity.class);
			// Outside first run the guide returns to TestSetActivity, passing a language extra.
			intent.putExtra("language", "language");
			startActivity(intent);
		}
		finish();
	}
	//点击finish按钮退出
	public void finish(View view) {
		startBack();
	}

	//点击back按钮后弹回上一页面，弹出的是SipActivity
	public void back(View view) {
		// Goes back one guide step, finishing this activity rather than leaving it on the stack.
		startActivity(new Intent(GuideSaveActivity.this, GuideSipActivity.class));
		overridePendingTransition(R.anim.out_to_up, R.anim.out_to_down);
		finish();
	}


}
