/*
 * Writes and reads time-series values through a shared ApiClient, then turns the value lists it
 * reads into TimeSeriesContainer objects. Each request uses an empty path and picks its operation
 * with the service, type and request query parameters, plus the client's data source. User and
 * password are added only when they are non-empty. The container builders call TimeSeriesApi for
 * series metadata, then StationApi for the station, then one of this class's own value readers,
 * and copy the times and values of the first returned TimeSeriesValue into one container or one
 * per column. The readers catch and log any exception and return an empty list instead.
 */
package io.swagger.client.api;

import com.sun.jersey.api.client.GenericType;

import hec.heclib.dss.HecTimeSeries;
import hec.io.TimeSeriesContainer;

import io.swagger.client.ApiClient;
import io.swagger.client.Pair;
import io.swagger.client.model.KiwisTimeSeriesContainer;
import io.swagger.client.model.Station;
import io.swagger.client.model.TimeSeries;
import io.swagger.client.model.TimeSeriesValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps no per-request state in its fields; each method builds its own parameter list and maps, so
 * calls do not affect one another through this object.
 */
public class TimeSeriesValueApi {

    /**
     * Encodes parameters, picks headers, supplies the data source and performs each HTTP call; the
     * container builders also hand it to the TimeSeriesApi and StationApi instances they create.
     */
    private final ApiClient apiClient;

    public TimeSeriesValueApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Write TimeSeries Values
     *
     * @param timeSeriesValue values to write; ensembles use the ensemble request
     * @param timeSeriesPath path of the target time series
     * @param user optional user name
     * @param passWd optional password
     * @return true if the request succeeded, false otherwise
     */
    public boolean putTimeSeriesValueList(TimeSeriesValue timeSeriesValue, String timeSeriesPath, String user, String passWd) {

        // An empty path keeps the request at the client's base location; only the query parameters
        // below select the operation.
        String path = "";
        String method = "PUT";
        List<Pair> queryParams = new ArrayList();
        // Headers and form fields stay empty for every request in this class; the value object is
        // sent as the request body.
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, Object> formParams = new HashMap<String, Object>();


        queryParams.addAll(this.apiClient.parameterToPairs("", "service", "kisters"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "type", "writeServices"));
        // Ensemble values need a different request name, but the body, path and other parameters
        // are the same in both cases.
        if (timeSeriesValue.isEnsemble()){
            queryParams.addAll(this.apiClient.parameterToPairs("", "request", "setEnsembleTimeseriesValues"));
        } else {
            queryParams.addAll(this.apiClient.parameterToPairs("", "request", "setTimeseriesValues"));
        }
        // The data source comes from the client, so every call through one client addresses the
        // same source.
        queryParams.addAll(this.apiClient.parameterToPairs("", "datasource", this.apiClient.getDataSource()));
        // The target is named by its path here, while the readers below name a series by its id.
        queryParams.addAll(this.apiClient.parameterToPairs("", "ts_path", timeSeriesPath));
        
        // Credentials go out as query parameters only when non-null and non-empty; null or ""
        // leaves the parameter out entirely.
        if (user != null && ! user.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && ! passWd.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiPassword", passWd));
        }


        final String[] accepts = {
            "application/json", "application/xml"
        };
        // The client chooses one Accept value from this list.
        final String accept = this.apiClient.selectHeaderAccept(accepts);

        final String[] contentTypes = {
            "application/rma", "application/xml"
        };
        // application/rma is listed first; selectHeaderContentType decides which of the two is
        // sent.
        final String contentType = this.apiClient.selectHeaderContentType(contentTypes);

        // No client-side auth schemes are applied; the kiUser and kiPassword parameters are the
        // only credentials sent.
        String[] authNames = new String[]{};

        try {
            // The return type is null, so any response body is dropped; success means only that
            // invokeAPI did not throw.
            this.apiClient.invokeAPI(path, method, queryParams, timeSeriesValue, headerParams, formParams, accept, contentType, authNames, null);
            return true;
        } catch (Exception ex) {
            // Any exception is logged and reported as false rather than rethrown, so callers must
            // check the result.
            Logger.getLogger(TimeSeriesValueApi.class.getName()).log(Level.SEVERE, "KIWIS.putTimeSeriesValueList", ex);
        }
        return false;
    }


    /**
     * Get TimeSeries Values
     *
     *
     * @param tsId only one id allowed
     * @return List&lt;TimeSeriesValue&gt;
     */
    public List<TimeSeriesValue> getTimeSeriesValueList(String tsId, String user, String passWd) {

        List<TimeSeriesValue> tsValueList = new ArrayList<TimeSeriesValue>();

        String path = "";
        String method = "GET";
        List<Pair> queryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, Object> formParams = new HashMap<String, Object>();

        queryParams.addAll(this.apiClient.parameterToPairs("", "service", "kisters"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "type", "queryServices"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "request", "getTimeseriesValues"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "datasource", this.apiClient.getDataSource()));
        // The format, dateformat, timezone and returnfields values fix the shape of the answer
        // that the return type below is parsed from.
        queryParams.addAll(this.apiClient.parameterToPairs("", "format", "dajson"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "ts_id", tsId));
        // Asks for the whole stored period instead of a from/to window; the ranged overload sends
        // from and to here instead.
        queryParams.addAll(this.apiClient.parameterToPairs("", "period", "complete"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "dateformat", "UNIX"));
        // Times are requested in UTC, which matches the UTC zone id that the container builders
        // write.
        queryParams.addAll(this.apiClient.parameterToPairs("", "timezone", "UTC"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "returnfields", "Timestamp,Value,Quality Code"));

        if (user != null && ! user.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && ! passWd.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiPassword", passWd));
        }
        
        String[] authNames = new String[]{};

        try {
            // The anonymous subclass keeps the generic element type available at runtime, so the
            // client can turn the body into a List of TimeSeriesValue.
            GenericType<List<TimeSeriesValue>> localVarReturnType = new GenericType<List<TimeSeriesValue>>() {
            };
            // On success this overwrites the empty list from above with whatever invokeAPI
            // returned, so the null checks below are needed. If an exception is thrown or the
            // answer is null, the method returns an empty list.
            tsValueList = this.apiClient.invokeAPI(path, method, queryParams, null, headerParams, formParams, "Accept", "text/plain", authNames, localVarReturnType);

            if (tsValueList != null){
                for (TimeSeriesValue tsValue : tsValueList){
                    // Each entry is sorted in place before any caller sees it; the builders then
                    // take times[0] and the last time as the start and end of the range.
                    tsValue.sort();
                }                
            }

        } catch (Exception ex) {
            // The tag names the operation only; the ranged overload logs under the same tag.
            Logger.getLogger(TimeSeriesValueApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesValueList", ex);
        }
        return tsValueList != null ? tsValueList : new ArrayList<TimeSeriesValue>();
    }


    
    /**
     * Get TimeSeries Values
     *
     *
     * @param tsId only one id allowed
     * @param startTime start date for the values to be included
     * @param endTime end date for the values to be included
     * @return List&lt;TimeSeriesValue&gt;
     */
    public List<TimeSeriesValue> getTimeSeriesValueList(String tsId, long startTime, long endTime, String user, String passWd) {
        
        // Follows the same flow as the full-period reader, including the empty-list result when
        // the answer is null or an exception is caught.
        List<TimeSeriesValue> tsValueList = new ArrayList<TimeSeriesValue>();

        String path = "";
        String method = "GET";
        List<Pair> queryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, Object> formParams = new HashMap<String, Object>();

        queryParams.addAll(this.apiClient.parameterToPairs("", "service", "kisters"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "type", "queryServices"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "request", "getTimeseriesValues"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "datasource", this.apiClient.getDataSource()));
        queryParams.addAll(this.apiClient.parameterToPairs("", "format", "dajson"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "ts_id", tsId));
        // Long.toString sends each bound unchanged as decimal text; for example, startTime
        // 1700000000 becomes from=1700000000. The order of the bounds is left to the service.
        queryParams.addAll(this.apiClient.parameterToPairs("", "from", Long.toString(startTime)));
        queryParams.addAll(this.apiClient.parameterToPairs("", "to", Long.toString(endTime)));
        queryParams.addAll(this.apiClient.parameterToPairs("", "dateformat", "UNIX"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "timezone", "UTC"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "returnfields", "Timestamp,Value,Quality Code"));

        if (user != null && ! user.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && ! passWd.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiPassword", passWd));
        }
        
        String[] authNames = new String[]{};

        try {
            GenericType<List<TimeSeriesValue>> localVarReturnType = new GenericType<List<TimeSeriesValue>>() {
            };
            tsValueList = this.apiClient.invokeAPI(path, method, queryParams, null, headerParams, formParams, "Accept", "text/plain", authNames, localVarReturnType);

            if (tsValueList != null){
                for (TimeSeriesValue tsValue : tsValueList){
                    tsValue.sort();
                }                
            }

        } catch (Exception ex) {
            // Same log tag as the full-period reader, so log lines do not tell the two overloads
            // apart.
            Logger.getLogger(TimeSeriesValueApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesValueList", ex);
        }
        return tsValueList != null ? tsValueList : new ArrayList<TimeSeriesValue>();
    }
    
    /**
     * Get List of TimeSeries Ensemble columns
     *
     *
     * @return List&lt;String&gt;
     */
    public List<String> getTimeSeriesEnsembleList(String tsId, String user, String passWd) {

        // Holds the parsed answer only long enough to read the column names of its first entry.
        List<TimeSeriesValue> tsValueList = new ArrayList<TimeSeriesValue>();

        String path = "";
        String method = "GET";
        List<Pair> queryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, Object> formParams = new HashMap<String, Object>();

        queryParams.addAll(this.apiClient.parameterToPairs("", "service", "kisters"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "type", "queryServices"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "request", "getTimeseriesValues"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "datasource", this.apiClient.getDataSource()));
        queryParams.addAll(this.apiClient.parameterToPairs("", "format", "dajson"));
        queryParams.addAll(this.apiClient.parameterToPairs("", "ts_id", tsId));
        // Unlike the value readers, this request sends no period, from/to, dateformat or timezone;
        // only the column names of the answer are used.
        queryParams.addAll(this.apiClient.parameterToPairs("", "returnfields", "Timestamp,Value,Quality Code"));

        if (user != null && ! user.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && ! passWd.isEmpty()) {
            queryParams.addAll(this.apiClient.parameterToPairs("", "kiPassword", passWd));
        }

        String[] authNames = new String[]{};

        try {
            GenericType<List<TimeSeriesValue>> localVarReturnType = new GenericType<List<TimeSeriesValue>>() {
            };
            tsValueList = this.apiClient.invokeAPI(path, method, queryParams, null, headerParams, formParams, "Accept", "text/plain", authNames, localVarReturnType);

            if (tsValueList != null){
                for (TimeSeriesValue tsValue : tsValueList){
                    tsValue.sort();
                }                
            }
            
            // Only the first entry counts: an answer with two entries yields the column list of
            // the first alone.
            if (tsValueList != null && tsValueList.size() > 0){
                TimeSeriesValue tsValue = tsValueList.get(0);
                // The list from getColums is returned as is, without a copy here.
                return tsValue.getColums();
            }

        } catch (Exception ex) {
            Logger.getLogger(TimeSeriesValueApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesEnsembleList", ex);
        }
        // Reached when the answer is null or empty or an exception was caught.
        return new ArrayList<String>();
    }

   
    /**
     * Builds one container for the whole period of a series found by id. Metadata is read first,
     * then the station, then the values; the name needs both lookups.
     */
    public TimeSeriesContainer getTimeSeriesContainer(String tsId, String user, String password){

        // Starts as a default container and is returned unchanged when no series matches the id.
        TimeSeriesContainer timeSeriesContainer = new TimeSeriesContainer();
        
        TimeSeriesApi tsApi = new TimeSeriesApi(apiClient);

        StationApi stationApi = new StationApi(apiClient);
        
        TimeSeries timeSeries = tsApi.getTimeSeries(tsId, user, password);
        
        if (timeSeries == null)
            return timeSeriesContainer;

        // The station is looked up by the station id carried in the series metadata.
        Station station = stationApi.getStation(timeSeries.getStationId(), user, password);

        // The full-period reader never returns null, so size() below is safe to call.
        List<TimeSeriesValue> tsValueList = this.getTimeSeriesValueList(tsId, user, password);
        
        
        HecTimeSeries hts;
        
        // Only the first TimeSeriesValue is used; any further entries are ignored.
        if (tsValueList.size() > 0){
            
            TimeSeriesValue tsValue = tsValueList.get(0);
            
            hts = new HecTimeSeries();
            
            double[] values = tsValue.getValues();
            int[] times = tsValue.getTimes();
                       
            // The name joins site, station, parameter, the literal //IR-DAY/ and the series name.
            // For example, site S, station T, parameter Q and name N give /S/T/Q//IR-DAY/N/.
            timeSeriesContainer.fullName = "/" + station.getSiteName() + "/" + station.getStationName() + "/" +
                                           timeSeries.getParameter() + "//IR-DAY/" + timeSeries.getName() + "/";
            
            // When the first entry has no times, the container keeps only its name, and every data
            // field stays at its default.
            if (times.length > 0){

                // The UTC zone id matches the timezone parameter sent by the reader.
                timeSeriesContainer.timeZoneID = TimeZone.getTimeZone("UTC").getID();

                timeSeriesContainer.values = values;
                // The container keeps references to the arrays from the value entry rather than
                // copies made here.
                timeSeriesContainer.times = times;
                timeSeriesContainer.interval = 0;
                // numberValues is taken from values.length, so values and times are expected to
                // have the same length.
                timeSeriesContainer.numberValues = values.length;
                // These rely on the sort done by the reader: for times {100, 200, 300}, startTime
                // is 100 and endTime is 300.
                timeSeriesContainer.startTime = times[0];                
                timeSeriesContainer.endTime = times[times.length - 1];
                timeSeriesContainer.units = timeSeries.getUnit();
                timeSeriesContainer.parameter = timeSeries.getParameter();
                timeSeriesContainer.type = timeSeries.getType();
            }
            
        }
                    
        return timeSeriesContainer;
    }

    
    /**
     * Same as the full-period builder above, except that the ranged reader limits the values to
     * startTime through endTime.
     */
    public TimeSeriesContainer getTimeSeriesContainer(String tsId, long startTime, long endTime, String user, String password){
        
        TimeSeriesContainer timeSeriesContainer = new TimeSeriesContainer();
        
        TimeSeriesApi tsApi = new TimeSeriesApi(apiClient);

        StationApi stationApi = new StationApi(apiClient);
        
        TimeSeries timeSeries = tsApi.getTimeSeries(tsId, user, password);
        
        if (timeSeries == null)
            return timeSeriesContainer;

        Station station = stationApi.getStation(timeSeries.getStationId(), user, password);

        // Passes the bounds through unchanged; the reader sends them as the from and to
        // parameters.
        List<TimeSeriesValue> tsValueList = this.getTimeSeriesValueList(tsId, startTime, endTime, user, password);
        
        
        HecTimeSeries hts;
        
        if (tsValueList.size() > 0){
            
            TimeSeriesValue tsValue = tsValueList.get(0);
            
            hts = new HecTimeSeries();
            
            double[] values = tsValue.getValues();
            int[] times = tsValue.getTimes();
                       
            // Gives the same name as the full-period builder, so the requested range does not
            // appear in the name.
            timeSeriesContainer.fullName = "/" + station.getSiteName() + "/" + station.getStationName() + "/" +
                                            timeSeries.getParameter() + "//IR-DAY/" + timeSeries.getName() + "/";
            
            if (times.length > 0){

                timeSeriesContainer.timeZoneID = TimeZone.getTimeZone("UTC").getID();

                timeSeriesContainer.values = values;
                timeSeriesContainer.times = times;
                timeSeriesContainer.interval = 0;
                timeSeriesContainer.numberValues = values.length;
                timeSeriesContainer.startTime = times[0];                
                timeSeriesContainer.endTime = times[times.length - 1];
                timeSeriesContainer.units = timeSeries.getUnit();
                timeSeriesContainer.parameter = timeSeries.getParameter();
                timeSeriesContainer.type = timeSeries.getType();
            }
            
        }
                    
        return timeSeriesContainer;
    }
    
    
    /**
     * Resolves the series by path, then reads values by the id found in its metadata, and fills a
     * KiwisTimeSeriesContainer, which is returned through its TimeSeriesContainer type.
     */
    public TimeSeriesContainer getTimeSeriesContainerByPath(String tsPath, long startTime, long endTime, String user, String password) {
        
        KiwisTimeSeriesContainer timeSeriesContainer = new KiwisTimeSeriesContainer();
        
        TimeSeriesApi tsApi = new TimeSeriesApi(apiClient);

        StationApi stationApi = new StationApi(apiClient);
        
        // Path lookup replaces the id lookup that the builders by id use.
        TimeSeries timeSeries = tsApi.getTimeSeriesByPath(tsPath, user, password);

        // This overload returns null when the series or its station cannot be found by path, the
        // full-period one below when the series cannot. The builders by id return a container in
        // every case, a default one for an id that matches no series.
        if (timeSeries == null)
            return null;

        Station station = stationApi.getStation(timeSeries.getStationId(), user, password);

        if (station == null)
            return null;

        // The id from the metadata, not the path, keys the value request.
        List<TimeSeriesValue> tsValueList = this.getTimeSeriesValueList(timeSeries.getTsId(), startTime, endTime, user, password);

        if (tsValueList.size() > 0) {

            TimeSeriesValue tsValue = tsValueList.get(0);

            HecTimeSeries hecTimeSeries = new HecTimeSeries();

            double[] values = tsValue.getValues();
            int[] times = tsValue.getTimes();

            timeSeriesContainer.fullName = "/" + station.getSiteName() + "/" + station.getStationName() + "/" +
                                           timeSeries.getParameter() +  "//IR-DAY/" + timeSeries.getName() + "/";

            if (times.length > 0) {

                timeSeriesContainer.timeZoneID = TimeZone.getTimeZone("UTC").getID();

                timeSeriesContainer.values = values;
                timeSeriesContainer.times = times;
                // ltimes comes from getLTimes and is set alongside the int times array.
                timeSeriesContainer.ltimes = tsValue.getLTimes();
                timeSeriesContainer.interval = 0;
                timeSeriesContainer.numberValues = values.length;
                
                // Start and end come from the int times array, not from ltimes.
                timeSeriesContainer.startTime = times[0];
                timeSeriesContainer.endTime = times[times.length - 1];
                
                timeSeriesContainer.units = timeSeries.getUnit();
                timeSeriesContainer.parameter = timeSeries.getParameter();
                timeSeriesContainer.type = timeSeries.getType();
            }
        }

        // Returned even when no values came back, in which case it has neither a name nor data.
        return timeSeriesContainer;
    }

    /**
     * Same as the ranged overload above, but it requests the complete period and does not check
     * for a null station.
     */
    public TimeSeriesContainer getTimeSeriesContainerByPath(String tsPath, String user, String password){

        KiwisTimeSeriesContainer timeSeriesContainer = new KiwisTimeSeriesContainer();
        
        TimeSeriesApi tsApi = new TimeSeriesApi(apiClient);

        StationApi stationApi = new StationApi(apiClient);
        
        TimeSeries timeSeries = tsApi.getTimeSeriesByPath(tsPath, user, password);

        if (timeSeries == null)
            return null;

        Station station = stationApi.getStation(timeSeries.getStationId(), user, password);

        // Uses the full-period reader with the id taken from the path lookup.
        List<TimeSeriesValue> tsValueList = this.getTimeSeriesValueList(timeSeries.getTsId(), user, password);
        
        
        HecTimeSeries hecTimeSeries;
        
        if (tsValueList.size() > 0){
            
            TimeSeriesValue tsValue = tsValueList.get(0);
            
            hecTimeSeries = new HecTimeSeries();
            
            double[] values = tsValue.getValues();
            int[] times = tsValue.getTimes();
                       
            // The name needs the station's site and station names, so the station lookup above
            // must already have returned.
            timeSeriesContainer.fullName = "/" + station.getSiteName() + "/" + station.getStationName() + "/" + 
                                           timeSeries.getParameter() + "//IR-DAY/" + timeSeries.getName() + "/";
            
            if (times.length > 0){

                timeSeriesContainer.timeZoneID = TimeZone.getTimeZone("UTC").getID();

                timeSeriesContainer.values = values;
                timeSeriesContainer.times = times;
                // Like the ranged overload, this also fills ltimes.
                timeSeriesContainer.ltimes = tsValue.getLTimes();
                timeSeriesContainer.interval = 0;
                timeSeriesContainer.numberValues = values.length;
                timeSeriesContainer.startTime = times[0];                
                timeSeriesContainer.endTime = times[times.length - 1];
                timeSeriesContainer.units = timeSeries.getUnit();
                timeSeriesContainer.parameter = timeSeries.getParameter();
                timeSeriesContainer.type = timeSeries.getType();
            }
            
        }
                    
        return timeSeriesContainer;
    }
      
    
    /**
     * Builds one container per column of the first value entry. Each shares the name, times and
     * metadata, but carries its own column's values and that column name as version.
     */
    public List<TimeSeriesContainer> getTimeSeriesContainersByPath(String tsPath, String user, String password) {
        
        // Stays empty when no series matches the path, when no values come back, or when the first
        // entry has no times.
        List<TimeSeriesContainer> timeSeriesContainerList = new ArrayList<TimeSeriesContainer>();
        
        TimeSeriesApi tsApi = new TimeSeriesApi(apiClient);        
        StationApi stationApi = new StationApi(apiClient);        
        TimeSeries timeSeries = tsApi.getTimeSeriesByPath(tsPath, user, password);
        if (timeSeries == null)
            return timeSeriesContainerList;
        Station station = stationApi.getStation(timeSeries.getStationId(), user, password);

        // Reads values over the complete period; the overload below reads a window instead.
        List<TimeSeriesValue> tsValueList = this.getTimeSeriesValueList(timeSeries.getTsId(), user, password);

        if (tsValueList.size() > 0) {

            TimeSeriesValue tsValue = tsValueList.get(0);

            HecTimeSeries hecTimeSeries = new HecTimeSeries();

            // The column names of the first entry decide how many containers are built; an empty
            // list yields none.
            List<String> columnList = tsValue.getColums();

            int[] times = tsValue.getTimes();

            // The times check is made once, before the loop, because every column shares the same
            // times.
            if (times.length > 0) {
                
                
                for (String column : columnList) {
                    
                    // Each column has its own values array, so numberValues can differ from column
                    // to column.
                    double[] values = tsValue.getValues(column);

                    // A new container for each column keeps values and version separate between
                    // entries.
                    KiwisTimeSeriesContainer timeSeriesContainer = new KiwisTimeSeriesContainer();

                    timeSeriesContainer.fullName = "/" + station.getSiteName() + "/" + station.getStationName() + "/" +
                                                    timeSeries.getParameter() + "//IR-DAY/" + timeSeries.getName() + "/";
                    
                    timeSeriesContainer.timeZoneID = TimeZone.getTimeZone("UTC").getID();

                    timeSeriesContainer.values = values;
                    // The same times array object is assigned to every container, so changing one
                    // container's times changes all of them.
                    timeSeriesContainer.times = times;
                    timeSeriesContainer.ltimes = tsValue.getLTimes();
                    timeSeriesContainer.interval = 0;
                    timeSeriesContainer.numberValues = values.length;
                    
                    timeSeriesContainer.startTime = times[0];
                    timeSeriesContainer.endTime = times[times.length - 1];
                    
                    timeSeriesContainer.units = timeSeries.getUnit();
                    timeSeriesContainer.parameter = timeSeries.getParameter();
                    // version holds the column name; it is the only field that tells the
                    // containers in the list apart, since fullName is identical.
                    timeSeriesContainer.version = column;
                    timeSeriesContainer.type = timeSeries.getType();

                    timeSeriesContainerList.add(timeSeriesContainer);
                }

            }
        }

        return timeSeriesContainerList;
    }

    
    /**
     * Same as the full-period list builder above, but the values are limited to startTime through
     * endTime through the ranged reader.
     */
    public List<TimeSeriesContainer> getTimeSeriesContainersByPath(String tsPath, long startTime, long endTime,
                                                                                        String user, String password) {
        
        List<TimeSeriesContainer> timeSeriesContainerList = new ArrayList<TimeSeriesContainer>();
        
        TimeSeriesApi tsApi = new TimeSeriesApi(apiClient);        
        StationApi stationApi = new StationApi(apiClient);        
        TimeSeries timeSeries = tsApi.getTimeSeriesByPath(tsPath, user, password);
        if (timeSeries == null)
            return timeSeriesContainerList;
        Station station = stationApi.getStation(timeSeries.getStationId(), user, password);

        // The bounds go to the ranged reader unchanged, keyed by the id found through the path
        // lookup.
        List<TimeSeriesValue> tsValueList = this.getTimeSeriesValueList(timeSeries.getTsId(), startTime, endTime, user, password);

        if (tsValueList.size() > 0) {

            TimeSeriesValue tsValue = tsValueList.get(0);

            HecTimeSeries hecTimeSeries = new HecTimeSeries();

            List<String> columnList = tsValue.getColums();

            int[] times = tsValue.getTimes();

            if (times.length > 0) {
                
                
                for (String column : columnList) {
                    
                    // Each column's values come from the same windowed answer, so all containers
                    // cover the same range.
                    double[] values = tsValue.getValues(column);

                    KiwisTimeSeriesContainer timeSeriesContainer = new KiwisTimeSeriesContainer();

                    timeSeriesContainer.fullName = "/" + station.getSiteName() + "/" + station.getStationName() + "/" +
                                                    timeSeries.getParameter() + "//IR-DAY/" + timeSeries.getName() + "/";
                    
                    timeSeriesContainer.timeZoneID = TimeZone.getTimeZone("UTC").getID();

                    timeSeriesContainer.values = values;
                    timeSeriesContainer.times = times;
                    timeSeriesContainer.ltimes = tsValue.getLTimes();
                    timeSeriesContainer.interval = 0;
                    timeSeriesContainer.numberValues = values.length;
                    
                    timeSeriesContainer.startTime = times[0];
                    timeSeriesContainer.endTime = times[times.length - 1];
                    
                    timeSeriesContainer.units = timeSeries.getUnit();
                    timeSeriesContainer.parameter = timeSeries.getParameter();
                    // As in the full-period list builder, the column name becomes the version of
                    // its container.
                    timeSeriesContainer.version = column;
                    timeSeriesContainer.type = timeSeries.getType();

                    timeSeriesContainerList.add(timeSeriesContainer);
                }

            }
        }

        return timeSeriesContainerList;
    }
    
}
