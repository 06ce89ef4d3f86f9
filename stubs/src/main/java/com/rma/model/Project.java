// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package com.rma.model;

import java.util.TimeZone;

public class Project {
    private static final Project CURRENT = new Project();

    public static Project getCurrentProject() {
        return CURRENT;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
