// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.io;

import hec.dataexchange.services.data.DataExchangeSet;

import java.util.ArrayList;
import java.util.List;

/** Records what an exchange read, wrote and failed on. */
public class DataExchangeStatisticsModel {
    private final DataExchangeSet _dataExchangeSet;
    private final List<MappedDataError> _errors = new ArrayList<>();
    private final List<MappedDataExchange> _exchanges = new ArrayList<>();
    private final List<String> _dataWriteErrors = new ArrayList<>();
    private String _destination;

    public DataExchangeStatisticsModel(DataExchangeSet dataExchangeSet) {
        _dataExchangeSet = dataExchangeSet;
    }

    public void add(MappedDataError error) {
        _errors.add(error);
    }

    public void add(MappedDataExchange exchange) {
        _exchanges.add(exchange);
    }

    public DataExchangeSet getDataExchangeSet() {
        return _dataExchangeSet;
    }

    public void setDestination(String destination) {
        _destination = destination;
    }

    public String getDestination() {
        return _destination;
    }

    public void setDataWriteError(String message) {
        _dataWriteErrors.add(message);
    }

    public List<MappedDataError> getErrors() {
        return _errors;
    }

    public List<MappedDataExchange> getExchanges() {
        return _exchanges;
    }

    public List<String> getDataWriteErrors() {
        return _dataWriteErrors;
    }
}
