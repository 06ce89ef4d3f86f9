// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.factories;

import hec.dataexchange.services.data.DataStore;

import java.awt.event.WindowListener;
import java.util.List;
import java.util.Map;

public interface IBrowserFactory {
    Object newInstance(Map<String, Object> initializer);

    void openBrowser(Map<String, Object> initializer);

    void closeBrowser();

    void setInterval(int interval);

    String getTitle(String strValue);

    void addWindowListener(WindowListener listener);

    void toFront();

    boolean isBrowser(Object browser);

    List<String> getAllRecords(DataStore dataStore);
}
