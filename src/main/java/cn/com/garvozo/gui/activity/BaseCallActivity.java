/*
 * Concrete subclass whose hooks all do nothing, so it uses only the shared status bar and
 * broadcast handling; onLayoutView returns 0.
 */
package cn.com.garvozo.gui.activity;

public class BaseCallActivity extends AbstractCallActivity {

    @Override
    protected void initTranslation() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int onLayoutView() {
        return 0;
    }

    @Override
    protected void onReceiveMsg(String jsonObject_service) {

    }


}
