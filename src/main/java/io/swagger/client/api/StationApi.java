/*
 * Queries stations with GET requests through the ApiClient, using the same fixed service, type,
 * request and format parameters as the other query classes, plus the client's data source. Each
 * variant adds one filter: site_no for a site, station_no "*" for all stations, or station_id for
 * a single station. Each variant also asks for site_name, station_name, station_id and station_no
 * through returnfields. The list variants return an empty list when the call fails, and the
 * single-station lookup returns null. The Site overload only reads the site number and hands it to
 * the string overload.
 */
package io.swagger.client.api;

import com.sun.jersey.api.client.GenericType;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;
import io.swagger.client.model.Site;
import io.swagger.client.model.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StationApi {

    /**
     * Client passed in at construction; every method uses it both to build query pairs and to
     * perform the call.
     */
    private final ApiClient apiClient;

    public StationApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Gets the stations of the given site.
     */
    public List<Station> getStationList(Site site, String user, String passWd) {
        // Delegates with the site's number, so the site must not be null or a NullPointerException
        // is thrown here.
        return getStationList(site.getSiteNo(), user, passWd);
    }

    /**
     * Gets the stations of the site with the given number; an empty list if the call fails.
     *
     * @param siteNo site number
     * @return List<Station>
     */
    public List<Station> getStationList(String siteNo, String user, String passWd) {

        // Empty path: the operation is picked by the request query parameter, not the URL.
        String localVarPath = "";

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getStationList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Filters the station list to the one site; the number is passed through as given.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "site_no", siteNo));
        // Credentials are sent only when non-null and non-empty.
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && !passWd.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", passWd));
        }
        // Limits each station in the reply to these four fields, so the other fields of a decoded
        // Station are not filled from this request.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "site_name, station_name, station_id, station_no"));

        String[] localVarAuthNames = new String[]{};
        // If the call throws, this empty list is returned, so a failure looks the same as a site
        // with no stations.
        List<Station> stationList = new ArrayList<Station>();
        try {
            // The anonymous subclass keeps the List<Station> element type at run time for
            // decoding.
            GenericType<List<Station>> genericReturnType = new GenericType<List<Station>>() {
            };
            stationList = apiClient.invokeAPI(localVarPath, "GET", localVarQueryParams, null, localVarHeaderParams, localVarFormParams, "Accept", "text/plain", localVarAuthNames, genericReturnType);

        } catch (ApiException ex) {
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS." + "getStationList", ex);
        }
        return stationList;

    }

    /**
     * Gets all stations; an empty list if the call fails.
     *
     * @return List<Station>
     */
    public List<Station> getStationList(String user, String passWd) {

        // Same request as the site variant, with a wildcard station filter in place of the site
        // filter.
        String localVarPath = "";

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getStationList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Sends "*" as the station number, which the method's own description treats as selecting
        // every station.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "station_no", "*"));
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && !passWd.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", passWd));
        }
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "site_name, station_name, station_id, station_no"));

        String[] localVarAuthNames = new String[]{};
        // An empty list is returned when the call fails.
        List<Station> stationList = new ArrayList<Station>();
        try {
            GenericType<List<Station>> genericReturnType = new GenericType<List<Station>>() {
            };
            stationList = apiClient.invokeAPI(localVarPath, "GET", localVarQueryParams, null, localVarHeaderParams, localVarFormParams, "Accept", "text/plain", localVarAuthNames, genericReturnType);

        } catch (ApiException ex) {
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS." + "getStationList", ex);
        }
        return stationList;

    }

    /**
     * Gets the station with the given id.
     *
     * @param stationId station id
     * @return the first matching station, or null if there is none or the call fails
     */
    public Station getStation(String stationId, String user, String passWd) {
        // Stays null unless the call succeeds and returns at least one station.
        Station station = null;
        String localVarPath = "";

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getStationList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Filters by station id; only the first match is kept below.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "station_id", stationId));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "returnfields", "site_name, station_name, station_id, station_no"));

        // Credentials are added after returnfields here, unlike the list variants; both are plain
        // query pairs.
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && !passWd.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", passWd));
        }

        String[] localVarAuthNames = new String[]{};
        try {
            GenericType<List<Station>> genericReturnType = new GenericType<List<Station>>() {
            };
            List<Station> stationList = apiClient.invokeAPI(localVarPath, "GET", localVarQueryParams, null, localVarHeaderParams, localVarFormParams, "Accept", "text/plain", localVarAuthNames, genericReturnType);
            // Only the first element is used, so if several stations share the id, the others are
            // dropped.
            int size = stationList.size();
            if (size > 0) {
                station = stationList.get(0);
            }

        } catch (ApiException ex) {
            // Logs the failure and falls through to return null.
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS." + "getStation", ex);
        }
        return station;

    }

}
