/*
 * Asks the user whether to upload logs and, on confirm, makes one HTTP request from a background
 * thread, then reports the result with a toast and closes. The constructor builds the layout and
 * sets the prompt text. setCancelable(false) and the key override keep the dialog from closing
 * except through its buttons. While a request runs, both buttons are disabled and hidden and the
 * text shows a wait message. startUpload's thread calls uploadSuccess or uploadFail, which post
 * back to the main thread through the shared handler, restore the buttons and prompt text, and
 * dismiss.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.utils.ToastUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpLogDialog extends BaseDialog {

    private Context mContext;
    private View rootView;
    /**
     * Bound to the main looper so the upload thread's result callbacks can touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private TextView tv_titles, tv_content1;
    private ScaleLayout btn_cancel, btn_confirm;

    private String TAG = getClass().getSimpleName();

    public UpLogDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.hangup_dialog, null);
        setContentView(rootView);
        initView();
        initListener();
        showText(MyApp.getString("Help"),
                MyApp.getString("Upload log to server?"));
        setCancelable(false);
    }

    /**
     * The first argument is the title and the second is the body text.
     */
    private void showText(final String teacher, final String s) {

        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));

        tv_titles.setText(teacher);
        tv_content1.setText(s);
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        tv_content1 = findViewById(R.id.tv_content1);
    }

    @Override
    public void onClick(View v, int i) {
        switch (v.getId()) {
            // Starting the thread first does not race the view changes below: its result is posted
            // to the main queue and runs only after this click handler returns.
            case R.id.btn_confirm:
                startUpload();
                btn_cancel.setEnabled(false);
                btn_confirm.setEnabled(false);

                // GONE removes the buttons from the layout, so a second upload cannot be started
                // while one runs.
                btn_cancel.setVisibility(View.GONE);
                btn_confirm.setVisibility(View.GONE);

                tv_content1.setText(MyApp.getString("Wait for Uploading..."));
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Runs on the main thread through the handler. It resets the views before dismissing, so the
     * same instance starts from the prompt if it is shown again.
     */
    private void uploadSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.ToastNormal(MyApp.get(), MyApp.getString("Upload Success"));
                Log.d(TAG, "Upload Success: " + MyApp.getString("Upload Success"));
                //恢复状态
                btn_cancel.setEnabled(true);
                btn_confirm.setEnabled(true);

                btn_cancel.setVisibility(View.VISIBLE);
                btn_confirm.setVisibility(View.VISIBLE);

                tv_content1.setText(MyApp.getString("Upload log to server?"));

                dismiss();
            }
        });
    }

    /**
     * Same restore-and-dismiss steps as uploadSuccess, but with an error toast.
     */
    private void uploadFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.ToastError(MyApp.get(), MyApp.getString("Upload Fail"));
                Log.d(TAG, "Upload Fail: " + MyApp.getString("Upload Fail"));
                //恢复状态
                btn_cancel.setEnabled(true);
                btn_confirm.setEnabled(true);

                btn_cancel.setVisibility(View.VISIBLE);
                btn_confirm.setVisibility(View.VISIBLE);

                tv_content1.setText(MyApp.getString("Upload log to server?"));

                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // These two key codes are consumed and do nothing here; other keys go to the base
            // dialog.
            case 216:
            case 217:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Network calls must stay off the main thread, so each confirm runs the request on a new
     * Thread.
     */
    private void startUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL mURL = new URL("http://127.0.0.1:8080/uplog/");
                    conn = (HttpURLConnection) mURL.openConnection();
                    // A 20 000 ms connect timeout; when it expires, an IOException is thrown and
                    // handled by uploadFail.
                    conn.setConnectTimeout(20 * 1000);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    Log.d(TAG, "responseCode: " + responseCode);
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, is a failure.
                    if (200 == responseCode) {
                        uploadSuccess();
                    } else {
                        uploadFail();
                    }
                } catch (IOException e) {
                    uploadFail();
                } finally {
                    // conn stays null if building the URL or opening the connection throws, so
                    // disconnect runs only on an opened connection.
                    if (null != conn) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
