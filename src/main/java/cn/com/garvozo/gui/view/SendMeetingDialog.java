/*
 * Shows a dialog for starting a conference, where the user types a topic and picks a duration on a
 * seekbar. The seekbar counts half-hour steps, so progress 1 is 0.5h and 12 is 6h. A floating
 * label above the thumb shows the chosen duration and moves with it. The constructor inflates the
 * layout, finds the views, then sets listeners, texts, the label, the margin and the seekbar
 * range; each of these later steps needs the views from initView. The static sInputInfoDialog
 * holds the open instance: showDialog creates one only when it is null, and dismiss clears it.
 * Confirm turns the chosen contacts into member JSON and sends a create request; the dialog closes
 * on either outcome.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.fragment.FragmentContacts;
import cn.com.garvozo.gui.network.wifi.dialog.BaseDialog;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.common.RH.RhRequest;
import cn.com.garvozo.gui.utils.CloudConferenceUtils;
import cn.com.garvozo.gui.utils.DensityUtil;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendMeetingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Input dialog box
     * 输入框dialog
     */
    public static SendMeetingDialog sInputInfoDialog = null;
    private static final String TAG = "SendMeetingDialog";

    private ScaleLayout btn_cancel;
    private ScaleLayout btn_confirm;
    private TextView tv_name_key;
    private TextView tv_number_key;
    private TextView tv_titles;
    private Context mContext;
    private int screenWidth;
    private EditText et_name_value;
    private TextView tv_input_str;
    private SeekBar mSeekbar = null;
    /**
     * Number of half-hour steps picked on the seekbar, starting at 1 (0.5h); every progress change
     * updates it and confirm passes it to CreateConference.
     */
    private int mProgress = 1;
    private View rootView;
    /**
     * Length limit for the topic; the counter text builds its "/30" from a literal, so changing
     * this alone leaves the shown limit at 30.
     */
    int maxLen = 30;
    private TextView mTvMax;
    private String mobile;
    private TextMoveView textMoveLayout;
    private LinearLayout mParentView;
    private ViewGroup.LayoutParams layoutParams;
    private TextView moveText;
    private TextPaint mPaint;
    /**
     * Left margin in px of the first child of ll_parent, converted to dip and added to the label's
     * x offset in setMoveTextLayout.
     */
    private int mLeftMargin;
    private static boolean SeekbarStatus;

    public SendMeetingDialog(Context context) {
        super(context, R.style.background_transparent);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.send_meetings_dialog, null);
        setContentView(rootView);
        WindowManager wm1 = getWindow().getWindowManager();
        if (null != wm1) {
            // screenWidth stays 0 if no window manager is returned, and it is used as the width
            // and right edge of the floating label.
            screenWidth = wm1.getDefaultDisplay().getWidth();
        }
        // initView must come first because every later step dereferences the views it looks up;
        // setMoveTextView reads progress 1, set in initView, so the label starts at "0.5h".
        initView();
        initListener();
        showText();
        setMoveTextView();
        getChildenLayoutParams();
        setSeekBarValues();
        initData();
    }

    /**
     * 获取子控件的layoutParam 取到LeftMargin
     */
    private void getChildenLayoutParams() {
        // The first child's params must be MarginLayoutParams, otherwise this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mParentView.getChildAt(0).getLayoutParams();
        mLeftMargin = layoutParams.leftMargin;
        // The seekbar listener is registered here, after the label exists, because each change
        // repositions moveText.
        mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
    }


    /**
     * 设置moveText
     */
    private void setMoveTextView() {
        moveText = new TextView(mContext);
        // Label text is progress times 0.5 hours, e.g. progress 3 gives "1.5h".
        moveText.setText(0.5 * mSeekbar.getProgress() + "h");
        moveText.setTextColor(mContext.getResources().getColor(R.color.cloud_black));
        moveText.setTextSize(mContext.getResources().getDimension(R.dimen.px28));
        Log.e(TAG, "setMoveTextView: " + screenWidth);

        layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
        textMoveLayout = findViewById(R.id.textLayout);
        textMoveLayout.addView(moveText, layoutParams);
        // Gives the label an initial position before any seekbar change; later changes reposition
        // it through setMoveTextLayout.
        moveText.layout((int) mContext.getResources().getDimension(R.dimen.px36), (int) mContext.getResources().getDimension(R.dimen.px20), screenWidth, (int) mContext.getResources().getDimension(R.dimen.px80));
    }

    /**
     * 设置SeekBar的进度条
     */
    public void setSeekBarValues() {
        mTvMax.setText("6h");
        mSeekbar.setEnabled(true);
        // 12 steps of 0.5h give the 6h shown by mTvMax.
        mSeekbar.setMax(12);
        mSeekbar.setProgress(1);
    }


    /**
     * 设置界面中的文字
     */
    private void showText() {
        btn_confirm.setText(MyApp.getString("Sure"));
        btn_cancel.setText(MyApp.getString("Cancel"));
        tv_name_key.setText(MyApp.getString("Theme"));
        tv_number_key.setText(MyApp.getString("Duration"));
        tv_titles.setText(MyApp.getString("Initiate a meeting"));
        //光标移到文字末尾
        et_name_value.setSelection(et_name_value.getText().length());
        et_name_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变之前执行
                Log.e(TAG, "beforeTextChanged: " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本改变之时执行
                Log.e(TAG, "onTextChanged: " + s);
                // Above 30 characters only a toast is shown: the text is not shortened here and
                // the counter keeps its previous value.
                int currLen = et_name_value.getText().length();
                if (currLen > maxLen) {
                    ToastUtils.ToastError(mContext, MyApp.getString("The input limit has been exceeded") + "!");
                } else {
                    tv_input_str.setText(currLen + "/30");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged: " + s);
                //文本改变之后执行
            }
        });
        et_name_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Highlights the ll_theme container while the topic field has focus and
                    // restores the default background when focus leaves.
                    findViewById(R.id.ll_theme).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_cloud_video_focus));
                } else {
                    findViewById(R.id.ll_theme).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_cloud_video_default));
                }

            }
        });
    }

    /**
     * 设置随着当前进度的变化中的textView的位置
     */
    private void setMoveTextLayout() {
        if (mPaint == null) {
            mPaint = new TextPaint();
        }
        // Measures with a new default TextPaint, not moveText's own paint, so the width is taken
        // at the default text size.
        float textWidth = mPaint.measureText(moveText.getText().toString().trim());
        // The x position is progress/max of the track width, minus half the text width, plus the
        // margin in dip. Example: progress 6, track width 600, max 12 gives 300; a 40 px text
        // moves it left to 280; then the margin is added.
        int locationOfX = (int) (mSeekbar.getProgress() * mSeekbar.getProgressDrawable().getBounds().width()
                / mSeekbar.getMax() - textWidth / 2 + DensityUtil.px2dip(mContext, mLeftMargin));
        // The vertical bounds are fixed at 20..80 px, unlike the dimension-based bounds used at
        // creation.
        moveText.layout(locationOfX, 20, screenWidth, 80);
        moveText.setText(0.5 * mSeekbar.getProgress() + "h");
        moveText.setTextColor(mContext.getResources().getColor(R.color.cloud_black));
        moveText.setTextSize(mContext.getResources().getDimension(R.dimen.px28));
    }


    /**
     * 设置监听器
     */
    private void initListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // The key is consumed when LEFT is pressed at step 1 or RIGHT at step 12, so the D-pad
        // cannot step below 0.5h or past 6h.
        mSeekbar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isProcess = false;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    isProcess = mProgress == 1;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    isProcess = mProgress == 12;
                }
                return isProcess;
            }
        });
    }


    /**
     * 初始化组件
     */
    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_titles = findViewById(R.id.tv_titles);
        tv_name_key = findViewById(R.id.tv_name_key);
        tv_number_key = findViewById(R.id.tv_number_key);
        et_name_value = findViewById(R.id.tv_name_value);
        et_name_value.setHint(MyApp.getString("Please enter the topic of the meeting"));
        tv_input_str = findViewById(R.id.tv_input_str);
        mSeekbar = findViewById(R.id.seekbar);
        mParentView = findViewById(R.id.ll_parent);
        mTvMax = findViewById(R.id.tv_max);
        mSeekbar.setProgress(1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference lets the next showDialog build a new dialog.
        sInputInfoDialog = null;
        Log.d("InputInfoDialog", "dismiss: ");
    }

    /**
     * 弹出输入框
     *
     * @param context 上下文环境
     */
    public static void showDialog(Context context) {
        // A call while an instance is still open does nothing, so only one of these dialogs is
        // shown through this method.
        if (sInputInfoDialog == null) {
            sInputInfoDialog = new SendMeetingDialog(context);
            sInputInfoDialog.show();
        }
    }

    /**
     * 获取创建会议的时候的参数
     */
    public List<JSONObject> getRequestList() {
        // Appends every company contact to the shared sLocalContactsList on each call, mapping
        // mobile to uri, the VoLTE check to enable_volte and the plain check to enable_hd;
        // repeated confirms append again.
        for (int i = 0; i < FragmentContacts.sCompanyContactsList.size(); i++) {
            //全部加到"联系人"中
            LocalContactBean bean = new LocalContactBean();
            bean.setName(FragmentContacts.sCompanyContactsList.get(i).getName());
            bean.setUri(FragmentContacts.sCompanyContactsList.get(i).getMobile());
            bean.setEnable_volte(FragmentContacts.sCompanyContactsList.get(i).isCheckedVoLTE());
            bean.setEnable_hd(FragmentContacts.sCompanyContactsList.get(i).isChecked());
            FragmentContacts.sLocalContactsList.add(bean);
        }
        //去重
        List<LocalContactBean> localContactBeans = MixUtils.removeDuplicateCase(FragmentContacts.sLocalContactsList);
        List<JSONObject> jsonObjectList = new ArrayList<>();
        for (int i = 0; i < localContactBeans.size(); i++) {
            // Only contacts with VoLTE or HD enabled become members, and the VoLTE flag is passed
            // on with the number.
            if (localContactBeans.get(i).isEnable_volte() || localContactBeans.get(i).isEnable_hd()) {
                // mobile is overwritten on every matching contact, so after the loop it holds the
                // last one.
                mobile = CloudConferenceUtils.SubString(localContactBeans.get(i).getUri());
                Log.e(TAG, "getRequestList: mobile" + mobile);
                JSONObject jsonObject = HttpParams.MemberList(mobile, localContactBeans.get(i).isEnable_volte());
                jsonObjectList.add(jsonObject);
            }
        }
        return jsonObjectList;
    }

    /**
     * 点击事件
     *
     * @param v  view
     * @param id Id
     */
    @Override
    public void onClick(View v, int id) {
        // Dispatch uses the view's own id; the id parameter is not read.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Sends the member list, the stored MOBILE and PASSWORD prefs (empty string when
                // unset), the topic EditText itself and the half-hour step count.
                RhRequest.getInstance(mContext).CreateConference(getRequestList(), Prefs.getStr("MOBILE", ""), Prefs.getStr("PASSWORD", ""), et_name_value, mProgress, false, new RhRequest.OnConferenceInfoListener() {
                    @Override
                    public void onConferenceInfoChange(JSONObject response) {
                        Log.e(TAG, "onConferenceInfoChange: " + response);
                        dismiss();
                    }

                    @Override
                    public void onErrorConferenceInfoChange(boolean isError, Exception e) {
                        Log.e(TAG, "onErrorConferenceInfoChange: " + isError);
                        dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Runs last in the constructor and does nothing.
     */
    private void initData() {
    }


    /*
     * 自定义seekbar监听接口
     */
    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updated for both user and programmatic changes, so confirm always sends the bar's
            // current position.
            mProgress = progress;
            // The label is only ever made visible here; nothing in this class hides it again.
            if (progress != 1) {
                //进度不为0.5小时时显示进度文字
                moveText.setVisibility(View.VISIBLE);
            }
            setMoveTextLayout();
            Log.e(TAG, "onProgressChanged: " + progress + "fromUser:" + fromUser);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {
        }
    }

}
