/*
 * Fixed once built: each constructor sets one or both fields, and whatever it skips stays null for
 * message or false for checkBox.
 */
package cn.com.garvozo.gui.bean;

/**
 * Event posted on EventBus between screens and fragments: a text message (a meeting WebSocket
 * message, "DPAD_UP", the sender's name) and/or the flag of the confirm button / a selection.
 */
public class MessageBean {
    private String message;
    private boolean checkBox;

    public MessageBean(String message) {
        this.message = message;
    }

    /**
     * For example, new MessageBean(true) gives getCheckBox() true and getMessage() null.
     */
    public MessageBean(boolean checkBox) {
        this.checkBox = checkBox;
    }

    public MessageBean(boolean checkBox, String message) {
        this.checkBox = checkBox;
        this.message = message;
    }

    public String getMessage() { return message; }
    public boolean getCheckBox() { return checkBox; }
}
