/*
 * Mutable holder for one meeting list entry: four boolean flags (broadcast, tag, speak, chairman),
 * a name, and two ints, mcu and ter. Each has a plain getter and setter with no checks.
 */
package cn.com.garvozo.gui.bean;

public class MeetingListBean {

    /**
     * The boolean fields keep the is prefix, but their accessors are isBroadcast and setBroadcast,
     * so bean-style naming sees the property as broadcast, not isBroadcast.
     */
    private boolean isBroadcast;
    private boolean isTag;
    private boolean isSpeak;
    private boolean isChairman;
    private int mcu;
    private String name;
    private int ter;

    public boolean isBroadcast() {
        return isBroadcast;
    }

    public void setBroadcast(boolean broadcast) {
        isBroadcast = broadcast;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setSpeak(boolean speak) {
        isSpeak = speak;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public void setChairman(boolean chairman) {
        isChairman = chairman;
    }

    public int getMcu() {
        return mcu;
    }

    public void setMcu(int mcu) {
        this.mcu = mcu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTer() {
        return ter;
    }

    public void setTer(int ter) {
        this.ter = ter;
    }
}
