/*
 * Mutable popup row: the option text is fixed at construction, while the checked flag can be
 * changed as the choice moves.
 */
package cn.com.garvozo.gui.bean;

/**
 * One row of a choice popup: the option text and whether it is the current choice.
 */
public class Bean {
    private final String name;
    private boolean checked;

    public Bean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() { return name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
