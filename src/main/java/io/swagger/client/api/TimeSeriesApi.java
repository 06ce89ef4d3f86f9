/*
 * Builds GET queries for time-series metadata, sends them through the ApiClient passed in, and
 * maps the JSON answers onto TimeSeriesGroup and TimeSeries lists. Every method starts from the
 * same fixed query pairs: service, type, a request name, the client's data source and format
 * objson. It then adds one filter pair, the optional credentials and usually a returnfields list,
 * and calls invokeAPI with an empty path and a GenericType naming the list type to deserialize.
 * Request failures are caught and logged, not thrown, so callers receive an empty list or null.
 * The station and parameter lookups first ask a StationApi for the station list with the same
 * credentials, outside their try blocks.
 */
package io.swagger.client.api;

import com.sun.jersey.api.client.GenericType;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;
import io.swagger.client.model.ParameterType;
import io.swagger.client.model.Station;
import io.swagger.client.model.TimeSeries;
import io.swagger.client.model.TimeSeriesGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps no state besides the client; every request is built from method locals, so calls do not
 * affect one another through this object.
 */
public class TimeSeriesApi {
    /**
     * Shared by every method: its getDataSource() value becomes the datasource pair of each query,
     * and it is handed on to the StationApi instances created below.
     */
    private final ApiClient apiClient;

    public TimeSeriesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * @param user
     * @param password
     * @return List of all timeseries groups
     */
    public List<TimeSeriesGroup> getTimeSeriesGroups(String user, String password) {
        // Starts as an empty list, so an ApiException leaves the caller with an empty list rather
        // than null.
        List<TimeSeriesGroup> timeSeriesGroupList = new ArrayList();

        Object localVarPostBody = null;

        // The path stays empty because the operation is chosen by the 'request' query pair, not by
        // a URL segment.
        String localVarPath = "";
        String localVarMethod = "GET";

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        // Header and form maps stay empty; everything the service needs travels in the query
        // string of the GET.
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Fixed pairs shared by all queries in this class; here 'request' asks for the group list,
        // and group_type below narrows it to time-series groups.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getGroupList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "group_type", "timeseries"));

        // Credentials are added only when non-null and non-empty, so a null or "" user sends the
        // query without kiUser, and likewise for the password.
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";

        // No auth names are given, so authentication rests only on the kiUser and kiPassword pairs
        // added above.
        String[] localVarAuthNames = new String[]{};

        try {
            // The anonymous subclass keeps the full type List<TimeSeriesGroup> at run time, which
            // Jersey needs to turn the JSON array into elements of that class.
            GenericType<List<TimeSeriesGroup>> localVarReturnType = new GenericType<List<TimeSeriesGroup>>() {};
            timeSeriesGroupList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
        } catch (ApiException ex) {
            // Only ApiException is caught here; any other exception from invokeAPI reaches the
            // caller.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesGroups", ex);
        }

        // Either the deserialized list or, after a caught ApiException, the empty list created at
        // the start.
        return timeSeriesGroupList;
    }

    /**
     * @param station
     * @return TimeSeries List of time serie from one station
     */
    public List<TimeSeries> getTimeSeriesFromStation(Station station, String user, String password) {
        // Returned unchanged if the request throws, so failure looks the same as a station with no
        // series.
        List<TimeSeries> timeSeriesList = new ArrayList();

        Object localVarPostBody = null;

        String localVarPath = "";

        String localVarMethod = "GET";

        // Runs before the time-series query and outside the try block, so an exception thrown by
        // getStationList aborts this method before any time-series request is sent.
        StationApi stationApi = new StationApi(apiClient);
        stationApi.getStationList(user, password);

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // station must be non-null; its station number is the only filter, so every series listed
        // for that station comes back.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "station_no", station.getStationNo()));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        // Names the attributes the service should fill in each TimeSeries; the parameter queries
        // and getTimeSeries send this same field list.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path,ts_id,station_no,station_id,station_name," +
                "coverage,parametertype_name, ts_unitname, ts_type_name, ts_name, ts_shortname, ts_unitsymbol, ts_unitname_abs,ts_unitsymbol_abs"));

        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        try {
            // Same run-time type capture as above, here for List<TimeSeries>.
            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {
            };
            timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
        } catch (ApiException ex) {
            // ApiException and every other Exception from the request are logged the same way, so
            // nothing thrown inside the try reaches the caller.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesFromStation", ex);
        } catch (Exception ex) {
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesFromStation", ex);
        }

        // The deserialized list, or the empty list from the start when the request failed.
        return timeSeriesList;
    }

    /**
     * @param parameter
     * @return TimeSeries List of time serie from one parameter
     */
    public List<TimeSeries> getTimeSeriesFromParameter(ParameterType parameter, String user, String password) {
        // Returned unchanged on failure, so callers cannot tell an error from a parameter with no
        // series.
        List<TimeSeries> timeSeriesList = new ArrayList();

        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";

        // As in getTimeSeriesFromStation, the station list is requested first and outside the try,
        // so its exceptions propagate.
        StationApi stationApi = new StationApi(apiClient);
        stationApi.getStationList(user, password);

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Same fixed pairs and getTimeseriesList request as the station query; only the filter
        // pair differs.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // parameter must be non-null; the series are filtered by its parameter type id instead of
        // by station.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "parametertype_id", parameter.getParameterTypeId()));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path,ts_id,station_no,station_id,station_name," +
                "coverage,parametertype_name, ts_unitname, ts_type_name, ts_name, ts_shortname, ts_unitsymbol, ts_unitname_abs,ts_unitsymbol_abs"));

        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        try {
            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {};
            timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
        } catch (ApiException ex) {
            // Both catch branches log at SEVERE and fall through to the empty list.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesFromParameter", ex);
        } catch (Exception ex) {
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesFromParameter", ex);
        }

        return timeSeriesList;
    }

    /**
     * @param parameterList
     * @return TimeSeries List of time serie from one parameter
     */
    public List<TimeSeries> getTimeSeriesFromParameterList(List<ParameterType> parameterList, String user, String password) {
        // Also the early result when parameterList is empty.
        List<TimeSeries> timeSeriesList = new ArrayList();

        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";

        // Runs even when parameterList turns out to be empty, because the emptiness check comes
        // after it.
        StationApi stationApi = new StationApi(apiClient);
        stationApi.getStationList(user, password);

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        //prepare parameter list
        if (parameterList.isEmpty())
            return timeSeriesList;
        // parameterList must be non-null; its type ids are joined with commas into one value, e.g.
        // ids 11, 12 and 13 give "11,12,13", and a single id is sent as is.
        String params = parameterList.get(0).getParameterTypeId();
        for (int i = 1; i < parameterList.size(); i++) {
            params += "," + parameterList.get(i).getParameterTypeId();
        }

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // One request covers every parameter through the joined ids rather than one request per
        // parameter.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "parametertype_id", params));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path,ts_id,station_no,station_id,station_name," +
                "coverage,parametertype_name, ts_unitname, ts_type_name, ts_name, ts_shortname, ts_unitsymbol, ts_unitname_abs,ts_unitsymbol_abs"));

        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        try {
            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {};
            timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
        } catch (ApiException ex) {
            // Any failure, caught by either branch, yields the empty list created at the start.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesFromParameterList", ex);
        } catch (Exception ex) {
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesFromParameterList", ex);
        }

        return timeSeriesList;
    }

    /**
     * @param tsId
     * @param user
     * @param password
     * @return the timeseriess
     */
    public TimeSeries getTimeSeries(String tsId, String user, String password) {
        // Stays null when the request fails or the answer holds no series.
        TimeSeries ts = null;
        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";
        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Same getTimeseriesList request as the list methods, filtered by one id.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Filters by the given ts_id; the answer is still read as a list and reduced to one
        // element below.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "ts_id", tsId));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path,ts_id,station_no,station_id," +
                "station_name,coverage,parametertype_name, ts_unitname, ts_type_name, ts_name, ts_shortname, ts_unitsymbol, ts_unitname_abs,ts_unitsymbol_abs"));
        
        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        try {

            // The answer is deserialized as List<TimeSeries> like the list queries, even though
            // only one element is kept.
            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {};
            List<TimeSeries> timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
            // Keeps only the first entry when several come back; an empty list leaves ts null.
            if (timeSeriesList.size() > 0) {
                ts = timeSeriesList.get(0);
            }
        } catch (ApiException ex) {
            // Only ApiException is caught; other exceptions from the request propagate to the
            // caller.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeries", ex);
        }

        return ts;
    }

    /**
     * @param tsPath
     * @param user
     * @param password
     * @return the timeseriess
     */
    public TimeSeries getTimeSeriesByPath(String tsPath, String user, String password) {
        // Stays null if the request fails or no series has this path.
        TimeSeries ts = null;
        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";
        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Filters by the series path instead of by id.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "ts_path", tsPath));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        // Unlike getTimeSeries, 'coverage' is left out of this field list, so the service is not
        // asked for it.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path,ts_id,station_no,station_id," +
                "station_name,parametertype_name, ts_unitname, ts_type_name, ts_name, ts_shortname, ts_unitsymbol, ts_unitname_abs,ts_unitsymbol_abs"));

        final String localVarAccept = "Accept";
        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        try {

            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {};
            List<TimeSeries> timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);

            // First match only; an empty answer keeps ts null.
            if (timeSeriesList.size() > 0) {
                ts = timeSeriesList.get(0);
            }
        } catch (ApiException ex) {
            // Only ApiException is caught here, as in getTimeSeries.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesByPath", ex);
        }

        return ts;
    }

    /**
     * @param user
     * @param password
     * @return List TimeSeries id and path for all KIWIS stations.
     */
    public List<TimeSeries> getAllTimeSeries(String user, String password) {
        // No station or parameter filter is taken from the caller; the query is fixed apart from
        // the credentials.
        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";
        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));
        // Sends '*' as station_no in place of a single station number, so the query is not
        // narrowed to one station.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "station_no", "*"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        // Only ts_path is requested, so callers should rely on the path alone in the returned
        // objects.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path"));

        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";
        String[] localVarAuthNames = new String[]{};
        // Created before the try, so every failure path below returns this empty list.
        List<TimeSeries> timeSeriesList = new ArrayList();
        try {

            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {};
            timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);

        } catch (ApiException ex) {
            // Failures here are logged at FINE, below the default INFO threshold of
            // java.util.logging, so they are normally not printed, unlike the SEVERE entries of
            // the other methods.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.FINE, "KIWIS.getAllTimeSeries", ex);
        } catch (Exception ex) {
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.FINE, "KIWIS.getAllTimeSeries", ex);
        }

        return timeSeriesList;
    }

    /**
     * @param user
     * @param password
     * @param filter
     * @return List TimeSeries id and path for all KIWIS stations.
     */
    public List<TimeSeries> getAllTimeSeries(String user, String password, String filter) {
        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";
        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesList"));

        // A non-null, non-empty filter limits the list to that group, e.g. filter "5" adds the
        // pair timeseriesgroup_id=5; otherwise parametertype_name '*' is sent in its place.
        if (filter != null && !filter.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "timeseriesgroup_id", filter));
        } else {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "parametertype_name", "*"));
        }

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        // As in the two-argument overload, only the path of each series is requested.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_path"));

        final String localVarAccept = "Accept";

        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        List<TimeSeries> timeSeriesList = new ArrayList();

        // Sets a connect timeout of 1000 on the apiClient field itself, not on a per-request copy,
        // just before this request is sent.
        apiClient.setConnectTimeout(1000);

        try {
            GenericType<List<TimeSeries>> localVarReturnType = new GenericType<List<TimeSeries>>() {};
            timeSeriesList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
        } catch (Exception ex) {
            // A single catch covers ApiException and all other exceptions, logs at SEVERE and
            // leaves the empty list as the result.
            Logger.getLogger(TimeSeriesApi.class.getName()).log(Level.SEVERE, "KIWIS.getAllTimeSeries", ex);
        }

        return timeSeriesList;
    }
}
