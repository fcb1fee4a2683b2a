/*
 * Passes the contact from the intent extras into EditContactsDialog and finishes the screen when
 * the dialog reports a result or is dismissed.
 */
package cn.com.garvozo.gui.activity.module;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garvozo.gui.view.EditContactsDialog;

/**
 * The old address book's "edit contact" screen: the edit-contact dialog for the contact in the
 * extras (oid, name, address, speed in kbps, pro = protocol). The screen closes with the dialog.
 */
public class AddressEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The speed extra gets a k appended, so an extra of 1920 reaches the dialog as 1920k.
        EditContactsDialog.showDialog(this, intent.getStringExtra("oid"), intent.getStringExtra("name"),
                intent.getStringExtra("address"), intent.getStringExtra("speed") + "k",
                intent.getStringExtra("pro"), success -> finish());
        EditContactsDialog.sInputInfoDialog.setOnDismissListener(dialog -> finish());
    }
}
