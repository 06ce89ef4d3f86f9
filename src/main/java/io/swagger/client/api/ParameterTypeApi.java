/*
 * Fetches the available parameter types by sending one GET through the ApiClient and decoding the
 * reply as a list of ParameterType. The request is described entirely by query parameters: fixed
 * service, type, request and format values, the client's data source, and optional credentials. A
 * failed call is logged and yields an empty list rather than an exception.
 */
package io.swagger.client.api;

import com.sun.jersey.api.client.GenericType;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Pair;
import io.swagger.client.model.ParameterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParameterTypeApi {

    /**
     * Client passed in at construction; it builds the query pairs, supplies the data source and
     * performs the call.
     */
    private final ApiClient apiClient;

    public ParameterTypeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Gets list of available parameter types; an empty list if the call fails.
     */
    public List<ParameterType> getParameterTypeList(String user, String passWd) {
        // The path stays empty, so the operation is chosen by the request query parameter rather
        // than by the URL.
        String localVarPath = "";

        // query params
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        localVarQueryParams.addAll(apiClient.parameterToPairs("", "service", "kisters"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "type", "queryServices"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "request", "getParameterTypeList"));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "datasource", apiClient.getDataSource()));
        localVarQueryParams.addAll(apiClient.parameterToPairs("", "format", "objson"));
        // Credentials are sent only when given; a null or empty user or password leaves that
        // parameter out entirely.
        if (user != null && !user.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiUser", user));
        }
        if (passWd != null && !passWd.isEmpty()) {
            localVarQueryParams.addAll(apiClient.parameterToPairs("", "kiPassword", passWd));
        }

        String[] localVarAuthNames = new String[]{};
        // Starting from an empty list means a failed call returns an empty list, so callers cannot
        // tell a failure from an empty result.
        List<ParameterType> parameterTypeList = new ArrayList<ParameterType>();
        try {
            // The anonymous subclass keeps the List<ParameterType> element type at run time, which
            // erasure would otherwise lose when the reply is decoded.
            GenericType<List<ParameterType>> genericReturnType = new GenericType<List<ParameterType>>() {
            };
            parameterTypeList = apiClient.invokeAPI(localVarPath, "GET", localVarQueryParams, null, localVarHeaderParams, localVarFormParams, "Accept", "text/plain", localVarAuthNames, genericReturnType);
        } catch (ApiException ex) {
            Logger.getLogger(StationApi.class.getName()).log(Level.SEVERE, "KIWIS." + "getParameterTypeList", ex);
        }
        return parameterTypeList;

    }

}
