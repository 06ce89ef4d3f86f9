/*
 * Jackson fills the number, id and name from their snake_case keys and skips any other key; an
 * absent key leaves its field null, and only the number has a getter.
 */
package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A KiWIS site, as getSiteList answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Site {

    @JsonProperty("site_no")
    private String siteNo;

    @JsonProperty("site_id")
    private String siteId;

    @JsonProperty("site_name")
    private String siteName;

    public String getSiteNo() {
        return siteNo;
    }
}
