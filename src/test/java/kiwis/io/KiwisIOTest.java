/*
 * Tests KiwisIO reading mapped series from the source KIWIS store and writing them to the
 * destination store, with reads, errors and write failures collected in a
 * DataExchangeStatisticsModel. Each test builds Mappings that pair a source and a destination
 * time-series id under each store's id. It reads with readFromDataStoreA set to true over the
 * default START..END window, then may pass the result list to writeData with the IO's own adapter.
 * Written values are checked by querying the server again through the swagger TimeSeriesValueApi
 * or a raw HTTP request. Stores and statistics are rebuilt before each test.
 */
package kiwis.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.TimeWindow;
import hec.dataexchange.services.io.DataExchangeStatisticsModel;
import hec.dataexchange.services.io.MappedDataExchange;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.model.IForecast;
import hec.model.RunTimeWindow;

import io.swagger.client.ApiClient;
import io.swagger.client.api.TimeSeriesValueApi;
import io.swagger.client.model.KiwisTimeSeriesContainer;
import io.swagger.client.model.TimeSeriesValue;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import kiwis.KiwisServerTestBase;
import kiwis.dataexchange.xml.JDomKIWISDataStoreImpl;
import kiwis.dataexchange.xml.JDomKiwisTimeSeriesImpl;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KiwisIOTest extends KiwisServerTestBase {
    /**
     * Default read window passed to readData; a mapping's own TimeWindow replaces it, as
     * mappingTimeWindowLimitsTheValues shows.
     */
    private static final long START = time("2026-11-01T00:00:00Z");
    private static final long END = time("2026-12-31T00:00:00Z");
    private JDomKIWISDataStoreImpl source;
    private JDomKIWISDataStoreImpl destination;
    private DataExchangeStatisticsModel statistics;
    private final KiwisIO kiwisIO = new KiwisIO();

    @BeforeEach
    void createStores() {
        source = dataStore("source");
        destination = dataStore("destination");
        statistics = new DataExchangeStatisticsModel(new DataExchangeSet());
    }

    /**
     * Passing null for destinationPath leaves the destination store unmapped, which readData
     * reports as an error instead of an exchange.
     */
    private Mapping mapping(String sourcePath, String destinationPath) {
        Mapping mapping = new Mapping();
        JDomKiwisTimeSeriesImpl sourceSeries = new JDomKiwisTimeSeriesImpl();
        sourceSeries.setTimeSeriesId(sourcePath);
        mapping.setMappedData(source.getId(), sourceSeries);
        if (destinationPath != null) {
            JDomKiwisTimeSeriesImpl destinationSeries = new JDomKiwisTimeSeriesImpl();
            destinationSeries.setTimeSeriesId(destinationPath);
            mapping.setMappedData(destination.getId(), destinationSeries);
        }
        return mapping;
    }

    private List<MappedDataExchange> read(boolean flaggedOnly, Mapping... mappings) {
        MappingSet mappingSet = new MappingSet();
        mappingSet.addAll(List.of(mappings));
        // Arguments in order: read from the source (store A), no override time zone, no
        // max-interpolate, the flagged-only switch, and changed-data-only off.
        return kiwisIO.readData(mappingSet, source, destination, true, START, END, null, null, statistics, flaggedOnly, false);
    }

    private void write(List<MappedDataExchange> exchanges, DataStore destinationStore) {
        // The source adapter comes from the same KiwisIO instance, and maxInterpolate is null.
        kiwisIO.writeData(kiwisIO.getDataAdapter(), exchanges, null, source, destinationStore, true, statistics);
    }

    /**
     * Takes the first value list the server returns for the id, using the base class credentials.
     */
    private TimeSeriesValue valuesOf(String tsId) {
        ApiClient client = new ApiClient().setBasePath(host);
        return new TimeSeriesValueApi(client).getTimeSeriesValueList(tsId, USER, PASSWORD).get(0);
    }

    @Test
    void readDataReadsEachMappedSeriesInTheWindow() {
        List<MappedDataExchange> exchanges = read(false, mapping("/RV/RV01/Q///Obs/", "/GC/GC01/Q///Imp/"));

        assertEquals(1, exchanges.size());
        assertEquals(exchanges, statistics.getExchanges());
        MappedDataExchange exchange = exchanges.get(0);
        // Four values were read and one of them is missing, so valueCount is 3 and valueMissed is
        // 1.
        assertEquals(3, exchange.getValueCount());
        assertEquals(1, exchange.getValueMissed());
        KiwisTimeSeriesContainer data = assertInstanceOf(KiwisTimeSeriesContainer.class, exchange.getData());
        assertEquals("/Red Valley/Red Valley Bridge/Q//IR-DAY/Flow observed/", data.fullName);
        assertArrayEquals(new double[]{100, 120, -Float.MAX_VALUE, 150}, data.values);
        assertEquals(time("2026-12-01T00:00:00Z"), data.ltimes[0]);
        assertEquals("cfs", data.units);
        assertEquals("INST-VAL", data.type);
    }

    @Test
    void readDataRecordsErrorsAndSkipsUnflaggedMappings() {
        Mapping unflagged = mapping("/RV/RV01/H///Obs/", "/GC/GC01/Q///Imp/");
        unflagged.setExchangeData(false);
        // Case by case: the mapping without a destination gives the first error, and the unknown
        // RV09 series gives the second. The unflagged mapping is skipped without any error because
        // flaggedOnly is true. Reading it again with flaggedOnly false gives one exchange.
        List<MappedDataExchange> exchanges = read(true, mapping("/RV/RV01/Q///Obs/", null),
                mapping("/RV/RV09/Q///Obs/", "/GC/GC01/Q///Imp/"), unflagged);

        assertTrue(exchanges.isEmpty());
        assertEquals(2, statistics.getErrors().size());
        assertTrue(statistics.getErrors().get(0).getMessage().startsWith("Unable to determine read and write time series"));
        assertEquals("RV/RV09/Q/Obs not found.", statistics.getErrors().get(1).getMessage());
        assertEquals(1, read(false, unflagged).size());
    }

    @Test
    void mappingTimeWindowLimitsTheValues() {
        Mapping mapping = mapping("/RV/RV01/Q///Obs/", "/GC/GC01/Q///Imp/");
        // The window holds the second and third times, and both ends are included: 120 and the
        // missing value, which sits at the third time.
        mapping.setTimeWindow(new TimeWindow(time("2026-12-02T00:00:00Z"), time("2026-12-03T00:00:00Z")));

        TimeSeriesContainer data = (TimeSeriesContainer) read(false, mapping).get(0).getData();

        assertArrayEquals(new double[]{120, -Float.MAX_VALUE}, data.values);
    }

    @Test
    void writeDataPostsDefinedValuesInTheDestinationUnits() {
        Mapping emptyWindow = mapping("/RV/RV01/Q///Obs/", "/GC/GC01/Q///Imp/");
        emptyWindow.setTimeWindow(new TimeWindow(time("2030-01-01T00:00:00Z"), time("2030-01-02T00:00:00Z")));
        // The 2030 window reads no values and must not break the write; only the full read reaches
        // series 1005.
        write(read(false, emptyWindow, mapping("/RV/RV01/Q///Obs/", "/GC/GC01/Q///Imp/")), destination);

        assertTrue(statistics.getDataWriteErrors().isEmpty());
        assertEquals(host, statistics.getDestination());
        TimeSeriesValue written = valuesOf("1005");
        // The missing third value is not posted, so only the first, second and fourth times
        // appear.
        assertArrayEquals(new long[]{time("2026-12-01T00:00:00Z"), time("2026-12-02T00:00:00Z"), time("2026-12-04T00:00:00Z")},
                written.getLTimes());
        // Values are converted from cfs by the factor 0.028316846592, so for example 100 cfs is
        // written as 2.8316846592.
        assertArrayEquals(new double[]{100 * 0.028316846592, 120 * 0.028316846592, 150 * 0.028316846592},
                written.getValues(), 1e-9);
    }

    @Test
    void writeDataSendsEnsembleMemberAndForecastDate() throws IOException, InterruptedException {
        Mapping mapping = mapping("/RV/RV02/Q///Obs/", "/RV/RV02/Q///Ens/");
        // Sets the ensemble member of the destination series; without a member the write to the
        // ensemble series fails (see writeDataRecordsWriteErrors).
        destination.setFPart(mapping.getMappedData(destination.getId()), "M03");
        HecTime forecastTime = new HecTime();
        forecastTime.setTimeInMillis(time("2026-12-01T06:00:00Z"));
        // The forecast is handed to KiwisIO through initialize, keyed by IForecast.class; its run
        // time is expected back as the ensembledate of the written member.
        IForecast forecast = () -> new RunTimeWindow(forecastTime);
        kiwisIO.initialize(Map.of(IForecast.class, forecast));

        write(read(false, mapping), destination);

        assertTrue(statistics.getDataWriteErrors().isEmpty());
        TimeSeriesValue written = valuesOf("1006");
        assertEquals(List.of("M01", "M02", "M03"), written.getColums());
        // Column M03 receives all three observed values of the RV02 series in the default window.
        assertArrayEquals(new double[]{75, 80, 90}, written.getValues("M03"));
        // A raw dajson query reads the server's answer directly, to find the ensembledate field in
        // the body.
        String answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(host
                + "?service=kisters&type=queryServices&request=getTimeseriesValues&datasource=0&format=dajson&ts_id=1006"
                + "&kiUser=kiwi&kiPassword=fruit")).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(answer.contains("\"ensembledate\":\"2026-12-01T06:00:00Z\""), answer);
    }

    @Test
    void writeDataRecordsWriteErrors() {
        // Both exchanges read successfully; the failures come only at write time, one message per
        // exchange in write order, compared word for word.
        List<MappedDataExchange> toMissing = read(false, mapping("/RV/RV01/Q///Obs/", "/GC/GC01/Q///Nope/"));
        List<MappedDataExchange> toEnsembleWithoutMember = read(false, mapping("/RV/RV01/Q///Obs/", "/RV/RV02/Q///Ens/"));

        write(toMissing, destination);
        write(toEnsembleWithoutMember, destination);

        assertEquals(List.of("Timseries GC/GC01/Q/Nope does not exist. Post skipped.",
                "Timseries RV/RV02/Q/Ens failed to write to database."), statistics.getDataWriteErrors());
    }

    @Test
    void writeDataToAStoreThatIsNotKiwisSetsNoDestination() {
        List<MappedDataExchange> exchanges = read(false, mapping("/RV/RV01/Q///Obs/", "/GC/GC01/Q///Imp/"));
        // The store has the destination's id, so the mapping resolves, but it is not a KIWIS
        // store. No destination is recorded, one write error is logged and nothing reaches series
        // 1005.
        DataStore other = new DataStore() {
            public String getId() { return destination.getId(); }
            public String getOfficeId() { return null; }
        };

        write(exchanges, other);

        assertNull(statistics.getDestination());
        assertEquals(1, statistics.getDataWriteErrors().size());
        assertEquals(0, valuesOf("1005").getLTimes().length);
    }

    @Test
    void adapterReadsTheContainer() {
        KiwisTimeSeriesContainer data = (KiwisTimeSeriesContainer) read(false,
                mapping("/RV/RV01/H///Obs/", "/GC/GC01/Q///Imp/")).get(0).getData();
        // Quality is filled in by hand so that getQuality has values to pass back.
        data.quality = new int[]{3, 3, 3};
        KiwisAdapter adapter = assertInstanceOf(KiwisAdapter.class, kiwisIO.getDataAdapter());

        assertEquals(data.fullName, adapter.getId(data));
        assertArrayEquals(data.ltimes, adapter.getLongTimes(data));
        assertArrayEquals(new double[]{3.2, 3.5, 3.9}, adapter.getValues(data));
        assertArrayEquals(new int[]{3, 3, 3}, adapter.getQuality(data));
        assertEquals("ft", adapter.getUnits(data));
        assertEquals("H", adapter.getParameter(data));
        assertEquals("INST-VAL", adapter.getDssType(data));
        assertEquals(0, adapter.getIntervalMinutes(data));

        // A plain TimeSeriesContainer still gives its fullName as id, but the adapter returns no
        // values and empty units for it.
        TimeSeriesContainer plain = new TimeSeriesContainer();
        plain.fullName = "/A/B/C///F/";
        plain.values = new double[]{1};
        assertEquals("/A/B/C///F/", adapter.getId(plain));
        assertEquals(0, adapter.getValues(plain).length);
        assertEquals("", adapter.getUnits(plain));
    }
}
