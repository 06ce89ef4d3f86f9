package io.swagger.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the api classes' requests to a KiWIS web service: the query parameters choose the
 * operation, a body goes as JSON and a JSON answer is mapped onto the requested type.
 */
public class ApiClient {

    private static final Client CLIENT = Client.create();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private String basePath = "http://localhost:8080/KiWIS/KiWIS";
    private String dataSource = "0";
    private Integer connectTimeout;

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * @param millis connection timeout in milliseconds
     */
    public ApiClient setConnectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    /**
     * No pair for a null value; the collection format is unused, as every value is a single one.
     */
    public List<Pair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        if (name != null && value != null) {
            params.add(new Pair(name, String.valueOf(value)));
        }
        return params;
    }

    /**
     * JSON if it is offered, else the first type; null when none is offered.
     */
    public String selectHeaderAccept(String[] accepts) {
        return selectHeader(accepts, null);
    }

    /**
     * JSON if it is offered or none is, else the first type.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        return selectHeader(contentTypes, "application/json");
    }

    private String selectHeader(String[] types, String none) {
        if (types.length == 0) {
            return none;
        }
        for (String type : types) {
            if (type.toLowerCase().contains("json")) {
                return "application/json";
            }
        }
        return types[0];
    }

    /**
     * Sends the request to base path + path + query.
     *
     * @return the answer as returnType, or null when returnType is null
     * @throws ApiException when there is no connection, the answer is not 2xx or cannot be read
     */
    public <T> T invokeAPI(String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams,
                           Map<String, Object> formParams, String accept, String contentType, String[] authNames,
                           GenericType<T> returnType) throws ApiException {
        StringBuilder url = new StringBuilder(basePath).append(path);
        String separator = "?";
        for (Pair pair : queryParams) {
            url.append(separator).append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
            separator = "&";
        }
        try {
            WebResource resource = CLIENT.resource(url.toString());
            if (connectTimeout != null) {
                resource.setProperty(ClientConfig.PROPERTY_CONNECT_TIMEOUT, connectTimeout);
            }
            WebResource.Builder builder = resource.getRequestBuilder();
            for (Map.Entry<String, String> header : headerParams.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (accept != null) {
                builder.header("Accept", accept);
            }
            ClientResponse response;
            if (body != null) {
                builder.header("Content-Type", contentType);
                response = builder.method(method, ClientResponse.class, MAPPER.writeValueAsString(body));
            } else {
                response = builder.method(method, ClientResponse.class);
            }
            String answer = response.getEntity(String.class);
            if (response.getStatus() / 100 != 2) {
                throw new ApiException(response.getStatus(), answer);
            }
            if (returnType == null) {
                return null;
            }
            return MAPPER.readValue(answer, MAPPER.getTypeFactory().constructType(returnType.getType()));
        } catch (ClientHandlerException | IOException ex) {
            throw new ApiException(ex);
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
