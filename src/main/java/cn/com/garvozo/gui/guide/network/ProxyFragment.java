/*
 * Fragment for proxy settings with two checkboxes that act as an Open/Off pair, plus server and
 * port fields shown only when Open is checked. onAttach stores the activity, initView binds views
 * and fills the fields from prefs, and initData picks the pair's state from the saved
 * "proxy_state". The fragment subscribes to EventBus only while visible to the user. A MessageBean
 * from the right-hand button then validates and saves the settings, may open
 * GuideCloudAccountActivity, and passes the values to ProxyUtils.setProxyICS. The field flag links
 * setOpen with that callback.
 */
package cn.com.garvozo.gui.guide.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.bean.MessageBean;
import cn.com.garvozo.gui.guide.GuideCloudAccountActivity;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.PrefsTool;
import cn.com.garvozo.gui.utils.ProxyUtils;
import cn.com.garvozo.gui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//代理设置界面的Fragment
public class ProxyFragment extends BaseFragment implements View.OnClickListener {

    private EditText et_proxy_server, et_port;
    private TextView tv_use_proxy, tv_proxy, tv_port;
    private CheckBox cb_proxy_open, cb_proxy_close;
    private LinearLayout ll_proxy_server, ll_port;
    /**
     * Set in onAttach and used for toasts, activity navigation and focus lookups.
     */
    private Activity mActivity;
    /**
     * Becomes true when the callback handles the Off case. While true, later callbacks return at
     * once, and only setOpen clears it.
     */
    boolean flag = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Fields start from the saved prefs, and initData may replace them with the JVM proxy
        // properties.
        View view = inflater.inflate(R.layout.fragment_proxy, null);
        tv_use_proxy = (TextView) view.findViewById(R.id.tv_use_proxy);
        tv_use_proxy.setText(MyApp.getString("Use proxy"));
        tv_proxy = (TextView) view.findViewById(R.id.tv_proxy);
        tv_proxy.setText(MyApp.getString("Proxy"));
        tv_port = (TextView) view.findViewById(R.id.tv_port);
        tv_port.setText(MyApp.getString("Port"));
        cb_proxy_open = (CheckBox) view.findViewById(R.id.cb_proxy_open);
        cb_proxy_open.setText(MyApp.getString("Open"));
        cb_proxy_close = (CheckBox) view.findViewById(R.id.cb_proxy_close);
        cb_proxy_close.setText(MyApp.getString("Off"));
        ll_proxy_server = (LinearLayout) view.findViewById(R.id.ll_proxy_server);
        ll_port = (LinearLayout) view.findViewById(R.id.ll_port);
        et_port = (EditText) view.findViewById(R.id.et_port);
        et_proxy_server = (EditText) view.findViewById(R.id.et_proxy_server);
        et_proxy_server.setText(PrefsTool.getString("proxy_server"));
        et_port = (EditText) view.findViewById(R.id.et_port);
        et_port.setText(PrefsTool.getString("proxy_port"));
        initListener();
        return view;
    }

    private void initListener() {
        cb_proxy_open.setOnClickListener(this);
        cb_proxy_close.setOnClickListener(this);
        // D-pad up on Open sends focus to ll_set_proxy in the hosting activity, on both key down
        // and key up. The Off box below reacts only on key down and also handles right.
        cb_proxy_open.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    mActivity.findViewById(R.id.ll_set_proxy).requestFocus();
                    return true;
                }
                return false;
            }
        });
        cb_proxy_close.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    mActivity.findViewById(R.id.ll_set_proxy).requestFocus();
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    mActivity.findViewById(R.id.ll_set_proxy).requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread because it reads and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBack(MessageBean event) {
        String from = event.getMessage();
        boolean isRightBtn = event.getCheckBox();
        // Acts only for the right-hand button with a non-empty source name, which is the calling
        // activity's name.
        if (isRightBtn && from != null && !TextUtils.isEmpty(from)) {
            // After Off has been handled once, further confirmations are ignored until setOpen
            // runs again.
            if (flag) {
                return;
            } else {
                String proxy_server = "";
                String port = "";
                if (cb_proxy_open.isChecked()) {
                    //1。判断代理服务器和端口是否为空
                    //2.保存到SP中
                    flag = false;
                    proxy_server = et_proxy_server.getText().toString();//代理服务器ip地址
                    port = et_port.getText().toString();//端口号
                    // A value of only spaces counts as empty. On failure proxy_state is stored
                    // false and the method returns before setProxyICS, so nothing more is applied.
                    if (TextUtils.isEmpty(proxy_server.trim()) || TextUtils.isEmpty(port.trim())) {
                        ToastUtils.ToastError(mActivity,MyApp.getString("The proxy server or port must not be empty") + " !");
                        PrefsTool.put("proxy_state", false);
                        return;
                    }


                    // For any other source name, the values are not saved to prefs, but
                    // proxy_state still becomes true and setProxyICS still gets the entered
                    // values.
                    if (from.equals("SettingNetworkActivity")) {
                        Log.d(TAG, "onCallBack: proxy_server = " + proxy_server + "  port = " + port);
                        PrefsTool.put("proxy_server", proxy_server);
                        PrefsTool.put("proxy_port", port);
                        ToastUtils.ToastNormal(mActivity,MyApp.getString("Proxy is on")+" !");
                    } else if (from.equals("GuideNetworkActivity")) {
                        PrefsTool.put("proxy_server", proxy_server);
                        PrefsTool.put("proxy_port", port);
                        MixUtils.StartActivity(mActivity, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
                    }

                    PrefsTool.put("proxy_state", true);
                } else {
                    // In this branch server and port stay as empty strings, and setProxyICS
                    // receives them with flag set to true.
                    ToastUtils.ToastError(mActivity,MyApp.getString("Agent is closed")+" !");
                    PrefsTool.put("proxy_state", false);
                    flag = true;
                    if (from.equals("GuideNetworkActivity")) {
                        MixUtils.StartActivity(mActivity, GuideCloudAccountActivity.class, "GUIDE_NETWORK_ACTIVITY");
                    }

                }
                //设置代理状态
                ProxyUtils.setProxyICS(proxy_server, port, flag);
                // Logs the JVM proxy system properties as they stand after setProxyICS.
                Log.d(TAG, "proxyHost：" + System.getProperty("proxyHost") + "\n" +
                        "proxyPort：" + System.getProperty("proxyPort") + "---" +
                        "http.nonProxyHosts:" + System.getProperty("http.nonProxyHosts"));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        Log.d(TAG, "onAttach");
    }

    /**
     * The saved state defaults to false, which shows Off and hides the fields. When both proxyHost
     * and proxyPort system properties are set, they replace the pref values in the fields.
     */
    @Override
    public void initData() {
        //判断是否保存了proxy_state
        Boolean bool = PrefsTool.getBoolean("proxy_state", false);
        if (bool) {
            //保存了，则根据状态显示界面
            setOpen();
        } else {
            setClose();
        }
        String proxyHost = System.getProperty("proxyHost");
        String proxyPort = System.getProperty("proxyPort");
        if (proxyHost != null && proxyPort != null) {
            et_proxy_server.setText(proxyHost);
            et_port.setText(proxyPort);

        }
        Log.d(TAG, "proxyHost:" + proxyHost + "===proxyPort:" + proxyPort + "> bool：" + bool);
    }

    /**
     * Clearing flag lets the next confirmation callback be processed again.
     */
    private void setOpen() {
        cb_proxy_open.setChecked(true);
        cb_proxy_close.setChecked(false);
        setVisibility(View.VISIBLE);
        flag = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also unregisters here, so no event reaches the fragment after its views are gone even if
        // it was still marked visible.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * The CheckBox has already toggled itself when this runs. setOpen or setClose then forces both
     * boxes into an exclusive pair, so clicking a checked Open leaves it checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_proxy_open:
                setOpen();
                break;
            case R.id.cb_proxy_close:
               setClose();
                break;
        }
    }

    /**
     * Leaves flag unchanged; only the callback's Off branch sets it.
     */
    private void setClose() {
        cb_proxy_open.setChecked(false);
        cb_proxy_close.setChecked(true);
        setVisibility(View.GONE);
    }

    private void setVisibility(int visible) {
        ll_port.setVisibility(visible);
        ll_proxy_server.setVisibility(visible);
    }

    /**
     * Only while marked visible does the fragment receive MessageBean events; losing visibility
     * unregisters it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//选中状态时注册EventBus
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }
}
