/*
 * Lists three account types (H323, SIP and a localized cloud-video entry) in a RecyclerView, with
 * two buttons below it. onCreate fills the list through initData before handing it to
 * AccountEditAdapter. Clicking a row opens DialogActivity with a delete-confirmation text, and a
 * row's icon opens SettingAccountActivity. Sure goes to RegisterSuccessActivity and the button
 * labelled "New account" goes to SettingAccountActivity; both buttons also finish this screen.
 */
package cn.com.garvozo.gui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.AccountEditAdapter;
import cn.com.garvozo.gui.view.DialogActivity;
import cn.com.garvozo.gui.view.ScaleLayout;

import java.util.ArrayList;
import java.util.List;

/*
** 账号编辑页面
 */
public class AccountEditActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AccountEditActivity";
    private List mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_edit_activity);
        RecyclerView rv_register = findViewById(R.id.rv_register_status);
        ScaleLayout btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setText(MyApp.getString("Sure"));
        ScaleLayout btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setText(MyApp.getString("New account"));
        // This must run before the adapter is built, because mList is null until initData assigns
        // it.
        initData();
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Focus starts on Sure, so key navigation begins from that button.
        btn_confirm.requestFocus();
        AccountEditAdapter accountEditAdapter = new AccountEditAdapter(this, mList);
        //第一步：布局和适配器是分离的，所以要设置布局管理器，是列表还是表格
        rv_register.setLayoutManager(new LinearLayoutManager(this));//列表LinearLayoutManager
        //第二步：设置适配器的目的是为了显示布局内容！！！
        rv_register.setAdapter(accountEditAdapter);//设置适配器
        //第三步：设置适配器的点击或其他事件，因为此时的点击事是自定义的，所以需要程序员自己定义后添加
        accountEditAdapter.setOnItemClickListener(new AccountEditAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(List mList, int p) {
                // Entry 0 is logged whatever p is, and the dialog text is fixed as a request to
                // confirm deleting the current account, so the clicked row does not change what
                // opens.
                Log.e(TAG, "onItemClick:  " +mList.get(0) + "p:" + p);
                Intent intent = new Intent(AccountEditActivity.this, DialogActivity.class);
                intent.putExtra("Key", "INTERFACE_TIP");
                intent.putExtra("CONTENT", "确认删除当前账号吗?");
                startActivity(intent);
            }
        });
        accountEditAdapter.setOnIvClickListener(new AccountEditAdapter.MyIvClickListener() {
            @Override
            public void onIvClick(String assumptions, int speed) {
                // The values passed to the icon callback are only logged; SettingAccountActivity
                // is opened without them.
                Log.e(TAG, "onIvClick:  " + assumptions + "===speed" + speed);
                Intent intent = new Intent(AccountEditActivity.this, SettingAccountActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fixed list of three entries; only the third goes through the translation lookup, so the
     * first two always show as written.
     */
    private void initData() {
        mList = new ArrayList();
        mList.add("H323");
        mList.add("SIP");
        mList.add(MyApp.getString("cloudvideo"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent(this, RegisterSuccessActivity.class);
                startActivity(intent);
                finish();//关闭当前的页面
                break;
            case R.id.btn_cancel:
                Intent intent2 = new Intent(this, SettingAccountActivity.class);
                startActivity(intent2);
                finish();//关闭当前的页面
                break;
            default:
                break;
        }
    }
}
