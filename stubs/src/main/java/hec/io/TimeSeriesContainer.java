// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.io;

import java.io.Serializable;

public class TimeSeriesContainer implements Serializable {
    public String fullName;
    public int numberValues;
    public String type;
    public double[] values;
    public int[] times;
    public int[] quality;
    public String units;
    public String parameter;
    public int interval;
    public String timeZoneID;
    public int startTime;
    public int endTime;
    public String version;
}
