// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.util.LinkedHashMap;
import java.util.Map;

/** One mapping: the mapped data of each data store, by the store's id. */
public class Mapping {
    private final Map<String, MappedData> _mappedData = new LinkedHashMap<>();
    private boolean _exchangeData = true;
    private TimeWindow _timeWindow;

    public void setMappedData(String dataStoreId, MappedData mappedData) {
        _mappedData.put(dataStoreId, mappedData);
    }

    public MappedData getMappedData(String dataStoreId) {
        return _mappedData.get(dataStoreId);
    }

    public boolean isExchangeData() {
        return _exchangeData;
    }

    public void setExchangeData(boolean exchangeData) {
        _exchangeData = exchangeData;
    }

    public TimeWindow getTimeWindow() {
        return _timeWindow;
    }

    public void setTimeWindow(TimeWindow timeWindow) {
        _timeWindow = timeWindow;
    }

    public String toXmlString() throws DataExchangeXmlException {
        StringBuilder sb = new StringBuilder("<mapping>");
        for (Map.Entry<String, MappedData> entry : _mappedData.entrySet()) {
            sb.append("<data store=\"").append(entry.getKey()).append("\">")
              .append(entry.getValue().getDataId()).append("</data>");
        }
        return sb.append("</mapping>").toString();
    }
}
