/*
 * Jackson fills thirteen string fields from the keys named in their annotations and skips any
 * other key, so an answer that lacks a key leaves that field null. The getters read these fields
 * back, several under other names, and isEnsemble is the one value derived from them.
 */
package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A KiWIS time series, with the fields that getTimeseriesList asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeSeries {

    @JsonProperty("ts_path")
    private String tsPath;

    @JsonProperty("ts_id")
    private String tsId;

    @JsonProperty("station_no")
    private String stationNo;

    @JsonProperty("station_id")
    private String stationId;

    @JsonProperty("station_name")
    private String stationName;

    @JsonProperty("parametertype_name")
    private String parameterTypeName;

    @JsonProperty("ts_unitname")
    private String tsUnitName;

    @JsonProperty("ts_type_name")
    private String tsTypeName;

    @JsonProperty("ts_name")
    private String tsName;

    @JsonProperty("ts_shortname")
    private String tsShortName;

    @JsonProperty("ts_unitsymbol")
    private String tsUnitSymbol;

    @JsonProperty("ts_unitname_abs")
    private String tsUnitNameAbs;

    @JsonProperty("ts_unitsymbol_abs")
    private String tsUnitSymbolAbs;

    public String getTsPath() {
        return tsPath;
    }

    public String getTsId() {
        return tsId;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * Gives the parameter type name, such as "Q" in the tests, not an id.
     */
    public String getParameter() {
        return parameterTypeName;
    }

    /**
     * Gives the type name, the same text that isEnsemble inspects.
     */
    public String getType() {
        return tsTypeName;
    }

    public String getName() {
        return tsName;
    }

    /**
     * Gives the unit symbol, such as "cms", not the unit name held in tsUnitName.
     */
    public String getUnit() {
        return tsUnitSymbol;
    }

    /**
     * An ensemble series is one whose type name says so.
     */
    public boolean isEnsemble() {
        // The match ignores case and may sit anywhere in the name, so "Forecast Ensemble" counts;
        // a missing type name gives false.
        return tsTypeName != null && tsTypeName.toLowerCase().contains("ensemble");
    }
}
