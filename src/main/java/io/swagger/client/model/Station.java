/*
 * Jackson fills the four fields from the keys in their annotations and skips any other key, and
 * the getters only read them back; a key the answer lacks leaves its field null.
 */
package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A KiWIS station, with the fields that getStationList asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Station {

    @JsonProperty("site_name")
    private String siteName;

    @JsonProperty("station_name")
    private String stationName;

    @JsonProperty("station_id")
    private String stationId;

    /**
     * A number such as "RV01", distinct from the id such as "21" that getStation takes in the
     * tests.
     */
    @JsonProperty("station_no")
    private String stationNo;

    public String getSiteName() {
        return siteName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationNo() {
        return stationNo;
    }
}
