// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.data;

public class DataExchangeSet {
    private final DataStoreRef _refA = new DataStoreRef();
    private final DataStoreRef _refB = new DataStoreRef();

    public DataStoreRef getDataStoreRefA() {
        return _refA;
    }

    public DataStoreRef getDataStoreRefB() {
        return _refB;
    }
}
