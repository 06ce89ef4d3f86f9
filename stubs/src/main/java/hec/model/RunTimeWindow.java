// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.model;

import hec.heclib.util.HecTime;

public class RunTimeWindow {
    private final HecTime _startTime;

    public RunTimeWindow(HecTime startTime) {
        _startTime = startTime;
    }

    public HecTime getStartTime() {
        return _startTime;
    }
}
