/*
 * Jackson fills the group id, name and type from their keys and skips any other key; there are no
 * getters, and the tests only count the groups returned.
 */
package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A KiWIS time-series group, as getGroupList answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeSeriesGroup {

    @JsonProperty("group_id")
    private String groupId;

    @JsonProperty("group_name")
    private String groupName;

    @JsonProperty("group_type")
    private String groupType;
}
