// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

public interface Icwms_timeseries {
    String toXmlString() throws DataExchangeXmlException;
}
