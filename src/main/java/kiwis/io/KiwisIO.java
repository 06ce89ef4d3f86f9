/*
 * Moves time series between a KiWIS-style REST service, reached through a swagger ApiClient, and
 * another data store for the data-exchange framework. readData builds a client from the source
 * store's host and credentials. For each mapping it turns the source DSS pathname into an
 * "A/B/C/F" service path, fetches values for the time window and returns counted
 * MappedDataExchange records. writeData takes such records, looks up the destination series on the
 * service, drops missing values, converts units, adds ensemble member and forecast date and puts
 * the values. Per-mapping failures go into the statistics model, and the initializer map carries
 * an optional IForecast from setup to writeData.
 */
package kiwis.io;

import com.rma.model.Project;

import hec.data.Units;
import hec.data.UnitsConversionException;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreRef;
import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;
import hec.dataexchange.services.data.TimeWindow;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.services.io.BaseDataExchangeDao;
import hec.dataexchange.services.io.DataAdapter;
import hec.dataexchange.services.io.DataExchangeStatisticsModel;
import hec.dataexchange.services.io.MappedDataError;
import hec.dataexchange.services.io.MappedDataExchange;
import hec.dataexchange.services.io.TimeSeriesAdapter;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.io.StoreOption;
import hec.io.StoreOptionFactory;
import hec.io.TimeSeriesContainer;
import hec.model.IForecast;

import io.swagger.client.ApiClient;
import io.swagger.client.api.TimeSeriesApi;
import io.swagger.client.api.TimeSeriesValueApi;
import io.swagger.client.model.TimeSeries;
import io.swagger.client.model.TimeSeriesValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import kiwis.dataexchange.interfaces.DataStoreKIWIS;
import kiwis.dataexchange.xml.JDomKiwisTimeSeriesImpl;

/**
 * Holds one piece of state, the initializer map, which writeData reads for an IForecast entry
 * keyed by the IForecast class object.
 */
public class KiwisIO implements BaseDataExchangeDao {  
    /** Initialization values for reading/writing data. */
    private Map<Object, Object> _initializer;  
    Logger logger = Logger.getLogger(KiwisIO.class.getName());
    
    /**
     * Starts with an empty map, so getInitializer returns a map even before initialize is called.
     */
    public KiwisIO() {
        _initializer = new HashMap<Object, Object>();
    }
    
    @Override
    public void initialize(Map<Object, Object> initializer) {
        // Merges into the existing map: keys passed again are overwritten and earlier keys are
        // kept.
        _initializer.putAll(initializer); 
    }

    @Override
    public Map<Object, Object> getInitializer() {
        // Returns the field itself, so entries a caller adds here are seen by the IForecast lookup
        // in writeData.
        return _initializer;
    }

    @Override
    public boolean isValid() {
        // Reports valid regardless of the initializer's contents or any connection.
        return true;
    }
    
    
   
    /**
     * Returns entries only for mappings that were read successfully, so the list can be shorter
     * than the mapping set; failed or skipped mappings leave an error in the statistics model or
     * nothing at all.
     */
    @SuppressWarnings("unused")
	@Override
    public List<MappedDataExchange> readData(
        MappingSet mappingSet,
        DataStore dataStoreA, 
        DataStore dataStoreB, 
        boolean readFromDataStoreA, 
        long defaultStartTime, 
        long defaultEndTime, 
        TimeZone overrideTimeZone, 
        MaxInterpolate maxInterpolate, 
        DataExchangeStatisticsModel dataExchangeStatisticsModel, 
        boolean exchangeFlaggedMappingsOnly,
        boolean exchangeChangedDataOnly) {
    	DataStore kiwisDataSource;
    	DataStore writeDataSource;
    	// The flag picks the store read from the service; the other store is used only for its id,
    	// to find each mapping's destination MappedData.
    	if (readFromDataStoreA){
    		kiwisDataSource = dataStoreA;
    		writeDataSource = dataStoreB;
    	}else{
    		kiwisDataSource = dataStoreB;
    		writeDataSource = dataStoreA;
    	}
    	// Empty-string defaults let the isEmpty check below run when the source is not a
    	// DataStoreKIWIS; the credentials are then sent as empty strings.
    	String strHost = "";
		String strUser = "";
		String strPassWd = "";
		if (kiwisDataSource instanceof DataStoreKIWIS) {
			DataStoreKIWIS dataStoreKIWIS = (DataStoreKIWIS) kiwisDataSource;
			strHost = dataStoreKIWIS.getHost();
			strUser = dataStoreKIWIS.getUser();
			strPassWd = dataStoreKIWIS.getPassword();
		}
		ApiClient client = new ApiClient();
		// With no host the client keeps its own default base path.
		if (!strHost.isEmpty()) {
			client.setBasePath(strHost);
		}
	
    	
    	    	
    	// One value API serves every mapping in the loop.
    	TimeSeriesValueApi tsValueApi = new TimeSeriesValueApi(client);
        
        int size = mappingSet.size();
        List<MappedDataExchange> dataList = new ArrayList<MappedDataExchange>(size);
        MappedDataExchange timeSeriesExchange = null;
        for (int ii = 0; ii < size; ii++){
            try{
                Mapping mapping = mappingSet.get(ii);
                
                // With exchangeFlaggedMappingsOnly set, mappings not marked for exchange are
                // skipped silently, with no error entry.
                if (exchangeFlaggedMappingsOnly && !mapping.isExchangeData()){
                	continue;
                }
                
                // Use defaults unless the time window is is non-null.
                long readStartTime = defaultStartTime;
                long readEndTime = defaultEndTime;
                TimeWindow tw = mapping.getTimeWindow();
                if (tw != null){
                    // Each bound falls back on its own: if getStartTime throws and getEndTime
                    // succeeds, the read uses the default start with the mapping's end.
                    try{
                        readStartTime = tw.getStartTime();
                    }catch(Exception e){
                    }
                    try{
                        readEndTime = tw.getEndTime();
                    }catch(Exception e){
                    }
                }
                
                // Both sides are looked up by store id; if either is absent the mapping is logged
                // as an error, with its XML, and left out of the result.
                MappedData sourceTimeSeries = mapping.getMappedData(kiwisDataSource.getId());
                MappedData destTimeSeries = mapping.getMappedData(writeDataSource.getId());
                if (sourceTimeSeries == null || destTimeSeries == null){
                	StringBuffer sb = new StringBuffer();
                    sb.append("Unable to determine read and write time series for:\n");
                    sb.append(mapping.toXmlString());
                    String msg = sb.toString();
                    MappedDataError error = new MappedDataError(msg);
                    dataExchangeStatisticsModel.add(error);
                    continue;
                }

                String dsspath = sourceTimeSeries.getDataId();
            

                sourceTimeSeries.setDataId(dsspath);
                
                DSSPathname dssPathname = new DSSPathname();
                dssPathname.setPathname(dsspath);
                
                // Keeps parts A, B, C and F and drops D and E. For example
                // "/BASIN/LOC/FLOW//1HOUR/RUN1/" gives "BASIN/LOC/FLOW/RUN1".
                String kiwisPath  =  dssPathname.aPart()+"/"+dssPathname.bPart()+"/"+dssPathname.cPart()+"/"+dssPathname.fPart();
                // Every read series is tagged instantaneous and its window interpreted in UTC.
                String dssType = "INST-VAL";
                String strTimeZone = "UTC";
                
         

                TimeZone timeZone = null;
                
                if (strTimeZone != null){
                    timeZone = TimeZone.getTimeZone(strTimeZone);
                }else{
                    timeZone = Project.getCurrentProject().getTimeZone();
                }
                // Create time window.
                Calendar cal = Calendar.getInstance();          
                
                // Clearing first resets the calendar's fields before the zone and instant are set;
                // the HecTime is then built from the calendar.
                cal.clear();
                cal.setTimeZone(timeZone);               
                cal.setTimeInMillis(readStartTime);
                HecTime startHecTime = new HecTime(cal);    
                    
              
                // The same calendar is moved to the end instant after the start HecTime has been
                // built from it.
                cal.setTimeInMillis(readEndTime);
                HecTime endHecTime = new HecTime(cal);
            
            
                
                // The window is sent as epoch milliseconds taken back out of the HecTime values; a
                // null result means the service has no such series.
                TimeSeriesContainer readTS = tsValueApi.getTimeSeriesContainerByPath( kiwisPath,  startHecTime.getTimeInMillis(), endHecTime.getTimeInMillis(), strUser, strPassWd);
                
                // A missing series records a "not found" error and produces no exchange entry.
                if (readTS == null){
                    MappedDataError error = new MappedDataError(kiwisPath + " not found.");
                    dataExchangeStatisticsModel.add(error);
                } else {
                	 // Sets the type on the container before it is handed to the exchange record.
                	 readTS.type=dssType;
                     // Values that are there are counted; -Float.MAX_VALUE marks a missed one.
                     int existValues = 0;
                     for (int iValues = 0; iValues < readTS.numberValues; iValues++) {
                         if (readTS.values[iValues] != -Float.MAX_VALUE) {
                             existValues++;
                         }
                     }
                     // Missed is all minus present: 24 values with 3 at -Float.MAX_VALUE give a
                     // value count of 21 and a missed count of 3.
                     int allValues = readTS.numberValues;
                     timeSeriesExchange = new MappedDataExchange(mapping, sourceTimeSeries, destTimeSeries);
                     // The record is registered with the statistics model first, then filled with
                     // data and counts, then added to the returned list.
                     dataExchangeStatisticsModel.add(timeSeriesExchange);
                     timeSeriesExchange.setData(readTS);
                     timeSeriesExchange.setValueCount(existValues);
                     timeSeriesExchange.setValueMissed(allValues - existValues);
                     dataList.add(timeSeriesExchange);
                }
            }catch(DataExchangeXmlException e){
                MappedDataError error = new MappedDataError(e);
                dataExchangeStatisticsModel.add(error);

                String msg = "Error reading time series.";
                logger.log(Level.FINER, msg, e);

            }catch(IllegalArgumentException e){
                MappedDataError error = new MappedDataError(e);
                dataExchangeStatisticsModel.add(error);

                String msg = "Error reading time series.";
                logger.log(Level.FINER, msg, e);
            }
        }  
    
        
        return dataList;
    }

    
    
    /**
     * Writes each record's data to the destination store's service; records without data are
     * passed over, and service-side failures are reported through setDataWriteError.
     */
    @Override
    public void writeData(        
        DataAdapter sourceDataAdapter,
        List<MappedDataExchange> sourceDataList, 
        MaxInterpolate maxInterpolate,
        DataStore dataStoreA, 
        DataStore dataStoreB, 
        boolean readFromDataStoreA, 
        DataExchangeStatisticsModel statistics){
        // If the adapter is not a TimeSeriesAdapter, each record with data is only logged at FINE
        // and nothing is written.
        TimeSeriesAdapter timeSeriesAdapter = null;
        if (sourceDataAdapter instanceof TimeSeriesAdapter){
            timeSeriesAdapter = (TimeSeriesAdapter) sourceDataAdapter;
        }
        
        int size = sourceDataList.size();
        DataStore destDataStore;
        DataStoreRef dataStoreRef;
        // The store reference comes from the same side of the exchange set as the destination
        // store.
        if (readFromDataStoreA){
        	destDataStore = dataStoreB;
        	dataStoreRef = statistics.getDataExchangeSet().getDataStoreRefB();
        }else{
        	destDataStore = dataStoreA;
        	dataStoreRef = statistics.getDataExchangeSet().getDataStoreRefA();
        }
        // Host defaults to "" for the isEmpty check, while user and password stay null unless the
        // destination is a DataStoreKIWIS; only then is the destination recorded in the
        // statistics.
        String strHost ="";
        String strUser = null;
        String strPassWd =null;
        
        if (destDataStore instanceof DataStoreKIWIS) {
            DataStoreKIWIS dataStoreKIWIS = (DataStoreKIWIS) destDataStore;
            strHost = dataStoreKIWIS.getHost();
            strUser = dataStoreKIWIS.getUser();
            strPassWd = dataStoreKIWIS.getPassword();
            statistics.setDestination(strHost);
        }

     // Save time series.
        StoreOption storeOption = StoreOptionFactory.getInstance();
        String strRule  = dataStoreRef.getStoreRule("oracle-ts-store-rule");
        storeOption.setRegular(strRule);
        storeOption.setIrregular(strRule);
        storeOption.setOverride(dataStoreRef.getStoreRule("ts-override-protection"));
        // One client is shared by all records; the API objects are created per record on top of
        // it.
        ApiClient client = new ApiClient();
        if (!strHost.isEmpty()) {
        	client.setBasePath(strHost);
        }
        for (int ii = 0; ii < size; ii++){
            MappedDataExchange timeSeriesExchange = sourceDataList.get(ii);
            MappedData sourceTimeSeries =  timeSeriesExchange.getSourceTimeSeries();
            MappedData destTimeSeries = timeSeriesExchange.getDestinationTimeSeries();
            
            Serializable data = timeSeriesExchange.getData();
            if (data != null){                    
                if (timeSeriesAdapter != null){
                    // The destination data id is parsed as a DSS pathname and reduced to the same
                    // A/B/C/F service path used when reading.
                    String dsspath = destTimeSeries.getDataId();

                    JDomKiwisTimeSeriesImpl kiwisTimeSeries=null;
                    String fPart = null;
                    // An ensemble member name is only available when the destination is a
                    // JDomKiwisTimeSeriesImpl.
                    if (destTimeSeries instanceof JDomKiwisTimeSeriesImpl){
                    	kiwisTimeSeries = (JDomKiwisTimeSeriesImpl)destTimeSeries;
                    	fPart = kiwisTimeSeries.getFPart();
                    
                    }
                     
                    
                    DSSPathname dssPathname = new DSSPathname();
                    dssPathname.setPathname(dsspath);
                    
         

                    String kiwisPath  =  dssPathname.aPart()+"/"+dssPathname.bPart()+"/"+dssPathname.cPart()+"/"+dssPathname.fPart();
                    
                    
                    TimeSeriesApi tsApi = new TimeSeriesApi(client);
                    // Series metadata is fetched first; a null result records a write error and
                    // the record is skipped.
                    TimeSeries timeSeries = tsApi.getTimeSeriesByPath(kiwisPath, strUser, strPassWd);
                    if (timeSeries==null) {
                    	 statistics.setDataWriteError("Timseries "+ kiwisPath +" does not exist. Post skipped.");
                         
                    }else {
                   

                    // Destination units come from the service's metadata, source units from the
                    // adapter.
                    String destUnits = timeSeries.getUnit();
                    String srcUnits = timeSeriesAdapter.getUnits(data);
                    String destDataStoreOfficeId = destDataStore.getOfficeId();
                    String destTimeSeriesOfficeId = destTimeSeries.getOfficeId();
                    String destOfficeId = destDataStoreOfficeId;
                    if (destTimeSeriesOfficeId != null){
                        destOfficeId = destTimeSeriesOfficeId;
                    }

                    long[] times = timeSeriesAdapter.getLongTimes(data);
                    double[] values = timeSeriesAdapter.getValues(data);
                    
                    // Keep only defined (non-missing) values.
                    int nDef = 0;
                    // The values array may be null and is then treated as empty; times must be at
                    // least as long as values for the copy below.
                    for (int iValues = 0; values != null && iValues < values.length; iValues++) {
						if (values[iValues] != -Float.MAX_VALUE) {
							nDef++;
						}
					}
                    // A series with no values array (an empty read window) or with only missing
                    // values is skipped without recording an error.
                    if (nDef == 0) {
						continue;
					}
					// Second pass compacts both arrays in step: values [1.0, -MAX, 3.0] with times
					// [t0, t1, t2] give [1.0, 3.0] and [t0, t2].
					long[] defTimes = new long[nDef];
					double[] defValues = new double[nDef];
					// The counter is reset and reused as the write index into the compacted
					// arrays.
					nDef = 0;
					for (int iValues = 0; iValues < values.length; iValues++) {
						if (values[iValues] != -Float.MAX_VALUE) {
							defTimes[nDef] = times[iValues];
							defValues[nDef] = values[iValues];
							nDef++;
						}
					}
					times = defTimes;
					values = defValues;
            	
                    // Conversion works in place on the compacted values, and only when both units
                    // are known and convertible; otherwise the values are sent as they stand, and
                    // a failed conversion is logged as a warning.
                    if (srcUnits != null && destUnits != null && Units.canConvertBetweenUnits(srcUnits, destUnits)){
                        try{
                            Units.convertUnits(values, srcUnits, destUnits);
                        }catch(UnitsConversionException e){
                            logger.log(Level.WARNING, "Unable to convert units from from: " + srcUnits + " to: " + destUnits, e);
                        }
                    }
                    TimeSeriesValue tsValue = new TimeSeriesValue();
                    tsValue.setData(times, values);
               
                    if (fPart != null) {
                    	// Sets the member only when fPart is known; otherwise none is set here.
                    	tsValue.setEnsembleMember(fPart);
                    }
                   
                    if (dsspath != null && times != null && values != null) {
                    	
                    	// The forecast must have been put into the initializer under the IForecast
                    	// class key; its run-window start becomes the ensemble date.
                    	IForecast forecast = (IForecast) getInitializer().get(IForecast.class);
                    	if (forecast != null) {
                    		
                    		HecTime forecastDate = forecast.getRunTimeWindow().getStartTime();
                    		
                    		tsValue.setEnsembleDate(forecastDate.getJavaDate(0));
                    	}
                    	TimeSeriesValueApi tsValueApi = new TimeSeriesValueApi(client);
                        
                    	// The path and ensemble flag sent with the values come from the service's
                    	// metadata, not from the local DSS path.
                    	tsValue.setTimeSeriesPath(timeSeries.getTsPath());
                    	tsValue.setEnsemble(timeSeries.isEnsemble());
                        // A false result is reported as a write error for this series, and the
                        // loop goes on to the next record.
                        boolean posted = tsValueApi.putTimeSeriesValueList(tsValue, kiwisPath, strUser, strPassWd);
                        if (!posted) {
                            statistics.setDataWriteError("Timseries "+ kiwisPath +" failed to write to database.");
                        } else {
                        	// Quality is not written yet.
                            timeSeriesAdapter.getQuality(data);
                        }
                    }
                    }

                }else{
                    logger.log(Level.FINE, "Unable to translate time series data using: " + sourceDataAdapter);
                }
            }
        }
      
    }
    
    @Override
    public DataAdapter getDataAdapter() {
        // A new adapter is created on each call.
        return new KiwisAdapter();
    }

}
