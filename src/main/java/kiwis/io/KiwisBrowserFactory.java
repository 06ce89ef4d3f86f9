/*
 * Creates and reuses a single KIWIS browser window from initializer maps keyed parent, title,
 * networked, datastore and filter. newInstance builds the window. openBrowser reuses an existing
 * window and pushes the new settings into it. closeBrowser disposes the window and clears the
 * reference, so the next open builds a fresh one. getAllRecords lists every series path on a
 * store's host directly, without a window or a filter.
 */
package kiwis.io;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.factories.IBrowserFactory;
import hec.heclib.dss.DSSPathname;

import io.swagger.client.ApiClient;
import io.swagger.client.api.TimeSeriesApi;
import io.swagger.client.model.TimeSeries;

import java.awt.Component;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import kiwis.dataexchange.interfaces.DataStoreKIWIS;

public class KiwisBrowserFactory implements IBrowserFactory {
    BrowseKIWIS _browser;
    public KiwisBrowserFactory()
    {
        _browser = null;
    }

    public Object newInstance(Map<String, Object> initializer) {
        Object parent = null;
        String title = "";
        // Defaults apply when a key is missing or holds the wrong type: no title, not networked,
        // an empty host and no data store.
        Boolean networked = false;
        Object obj = initializer.get("parent");
        parent = obj;
        obj = initializer.get("title");
        if(obj instanceof String)
            title = (String) obj;
        obj = initializer.get("networked");
        if(obj instanceof Boolean)
            networked = (Boolean) obj;
        obj = initializer.get("datastore");
        String host = "";
        DataStoreKIWIS dataStore = null;
        if(obj instanceof DataStoreKIWIS)
        {
            dataStore = (DataStoreKIWIS) obj;
            host = dataStore.getHost();
        }
       
        try {
            
            _browser = new BrowseKIWIS(parent, title, host, networked, dataStore, initializer);
            _browser.setPathSelectionMode(1);
            _browser.setTitle(title);
            _browser.setVisible(true);
            // toFront is queued on the Swing event thread so that it runs after the window has
            // been shown, and it is skipped if the browser has been closed in the meantime.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (_browser != null) {
                        _browser.toFront();
                    }
                }
            });
        } catch (Exception ex) {
            Component comp = null;
            if(parent instanceof Component)
            {
                comp = ((Component)parent);
                
            }
              // If the constructor throws, _browser keeps its previous value, so the caller may
              // get null back.
              JOptionPane.showMessageDialog(comp, "Error accessing KIWIS Web Service", "Error", JOptionPane.ERROR_MESSAGE);
           
        }
        
        return _browser;
    }

    public void openBrowser(Map<String, Object> initializer) {
        if(_browser == null)
            newInstance(initializer);
        else
        {
        // Title and datastore change the open browser only when present with the right type, but
        // parent and filter are always applied, so a missing filter clears the current one.
        Object obj = initializer.get("title");
        if(obj instanceof String)
        {
            String title = (String) obj;
            _browser.setTitle(title);
        }
        obj = initializer.get("datastore");
        String host = "";
        if(obj instanceof DataStoreKIWIS)
        {
            DataStoreKIWIS dataStore = (DataStoreKIWIS) obj;
            host = dataStore.getHost();
            _browser.setHost(host);
            _browser.setDataStore(dataStore);
        }
        obj = initializer.get("parent");
        _browser.setParent(obj);
        String filter = (String) initializer.get("filter");
        _browser.setFilter(filter);
        _browser.setVisible(true);
        _browser.toFront();
        }
    }

    public void closeBrowser() {
        if(_browser != null)
        {
            _browser.dispose();
            // Clearing the reference makes the next openBrowser build a new window instead of
            // reusing the disposed one.
            _browser = null;
        }
    }

    public void setInterval(int interval) {
        return;
    }

    public String getTitle(String strValue) {
        if("grids".equals(strValue))
            return "KIWIS Grid Record Chooser";
        return "KIWIS Time Series Record Chooser";
    }

    public void addWindowListener(WindowListener listener) {
        if(_browser != null)
            _browser.addWindowListener(listener);
    }

    public void toFront() {
        if(_browser != null)
            _browser.toFront();
    }

    public boolean isBrowser(Object browser) {
        // Identity check: only the exact window this factory holds matches.
        return (browser == _browser);
    }

    public List<String> getAllRecords(DataStore dataStore) {
        List<String> recordList = new ArrayList<>();
        if(dataStore instanceof DataStoreKIWIS)
        {
            DataStoreKIWIS dataStoreKIWIS = (DataStoreKIWIS) dataStore;
            String host = dataStoreKIWIS.getHost();
            ApiClient client = new ApiClient();
            // The base path is set even when the host is empty, whereas BrowseKIWIS then keeps the
            // client default.
            client.setBasePath(host);
            TimeSeriesApi tsApi = new TimeSeriesApi(client);
            // This call passes no filter, so the whole service catalog is listed; the paths are
            // then split into A, B, C and F parts as in the browser.
            List<TimeSeries> tsList = tsApi.getAllTimeSeries(dataStoreKIWIS.getUser(), dataStoreKIWIS.getPassword());
            for(int i = 0; i < tsList.size(); i++)
            {
                String path = tsList.get(i).getTsPath();
                String[] parts = path.split("/");
                DSSPathname dssPathname = new DSSPathname();
                dssPathname.setAPart(parts[0]);
                dssPathname.setBPart(parts[1]);
                dssPathname.setCPart(parts[2]);
                dssPathname.setFPart(parts[3]);
                recordList.add(dssPathname.getPathname());
            }
        }
        return recordList;
    }

}
