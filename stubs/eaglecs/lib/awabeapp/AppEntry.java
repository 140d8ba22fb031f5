package eaglecs.lib.awabeapp;

import java.io.Serializable;

/**
 * Stand-in for the maker's own library (not to be fetched): one promoted app.
 */
public class AppEntry implements Serializable {
    private final String strpackage;

    public AppEntry(String strpackage) {
        this.strpackage = strpackage;
    }

    public String getStrpackage() {
        return strpackage;
    }
}
