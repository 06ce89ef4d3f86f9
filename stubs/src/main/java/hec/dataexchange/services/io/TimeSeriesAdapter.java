// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.io;

import java.io.Serializable;

public interface TimeSeriesAdapter extends DataAdapter {
    String getId(Serializable data);

    long[] getLongTimes(Serializable data);

    double[] getValues(Serializable data);

    int[] getQuality(Serializable data);

    String getUnits(Serializable data);

    String getParameter(Serializable data);

    String getDssType(Serializable data);

    int getIntervalMinutes(Serializable data);
}
