/*
 * Looks up time-series types by id or by name through the ApiClient passed in, and maps the JSON
 * answer onto TimeSeriesType. Both methods send the same fixed pairs (service, type,
 * getTimeseriesTypeList, the client's data source, format objson), then a filter pair, a
 * returnfields list and optional credentials, and call invokeAPI with an empty path. A caught
 * ApiException is logged, so the id lookup then returns null and the name lookup an empty list.
 */
package io.swagger.client.api;

import com.sun.jersey.api.client.GenericType;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;
import io.swagger.client.model.TimeSeriesType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

    /**
     * Keeps no state besides the client, so one instance can serve any number of lookups.
     */
    public class TimeSeriesTypeApi {

    /**
     * Supplies the datasource value of each query and performs the request.
     */
    private final ApiClient apiClient;

    public TimeSeriesTypeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * @param typeId
     * @param user
     * @param password
     * @return TimeSeries Type from type id
     */
    public TimeSeriesType getTimeSeriesType(String typeId, String user, String password) {

        // Remains null if the request fails or no type matches the id.
        TimeSeriesType tsType = null;

        Object localVarPostBody = null;

        String localVarPath = "";
        String localVarMethod = "GET";
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesTypeList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Filters by type id and requests only id, type name, name and short name, so other
        // TimeSeriesType fields are not asked for.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "ts_type_id", typeId));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "ts_type_id, ts_type_name, ts_name, ts_shortname"));

        // Credentials are appended only when non-null and non-empty; here they follow the
        // returnfields pair.
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        final String localVarAccept = "Accept";
        final String localVarContentType = "text/plain";

        String[] localVarAuthNames = new String[]{};

        try {
            // The anonymous subclass preserves List<TimeSeriesType> at run time so Jersey can
            // deserialize the JSON array into that element type.
            GenericType<List<TimeSeriesType>> localVarReturnType = new GenericType<List<TimeSeriesType>>() {
            };
            List<TimeSeriesType> typeList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
            int size = typeList.size();

            // Only the first type is returned even if several match; a size of 0 leaves tsType
            // null.
            if (size > 0) {
                tsType = typeList.get(0);
            }
        } catch (ApiException ex) {
            // Only ApiException is caught; other exceptions from the request reach the caller.
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesType", ex);
        }
        return tsType;
    }

    /**
     * @param tsName
     * @param user
     * @param password
     * @return TimeSeries type from type name
     */
    public List<TimeSeriesType> getTimeSeriesTypeByName(String tsName, String user, String password) {

        Object localVarPostBody = null;
        String localVarPath = "";
        String localVarMethod = "GET";
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getTimeseriesTypeList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Filters by ts_name, and unlike getTimeSeriesType the whole answer list is returned, not
        // just its first entry.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "ts_name", tsName));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields","ts_type_id, ts_type_name, ts_name, ts_shortname"));

        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (password != null && !password.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", password));
        }

        final String localVarAccept = "Accept";
        final String localVarContentType = "text/plain";

        // Starts empty, so a caught ApiException yields an empty list rather than null.
        List<TimeSeriesType> typeList = new ArrayList();
        String[] localVarAuthNames = new String[]{};
        try {
            GenericType<List<TimeSeriesType>> localVarReturnType = new GenericType<List<TimeSeriesType>>() {
            };
            typeList = apiClient.invokeAPI(localVarPath, localVarMethod, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
        } catch (ApiException ex) {
            // Only ApiException is handled; the empty list from above is then returned.
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS.getTimeSeriesTypeByName", ex);
        }
        return typeList;
    }
}
