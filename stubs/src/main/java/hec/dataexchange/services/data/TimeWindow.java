// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.data;

/** A time window in epoch milliseconds. */
public class TimeWindow {
    private final long _startTime;
    private final long _endTime;

    public TimeWindow(long startTime, long endTime) {
        _startTime = startTime;
        _endTime = endTime;
    }

    public long getStartTime() {
        return _startTime;
    }

    public long getEndTime() {
        return _endTime;
    }
}
