/*
 * Drives the status strip at the top of a screen. The constructor looks up each icon, label and
 * row container once under the supplied root view, and the private methods later rewrite those
 * cached views from plain strings. Network state is shown by setResponseIPStatus or
 * setDisconnectedStatus, which share the address label and edit its layout params in place.
 * Registration state for three services is shown by initGk, initSip and initCloudVideo, each
 * mapping a status word to a label prefix, an icon and a row visibility. No method looks a view up
 * again, so everything depends on the constructor having run against a root that contains these
 * ids.
 */
package cn.com.garvozo.gui.controller;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;

public class ActionBarController {
    /**
     * Icon, row and label views cached by the constructor; an id absent from the root view leaves
     * its field null.
     */
    private ImageView iv_ipv4_status, iv_register_status, iv_h323_status, iv_audio_input, iv_audio_output, iv_register_cloudevideo_status;
    private LinearLayout ll_register_status, ll_h323_status, ll_register_cloudvideo_status;
    private TextView tv_ipv4, tv_register_status, tv_h323_status, tv_register_cloudvideo_status;
    private LifecycleOwner mOwner;
    /**
     * Root that findViewById searches; it must be assigned before any lookup in the constructor.
     */
    private View mRootView;

    /**
     * mRootView is assigned first because every lookup below goes through findViewById on it; the
     * owner is only stored.
     */
    public ActionBarController(LifecycleOwner owner, View view) {
        mOwner = owner;
        mRootView = view;
        ll_register_status = findViewById(R.id.ll_register_status);
        ll_h323_status = findViewById(R.id.ll_h323_status);
        iv_ipv4_status = findViewById(R.id.iv_ipv4_status);
        iv_register_status = findViewById(R.id.iv_register_status);
        iv_h323_status = findViewById(R.id.iv_h323_status);
        iv_audio_input = findViewById(R.id.iv_audio_input);
        iv_audio_output = findViewById(R.id.iv_audio_output);
        tv_ipv4 = findViewById(R.id.tv_ipv4);
        tv_register_status = findViewById(R.id.tv_register_status);
        tv_h323_status = findViewById(R.id.tv_h323_status);
        tv_register_cloudvideo_status = findViewById(R.id.tv_register_cloud_video_status);
        ll_register_cloudvideo_status = findViewById(R.id.ll_register_cloud_video_status);
        iv_register_cloudevideo_status = findViewById(R.id.iv_register_cloud_video_status);
    }


    /**
     * Shows a connected address. When ipv6_ip has any non-blank text, the label is centred
     * horizontally at the px25 size; otherwise it is centred vertically at px30. In both cases the
     * text becomes ip and the icon becomes the network-success image. ipv6_ip must be non-null
     * because trim() is called on it, and only its blankness is used, never its text. For example,
     * ipv6_ip "  " trims to empty and takes the px30 branch.
     */
    private void setResponseIPStatus(String ipv6_ip, String ip) {
        // The params object is edited in place and then passed back through setLayoutParams so the
        // new gravity is applied on the next layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_ipv4.getLayoutParams();
        if (!ipv6_ip.trim().isEmpty()) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tv_ipv4.setTextSize(MyApp.get().getResources().getDimension(R.dimen.px25));
        } else {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (tv_ipv4 != null) {
                tv_ipv4.setTextSize(MyApp.get().getResources().getDimension(R.dimen.px30));
                tv_ipv4.setLayoutParams(layoutParams);
            }
        }
        tv_ipv4.setLayoutParams(layoutParams);
        tv_ipv4.setText(ip);
        iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_success);
    }

    /**
     * Puts the address label back into the same vertical, px30 layout as the case with no IPv6
     * text. It then shows the text MyApp returns for the disconnected key, with the network-fail
     * icon.
     */
    private void setDisconnectedStatus() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_ipv4.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        if (tv_ipv4 != null) {
            tv_ipv4.setTextSize(MyApp.get().getResources().getDimension(R.dimen.px30));
            tv_ipv4.setLayoutParams(layoutParams);
        }
        tv_ipv4.setText(MyApp.getString("Network disconnected"));
        iv_ipv4_status.setBackgroundResource(R.mipmap.title_network_fail);
    }


    /**
     * Generic, so callers can assign the result to any View subtype without a cast. The type is
     * not checked here, so a mismatch fails with ClassCastException at the caller's assignment,
     * and an id not under mRootView yields null.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void setBackgroundColor(int transparent) {
    }

    /**
     * Updates the H323 row from status; a null or empty status returns early and leaves the row as
     * it was. Processing shows the in-progress icon and Registered the success icon; Unregistered
     * and any unknown word show the fail icon. Unregistered hides the row, while the other words
     * keep it visible. The label always becomes "H323:" plus sip, so a null sip reads "H323:null".
     */
    private void initGk(String sip, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        switch (status) {
            case "Processing":
                tv_h323_status.setText("H323:" + sip);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_h323_status.setVisibility(View.VISIBLE);
                break;
            case "Registered":
                tv_h323_status.setText("H323:" + sip);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_h323_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
            case "":
                tv_h323_status.setText("H323:" + sip);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_h323_status.setVisibility(View.GONE);
                break;
            default:
                tv_h323_status.setText("H323:" + sip);
                iv_h323_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_h323_status.setVisibility(View.VISIBLE);
                break;
        }
        // Selection is set only while the row is visible and is never cleared in this class, so a
        // label stays selected after its row is hidden.
        if (ll_h323_status.getVisibility() == View.VISIBLE) {
            tv_h323_status.setSelected(true);
        }
    }

    /**
     * Same pattern as initGk for the SIP row, with the "Sip:" prefix. Processing and Registered
     * show the in-progress and success icons. RegistrationFailed and unknown words show the fail
     * icon with the row visible. Unregistered and UnregistrationFailed show the fail icon and hide
     * the row.
     */
    private void initSip(String sip, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        switch (status) {
            case "Processing":
                tv_register_status.setText("Sip:" + sip);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "Registered":
                tv_register_status.setText("Sip:" + sip);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "RegistrationFailed":
                tv_register_status.setText("Sip:" + sip);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                tv_register_status.setText("Sip:" + sip);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.GONE);
                break;
            case "UnregistrationFailed":
                tv_register_status.setText("Sip:" + sip);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.GONE);
                break;
            default:
                tv_register_status.setText("Sip:" + sip);
                iv_register_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_status.setVisibility(View.VISIBLE);
                break;

        }
        if (ll_register_status.getVisibility() == View.VISIBLE) {
            tv_register_status.setSelected(true);
        }
    }

    /**
     * Cloud-video counterpart using the "Vilin:" prefix. Unlike initSip, UnregistrationFailed
     * keeps the row visible here, and only Unregistered hides it. status must be non-null because
     * it is trimmed before the emptiness test, and a whitespace-only status returns early. The
     * switch still uses the untrimmed value, so " Registered" falls through to the default fail
     * branch.
     */
    private void initCloudVideo(String account, String status) {
        if (TextUtils.isEmpty(status.trim())) {
            return;
        }
        switch (status) {
            case "Processing":
                tv_register_cloudvideo_status.setText("Vilin:" + account);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_in);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Registered":
                tv_register_cloudvideo_status.setText("Vilin:" + account);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_success);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "RegistrationFailed":
                tv_register_cloudvideo_status.setText("Vilin:" + account);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            case "Unregistered":
                tv_register_cloudvideo_status.setText("Vilin:" + account);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.GONE);
                break;
            case "UnregistrationFailed":
                tv_register_cloudvideo_status.setText("Vilin:" + account);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
            default:
                tv_register_cloudvideo_status.setText("Vilin:" + account);
                iv_register_cloudevideo_status.setBackgroundResource(R.mipmap.title_register_fail);
                ll_register_cloudvideo_status.setVisibility(View.VISIBLE);
                break;
        }
        if (ll_register_cloudvideo_status.getVisibility() == View.VISIBLE) {
            tv_register_cloudvideo_status.setSelected(true);
        }
    }

    public void setVisibility(int visibility) {
    }

}
