/*
 * Shows AddContactsDialog with an empty name and address at once, and finishes the screen both
 * when the dialog reports a result and when it is dismissed.
 */
package cn.com.garvozo.gui.activity.module;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.garvozo.gui.view.AddContactsDialog;

/**
 * The old address book's "add contact" screen: the add-contact dialog, with the address book's
 * defaults (1920 kbps, SIP). The screen closes with the dialog.
 */
public class AddressAddActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddContactsDialog.showDialog(this, "", "", "1920kbps", "sip", success -> finish());
        AddContactsDialog.sInputInfoDialog.setOnDismissListener(dialog -> finish());
    }
}
