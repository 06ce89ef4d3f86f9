package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A KiWIS time-series type, with the fields that getTimeseriesTypeList asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeSeriesType {

    @JsonProperty("ts_type_id")
    private String tsTypeId;

    @JsonProperty("ts_type_name")
    private String tsTypeName;

    @JsonProperty("ts_name")
    private String tsName;

    @JsonProperty("ts_shortname")
    private String tsShortName;
}
