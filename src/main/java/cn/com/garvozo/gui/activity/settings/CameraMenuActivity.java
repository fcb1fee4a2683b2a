/*
 * Opens the camera's built-in menu after switching the camera control role, and passes "indirect"
 * to MixUtils.cameraControl when the screen stops. initData hides the title and posts
 * remote-control-role "direct" to CAMERA_CONTROL. Only when that request succeeds does
 * openCameraMenu send the GET for the built-in menu. onKeyDown lets only the back key through.
 */
package cn.com.garvozo.gui.activity.settings;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.MixUtils;

import com.android.volley.Request;

import org.json.JSONObject;

public class CameraMenuActivity extends BaseActivity {

    private static final String TAG = "CameraMenuActivity";

    @Override
    protected void initData() {
        Log.i(TAG, "initData: ");
        findViewById(R.id.title).setVisibility(View.GONE);
        setCameraModelAndOpenCameraMenu();

    }



    @Override
    protected void onStop() {
        Log.i(TAG, "onStop: ");
        MixUtils.cameraControl("indirect");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: " + keyCode);
        // Back finishes the screen, which leads to onStop and its "indirect" call. Every other key
        // is consumed by returning true, so it never reaches default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void openCameraMenu() {
        // Both the reply and any error are only logged; the menu itself is not handled by this
        // class.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, API.GET_BUILT_MENU, null,
                response -> Log.i(TAG, "onResponse: " + response.toString()),
                error -> Log.e(TAG, "onErrorResponse: " + error.toString()));
        MyApp.get().getRequest().add(request);
    }

    public void setCameraModelAndOpenCameraMenu(){
        JSONObject param = HttpParams.camera_control("remote-control-role", "direct");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.CAMERA_CONTROL,
                param, response -> {
                    Log.e(TAG, "onResponse: " + response);
                    // The menu is requested only after the role change succeeds. The error
                    // listener is empty, so a failed role change sends no menu request and leaves
                    // no log.
                    openCameraMenu(); //打开cameramenu页面
                }, error -> {
        });
        MyApp.get().getRequest().add(request);
    }

    @Override
    protected int onLayoutView() {
        return R.layout.activity_camera;


    }
}
