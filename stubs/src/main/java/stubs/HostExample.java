// Stand-in for the host program (not part of the plug-in): plays the host's part in an exchange
// between two KiWIS data stores, or opens the record chooser, and prints what happened.
package stubs;

import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;
import hec.dataexchange.services.data.MaxInterpolate;
import hec.dataexchange.services.io.DataExchangeStatisticsModel;
import hec.dataexchange.services.io.MappedDataError;
import hec.dataexchange.services.io.MappedDataExchange;
import hec.heclib.util.HecTime;
import hec.model.IForecast;
import hec.model.RunTimeWindow;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kiwis.dataexchange.xml.JDomKIWISDataStoreImpl;
import kiwis.dataexchange.xml.JDomKiwisTimeSeriesImpl;
import kiwis.io.KiwisBrowserFactory;
import kiwis.io.KiwisIO;

import org.jdom.Element;

/**
 * <pre>
 * exchange URL SOURCE DEST [user=U password=P start=ISO end=ISO member=M forecast=ISO]
 * browse URL [user=U password=P filter=GROUP_ID]
 * </pre>
 * SOURCE and DEST are /A/B/C/D/E/F/ pathnames of KiWIS series A/B/C/F. With member=M the
 * destination is that member of an ensemble series, stamped with the forecast time (default: start).
 */
public class HostExample {

    public static void main(String[] args) {
        Map<String, String> options = new HashMap<>();
        options.put("start", "1900-01-01T00:00:00Z");
        options.put("end", "2100-01-01T00:00:00Z");
        for (String arg : args) {
            if (arg.contains("=")) {
                options.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            }
        }
        JDomKIWISDataStoreImpl source = dataStore("kiwis-source", args[1], options);
        if (args[0].equals("browse")) {
            KiwisBrowserFactory factory = new KiwisBrowserFactory();
            Map<String, Object> initializer = new HashMap<>();
            initializer.put("datastore", source);
            initializer.put("title", factory.getTitle("timeseries"));
            initializer.put("filter", options.get("filter"));
            factory.newInstance(initializer);
        } else {
            exchange(source, dataStore("kiwis-destination", args[1], options), args[2], args[3], options);
        }
    }

    private static JDomKIWISDataStoreImpl dataStore(String id, String host, Map<String, String> options) {
        JDomKIWISDataStoreImpl dataStore = new JDomKIWISDataStoreImpl(new Element("datastore").setAttribute("id", id));
        dataStore.setHost(host);
        dataStore.setUser(options.getOrDefault("user", ""));
        dataStore.setPassword(options.getOrDefault("password", ""));
        return dataStore;
    }

    private static void exchange(JDomKIWISDataStoreImpl sourceStore, JDomKIWISDataStoreImpl destStore,
                                 String sourcePath, String destPath, Map<String, String> options) {
        JDomKiwisTimeSeriesImpl sourceSeries = new JDomKiwisTimeSeriesImpl();
        sourceSeries.setTimeSeriesId(sourcePath);
        JDomKiwisTimeSeriesImpl destSeries = new JDomKiwisTimeSeriesImpl();
        destSeries.setTimeSeriesId(destPath);
        Mapping mapping = new Mapping();
        mapping.setMappedData(sourceStore.getId(), sourceSeries);
        mapping.setMappedData(destStore.getId(), destSeries);
        MappingSet mappingSet = new MappingSet();
        mappingSet.add(mapping);

        long start = Instant.parse(options.get("start")).toEpochMilli();
        long end = Instant.parse(options.get("end")).toEpochMilli();
        KiwisIO kiwisIO = new KiwisIO();
        if (options.containsKey("member")) {
            destStore.setFPart(destSeries, options.get("member"));
            HecTime forecastTime = new HecTime();
            forecastTime.setTimeInMillis(Instant.parse(options.getOrDefault("forecast", options.get("start"))).toEpochMilli());
            IForecast forecast = () -> new RunTimeWindow(forecastTime);
            Map<Object, Object> initializer = new HashMap<>();
            initializer.put(IForecast.class, forecast);
            kiwisIO.initialize(initializer);
        }
        DataExchangeStatisticsModel statistics = new DataExchangeStatisticsModel(new DataExchangeSet());
        List<MappedDataExchange> read = kiwisIO.readData(mappingSet, sourceStore, destStore, true, start, end, null,
                new MaxInterpolate(), statistics, false, false);
        for (MappedDataExchange exchange : read) {
            System.out.println("read " + exchange.getSourceTimeSeries().getDataId() + ": " + exchange.getValueCount() + " values, "
                    + exchange.getValueMissed() + " missed");
        }
        kiwisIO.writeData(kiwisIO.getDataAdapter(), read, new MaxInterpolate(), sourceStore, destStore, true, statistics);
        for (MappedDataError error : statistics.getErrors()) {
            System.out.println("error: " + error.getMessage());
        }
        for (String error : statistics.getDataWriteErrors()) {
            System.out.println("write error: " + error);
        }
        System.out.println("written to " + statistics.getDestination() + ": " + (read.size() - statistics.getDataWriteErrors().size()) + " series");
    }
}
