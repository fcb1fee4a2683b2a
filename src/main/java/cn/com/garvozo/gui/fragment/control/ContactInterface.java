/*
 * Bundles the three dialogs' PriorityListener callbacks and a department callback into one type,
 * so a single page object can be handed to each of them.
 */
package cn.com.garvozo.gui.fragment.control;

import cn.com.garvozo.gui.view.AddContactsDialog;
import cn.com.garvozo.gui.view.DelContactsDialog;
import cn.com.garvozo.gui.view.EditContactsDialog;

import org.json.JSONObject;

/**
 * What a contacts page hears back: the add / edit / delete contact dialogs' result
 * (refreshPriorityUI) and the company's top-level departments.
 */
public interface ContactInterface extends AddContactsDialog.PriorityListener,
        EditContactsDialog.PriorityListener, DelContactsDialog.PriorityListener {

    /**
     * Receives the department reply as raw JSON, and parsing it is left to the implementer.
     */
    void onDepartmentChange(JSONObject json);
}
