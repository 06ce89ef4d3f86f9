// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.io;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public interface BaseDataExchangeDao {
    void initialize(Map<Object, Object> initializer);

    Map<Object, Object> getInitializer();

    boolean isValid();

    List<MappedDataExchange> readData(MappingSet mappingSet, DataStore dataStoreA, DataStore dataStoreB,
            boolean readFromDataStoreA, long defaultStartTime, long defaultEndTime, TimeZone overrideTimeZone,
            MaxInterpolate maxInterpolate, DataExchangeStatisticsModel dataExchangeStatisticsModel,
            boolean exchangeFlaggedMappingsOnly, boolean exchangeChangedDataOnly);

    void writeData(DataAdapter sourceDataAdapter, List<MappedDataExchange> sourceDataList,
            MaxInterpolate maxInterpolate, DataStore dataStoreA, DataStore dataStoreB, boolean readFromDataStoreA,
            DataExchangeStatisticsModel statistics);

    DataAdapter getDataAdapter();
}
