// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.io;

import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;

import java.io.Serializable;

public class MappedDataExchange {
    private final Mapping _mapping;
    private final MappedData _source;
    private final MappedData _destination;
    private Serializable _data;
    private int _valueCount;
    private int _valueMissed;

    public MappedDataExchange(Mapping mapping, MappedData source, MappedData destination) {
        _mapping = mapping;
        _source = source;
        _destination = destination;
    }

    public MappedData getSourceTimeSeries() {
        return _source;
    }

    public MappedData getDestinationTimeSeries() {
        return _destination;
    }

    public Serializable getData() {
        return _data;
    }

    public void setData(Serializable data) {
        _data = data;
    }

    public int getValueCount() {
        return _valueCount;
    }

    public void setValueCount(int valueCount) {
        _valueCount = valueCount;
    }

    public int getValueMissed() {
        return _valueMissed;
    }

    public void setValueMissed(int valueMissed) {
        _valueMissed = valueMissed;
    }
}
