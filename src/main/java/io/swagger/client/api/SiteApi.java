/*
 * Fetches the list of sites with one GET through the ApiClient, decoding the reply as a list of
 * Site. It follows the same query-parameter scheme as the other query classes: fixed service, type
 * and format values, the request name getSiteList, the client's data source, and optional
 * credentials. Failures are logged and produce an empty list.
 */
package io.swagger.client.api;

import com.sun.jersey.api.client.GenericType;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;
import io.swagger.client.model.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SiteApi {

    private final ApiClient apiClient;

    public SiteApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public List<Site> getSiteList(String user, String passWd) {

        String localVarPath = "";

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        // The request parameter names the operation; the empty path leaves selection to the query
        // parameters.
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getSiteList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // A null or empty user or password is left out of the query rather than sent as a blank
        // value.
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && !passWd.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", passWd));
        }

        String[] localVarAuthNames = new String[]{};
        // Default result: if invokeAPI throws, the method returns this empty list.
        List<Site> siteList = new ArrayList<Site>();
        try {
            // The anonymous subclass preserves the Site element type for decoding.
            GenericType<List<Site>> genericReturnType = new GenericType<List<Site>>() {
            };
            siteList = apiClient.invokeAPI(localVarPath, "GET", localVarQueryParams, null, localVarHeaderParams, localVarFormParams, "Accept", "text/plain", localVarAuthNames, genericReturnType);
        } catch (ApiException ex) {
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS." + "getSiteList", ex);
        }
        return siteList;

    }

}
