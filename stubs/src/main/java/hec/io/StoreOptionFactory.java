// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.io;

public class StoreOptionFactory {
    public static StoreOption getInstance() {
        return new StoreOption();
    }
}
