// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.heclib.dss;

public class HecTimeSeries {
}
