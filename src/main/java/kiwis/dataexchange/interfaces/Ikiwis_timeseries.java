/*
 * Adds a time series ID getter and setter to mapped data that also carries units.
 */
package kiwis.dataexchange.interfaces;

import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.UnitsSupport;

public interface Ikiwis_timeseries extends MappedData, UnitsSupport
{
    public abstract String getTimeSeriesId();

    public abstract void setTimeSeriesId(String timeseriesId);
}
