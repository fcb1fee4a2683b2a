/*
 * Pairs an option's value with its display label; both start null and change only through the
 * setters.
 */
package cn.com.garvozo.gui.bean;

/**
 * One option of a settings "choice" row: o is the value sent to the terminal, l its label.
 */
public class ChoiceBean {
    private String o;
    private String l;

    public String getO() { return o; }
    public void setO(String o) { this.o = o; }
    public String getL() { return l; }
    public void setL(String l) { this.l = l; }
}
