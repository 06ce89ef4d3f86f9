/*
 * Jackson fills the id and name from the parametertype_id and parametertype_name keys of each
 * answer entry and skips any other key; only the id can be read back.
 */
package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A KiWIS parameter type, as getParameterTypeList answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParameterType {

    @JsonProperty("parametertype_id")
    private String parameterTypeId;

    @JsonProperty("parametertype_name")
    private String parameterTypeName;

    public String getParameterTypeId() {
        return parameterTypeId;
    }
}
