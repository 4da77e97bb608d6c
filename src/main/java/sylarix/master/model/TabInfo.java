package sylarix.master.model;

import android.os.Bundle;

/** A tab of a TabHost paired with a ViewPager: its tag, fragment class and arguments. */
public class TabInfo {
    public String tag;
    public Class<?> clss;
    public Bundle args;

    public TabInfo(String tag, Class<?> clss, Bundle args) {
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
