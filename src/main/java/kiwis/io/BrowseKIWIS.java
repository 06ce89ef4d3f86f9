/*
 * Adapts the DSS browser dialog to a KIWIS web service: catalog entries come from TimeSeriesApi
 * instead of a DSS file, and reads go through TimeSeriesValueApi. Host, data store credentials and
 * filter are held in fields that each catalog call reads afresh, so the setters take effect on the
 * next catalog update. Each service path of the form A/B/C/F becomes a DSS pathname with those
 * four parts, and readData rebuilds the same slash-joined string from a selected pathname to
 * request its values.
 */
package kiwis.io;

import hec.dataexchange.services.data.DataStore;
import hec.dssgui.BrowseDSS;
import hec.dssgui.CombinedDataManager;
import hec.dssgui.CondensedReference;
import hec.dssgui.DataReference;
import hec.dssgui.DataReferenceSet;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.heclib.util.intArrayContainer;
import hec.io.TimeSeriesContainer;

import io.swagger.client.ApiClient;
import io.swagger.client.api.TimeSeriesApi;
import io.swagger.client.api.TimeSeriesValueApi;
import io.swagger.client.model.TimeSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import kiwis.dataexchange.interfaces.DataStoreKIWIS;

public class BrowseKIWIS extends BrowseDSS
{
    private String _strType;
    private int _interval;
    private String _host = "";
    private DataStoreKIWIS _dataStore;
    private String _filter = "";
    public BrowseKIWIS() {
        super(null, "" , false);
        // Hides the file menu and the first toolbar component and locks the file name field, which
        // here shows the service host rather than a file path.
        fileMenu.setVisible(false);
        getToolBar().remove(0);
        fileName.setEditable(false);
        updateCatalog(true);
    }
    
    public BrowseKIWIS(Object parent, String title, String host, boolean networked, DataStoreKIWIS dataStore, Map<String, Object> initializer)
    {
         super( parent, title, networked);
         // Host, data store and filter are stored before updateCatalog runs, because the catalog
         // request reads them from these fields.
         _dataStore = dataStore;
         fileMenu.setVisible(false);
         getToolBar().remove(0);
         fileName.setEditable(false);
         fileName.setText(host);
         _host = host;
          // The filter entry must be a String or absent; when absent the filter is null, and null
          // is passed on to the service as is.
          _filter = (String) initializer.get("filter");
            updateCatalog( true);
    }
    
    public void setHost(String strHost)
    {
        _host = strHost;
        fileName.setText(_host);
    }
    
     public void setDataStore(DataStore dataStore)
    {
        if(dataStore instanceof DataStoreKIWIS)
            _dataStore = (DataStoreKIWIS) dataStore;
    }

    protected boolean fileAccessible() {
        return true;
    }
    
    public void updateMenuItems(boolean fileOpened)
    {
        
    }
    
    public void setFilter(String filter)
    {
        // References are compared first. Clearing a set filter calls updateCatalog, while a
        // non-null filter refreshes only when its text differs from the current one, so setting an
        // equal string does nothing.
        if(filter != _filter)
        {
            if(filter == null)
            {
                _filter = null;
                updateCatalog();
            }
            else if(_filter != null){
                if(!_filter.equals(filter))
                {
                    _filter = filter;
                    refreshCatalog();
                }
            }
            else
            {
                _filter = filter;
                refreshCatalog();
            }
        }       
    }
    
    @Override
    protected CondensedReference[] getCondensedCatalog() {CondensedReference[] condref;
        // Each catalog path becomes its own condensed reference holding just that one pathname.
        String[] paths = catalogFile(true);
        condref = new CondensedReference[paths.length];
        for (int i = 0; i < paths.length; i++) {
            CondensedReference condRef = new CondensedReference(paths[i]);
            String[] thePath = {paths[i]};
            condRef.setPathnameArray(thePath, 1);
            condref[i] = condRef;
        }
        return condref;
    }
    
    public String[] catalogFile(intArrayContainer startDatesContainer, intArrayContainer endDatesContainer, boolean forceUpdate)
    {
        
        List<TimeSeries> tsList = new ArrayList<>();
        String strUser = null;
        String strPassWd = null;
        
        ApiClient client = new ApiClient();
        // A null or empty host leaves the ApiClient on its default base path.
        if(_host != null && !_host.isEmpty())
            client.setBasePath(_host);
        TimeSeriesApi tsApi = new TimeSeriesApi(client);
        if(_dataStore != null)
        {
            strUser = _dataStore.getUser();
            strPassWd = _dataStore.getPassword();
        }
        
        // Credentials stay null when no data store is set.
        tsList = tsApi.getAllTimeSeries(strUser, strPassWd, _filter);
        
        List<String> entries = new ArrayList<>();
        for(int i = 0; i < tsList.size(); i++)
        {
            TimeSeries timeSeries = tsList.get(i);
            String path = timeSeries.getTsPath();
            // Example: a tsPath of A/B/C/F splits into four parts that fill the A, B, C and F
            // parts in order; at least four segments are needed, and any past the fourth are
            // ignored.
            String[] parts = path.split("/");
            DSSPathname dssPathname = new DSSPathname();
            dssPathname.setAPart(parts[0]);
            dssPathname.setBPart(parts[1]);
            dssPathname.setCPart(parts[2]);
            dssPathname.setFPart(parts[3]);
            
            entries.add(dssPathname.getPathname());

        }
        // updateFileStats is overridden as empty in this class, so this call has no effect here.
        updateFileStats(_dataManager);

        return entries.toArray(new String[entries.size()]);
    }
    
    protected void updateFileStats(CombinedDataManager dataManager) {
    }
    
    /**
     * Gives the same listing as the three-argument form without the updateFileStats call;
     * getCondensedCatalog builds its references from this one.
     */
    public String[] catalogFile(boolean forceUpdate)
    {
        ApiClient client = new ApiClient();
        if(_host != null && !_host.isEmpty())
            client.setBasePath(_host);
        TimeSeriesApi tsApi = new TimeSeriesApi(client);

        String strUser = null;
        String strPassWd = null;

        if(_dataStore != null)
        {
            strUser = _dataStore.getUser();
            strPassWd = _dataStore.getPassword();
        }

        List<TimeSeries> tsList = tsApi.getAllTimeSeries(strUser, strPassWd, _filter);

        List<String> entries = new ArrayList<>();
        for(int i = 0; i < tsList.size(); i++)
        {
            String path = tsList.get(i).getTsPath();
            String[] parts = path.split("/");
            DSSPathname dssPathname = new DSSPathname();
            dssPathname.setAPart(parts[0]);
            dssPathname.setBPart(parts[1]);
            dssPathname.setCPart(parts[2]);
            dssPathname.setFPart(parts[3]);
            entries.add(dssPathname.getPathname());
        }
        return entries.toArray(new String[entries.size()]);
    }
    /**
     * reads the time series containers for the selected pathnames,
     * limited to the time window if one is defined
     *
     * @param selectedPathnames
     * @param getRecordInfo
     * @return
     */
    public Vector[] readData(DataReferenceSet selectedPathnames, boolean getRecordInfo) {
        // Only slot 0 is filled, with every container read; the other six slots stay null, and
        // slot 0 also stays null when nothing is selected.
        Vector[] dataSets = new Vector[7];
        HecTime startTime, endTime;
        startTime = new HecTime();
        endTime = new HecTime();
        getTimeWindow(startTime, endTime);
        // An undefined start date means no window was chosen, so the whole series is requested.
        boolean timeWindowDefined = startTime.isDateDefined();
        
        String strUser = null;
        String strPassWd = null;
        String host = _host;
        // get the user and pass word
        if(_dataStore != null)
        {
            strUser = _dataStore.getUser();
            strPassWd = _dataStore.getPassword();
            // Unlike the catalog calls, reading prefers the data store's host over the _host
            // field.
            host = _dataStore.getHost();
        }
        ApiClient client = new ApiClient();
        if(host != null && !host.isEmpty())
            client.setBasePath(host);
        for (int i = 0; i < selectedPathnames.size(); i++) {
            DataReference dataSet = selectedPathnames.get(i);
            DSSPathname pathName = dataSet.getDSSPathname();
            // Rebuilds the service path from the four parts the catalog stored; parts A, B, C and
            // F give A/B/C/F.
            String kiwisPath = pathName.aPart() + "/" + pathName.bPart() + "/" + pathName.cPart()+ "/" +pathName.fPart();
            TimeSeriesValueApi tsValueApi = new TimeSeriesValueApi(client);
            List<TimeSeriesContainer> readTSList = new ArrayList<TimeSeriesContainer>();
            // with time window
           
           if(timeWindowDefined)
           {
               // The window bounds are passed as epoch milliseconds taken from HecTime.
               readTSList = tsValueApi.getTimeSeriesContainersByPath(kiwisPath, startTime.getTimeInMillis(), endTime.getTimeInMillis(), strUser, strPassWd);
           }
           else
           {
               readTSList = tsValueApi.getTimeSeriesContainersByPath(kiwisPath, strUser, strPassWd);
           }
           if(dataSets[0] == null)
           {
               dataSets[0] = new Vector();
           }
           for(TimeSeriesContainer readTS : readTSList)
               dataSets[0].add(readTS);
           
            
        }
        return dataSets;
    }

    
}
