/*
 * Runs the api classes against the KiwisServer that the base class starts for each test, with its
 * seed data of sites RV and GC, three stations and six time series. Each test gets a new ApiClient
 * aimed at that server and checks lookups, value reads, container building and writes that are
 * read back; the last test checks that a wrong password, a stopped server or a literal null answer
 * yields empty, null or false and never throws.
 */
package io.swagger.client.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import hec.io.TimeSeriesContainer;

import io.swagger.client.ApiClient;
import io.swagger.client.model.KiwisTimeSeriesContainer;
import io.swagger.client.model.ParameterType;
import io.swagger.client.model.Site;
import io.swagger.client.model.Station;
import io.swagger.client.model.TimeSeries;
import io.swagger.client.model.TimeSeriesValue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.stream.Collectors;

import kiwis.KiwisServerTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KiwisApiTest extends KiwisServerTestBase {
    /**
     * Epoch-millisecond bounds for window reads, also used as the times written back.
     */
    private static final long DEC_2 = time("2026-12-02T00:00:00Z");
    private static final long DEC_3 = time("2026-12-03T00:00:00Z");
    private ApiClient client;

    @BeforeEach
    void createClient() {
        // JUnit runs the base class's startServer first, so host is already set here.
        client = new ApiClient().setBasePath(host);
    }

    /**
     * Keeps the api's order, so the assertions pin order as well as content.
     */
    private static List<String> paths(List<TimeSeries> series) {
        return series.stream().map(TimeSeries::getTsPath).collect(Collectors.toList());
    }

    @Test
    void sitesStationsAndTypesComeFromTheService() {
        List<Site> sites = new SiteApi(client).getSiteList(USER, PASSWORD);
        StationApi stationApi = new StationApi(client);

        // The order RV, GC matters: sites.get(0) below is RV.
        assertEquals(List.of("RV", "GC"), sites.stream().map(Site::getSiteNo).collect(Collectors.toList()));
        assertEquals(3, stationApi.getStationList(USER, PASSWORD).size());
        List<Station> redValley = stationApi.getStationList(sites.get(0), USER, PASSWORD);
        assertEquals(List.of("RV01", "RV02"), redValley.stream().map(Station::getStationNo).collect(Collectors.toList()));
        Station station = stationApi.getStation("21", USER, PASSWORD);
        assertEquals("Green Creek", station.getSiteName());
        assertEquals("Green Creek Mouth", station.getStationName());
        // An unknown id gives null rather than an exception.
        assertNull(stationApi.getStation("99", USER, PASSWORD));
        assertEquals(List.of("1", "2"), new ParameterTypeApi(client).getParameterTypeList(USER, PASSWORD).stream()
                .map(ParameterType::getParameterTypeId).collect(Collectors.toList()));
        TimeSeriesTypeApi typeApi = new TimeSeriesTypeApi(client);
        assertNotNull(typeApi.getTimeSeriesType("3", USER, PASSWORD));
        assertNull(typeApi.getTimeSeriesType("9", USER, PASSWORD));
        assertEquals(1, typeApi.getTimeSeriesTypeByName("Imported", USER, PASSWORD).size());
        assertEquals(1, new TimeSeriesApi(client).getTimeSeriesGroups(USER, PASSWORD).size());
    }

    @Test
    void timeSeriesAreSelectedByStationParameterIdPathAndGroup() {
        TimeSeriesApi api = new TimeSeriesApi(client);
        Station station = new StationApi(client).getStation("11", USER, PASSWORD);
        List<ParameterType> parameters = new ParameterTypeApi(client).getParameterTypeList(USER, PASSWORD);

        assertEquals(List.of("RV/RV01/Q/Obs", "RV/RV01/H/Obs"), paths(api.getTimeSeriesFromStation(station, USER, PASSWORD)));
        // Index 1 is the parameter type with id "2", whose only series is the RV01 stage.
        assertEquals(List.of("RV/RV01/H/Obs"), paths(api.getTimeSeriesFromParameter(parameters.get(1), USER, PASSWORD)));
        // Both parameter types together reach all six series.
        assertEquals(6, api.getTimeSeriesFromParameterList(parameters, USER, PASSWORD).size());
        assertTrue(api.getTimeSeriesFromParameterList(List.of(), USER, PASSWORD).isEmpty());
        TimeSeries series = api.getTimeSeries("1004", USER, PASSWORD);
        assertEquals("GC/GC01/Q/Obs", series.getTsPath());
        // getUnit gives the symbol and getParameter the type name, not ids.
        assertEquals("cms", series.getUnit());
        assertEquals("Q", series.getParameter());
        assertEquals("21", series.getStationId());
        assertFalse(series.isEnsemble());
        TimeSeries ensemble = api.getTimeSeriesByPath("RV/RV02/Q/Ens", USER, PASSWORD);
        assertEquals("1006", ensemble.getTsId());
        assertTrue(ensemble.isEnsemble());
        assertNull(api.getTimeSeriesByPath("RV/RV02/Q/None", USER, PASSWORD));
        assertEquals(6, api.getAllTimeSeries(USER, PASSWORD).size());
        // An empty filter acts like none; "100" narrows the result to two series.
        assertEquals(6, api.getAllTimeSeries(USER, PASSWORD, "").size());
        assertEquals(List.of("RV/RV01/Q/Obs", "RV/RV02/Q/Obs"), paths(api.getAllTimeSeries(USER, PASSWORD, "100")));
    }

    @Test
    void valuesAreSortedAndMissingValuesMarked() {
        TimeSeriesValueApi api = new TimeSeriesValueApi(client);

        // Series 1003 is expected back with its values in time order.
        TimeSeriesValue unsorted = api.getTimeSeriesValueList("1003", USER, PASSWORD).get(0);
        assertArrayEquals(new double[]{75, 80, 90}, unsorted.getValues());
        TimeSeriesValue complete = api.getTimeSeriesValueList("1001", USER, PASSWORD).get(0);
        // The third row has no number, so getValues marks it -Float.MAX_VALUE.
        assertArrayEquals(new double[]{100, 120, -Float.MAX_VALUE, 150}, complete.getValues());
        // getTimes turns this into minutes from 31 Dec 1899 by adding 25568 days of minutes to the
        // minutes since 1970: 20788 + 25568 = 46356 days.
        assertEquals(time("2026-12-01T00:00:00Z"), complete.getLTimes()[0]);
        // 2026-12-01 00:00 UTC is 46356 days after 31 Dec 1899.
        assertEquals(46356 * 1440, complete.getTimes()[0]);
        // Both window ends are inclusive: the rows at 2 Dec and 3 Dec both come back.
        TimeSeriesValue window = api.getTimeSeriesValueList("1001", DEC_2, DEC_3, USER, PASSWORD).get(0);
        assertArrayEquals(new long[]{DEC_2, DEC_3}, window.getLTimes());
        // Ensemble members come back as their column names; a plain series gives its single Value
        // column.
        assertEquals(List.of("M01", "M02"), api.getTimeSeriesEnsembleList("1006", USER, PASSWORD));
        assertEquals(List.of("Value"), api.getTimeSeriesEnsembleList("1001", USER, PASSWORD));
    }

    @Test
    void containersAreBuiltByIdPathAndEnsembleColumn() {
        TimeSeriesValueApi api = new TimeSeriesValueApi(client);

        TimeSeriesContainer byId = api.getTimeSeriesContainer("1002", USER, PASSWORD);
        // Expected as a six-part slash path whose D part is empty and whose E part is IR-DAY.
        assertEquals("/Red Valley/Red Valley Bridge/H//IR-DAY/Stage observed/", byId.fullName);
        assertEquals(3, byId.numberValues);
        assertEquals("ft", byId.units);
        TimeSeriesContainer byIdInWindow = api.getTimeSeriesContainer("1002", DEC_2, DEC_3, USER, PASSWORD);
        assertEquals("/Red Valley/Red Valley Bridge/H//IR-DAY/Stage observed/", byIdInWindow.fullName);
        assertArrayEquals(new double[]{3.5, 3.9}, byIdInWindow.values);
        // startTime and endTime are the first and last of the window's times.
        assertEquals(byIdInWindow.times[0], byIdInWindow.startTime);
        assertEquals(byIdInWindow.times[1], byIdInWindow.endTime);
        // An unknown id still gives a container, just without a full name.
        assertNull(api.getTimeSeriesContainer("9999", USER, PASSWORD).fullName);
        assertNull(api.getTimeSeriesContainer("9999", DEC_2, DEC_3, USER, PASSWORD).fullName);
        // By path the result is a KiwisTimeSeriesContainer, so the cast and ltimes hold.
        KiwisTimeSeriesContainer byPath = (KiwisTimeSeriesContainer) api.getTimeSeriesContainerByPath("RV/RV01/H/Obs", USER, PASSWORD);
        assertEquals("/Red Valley/Red Valley Bridge/H//IR-DAY/Stage observed/", byPath.fullName);
        assertEquals(3, byPath.ltimes.length);
        // An unknown path gives null for one container and an empty list for several.
        assertNull(api.getTimeSeriesContainerByPath("RV/RV01/H/None", DEC_2, DEC_3, USER, PASSWORD));
        assertNull(api.getTimeSeriesContainerByPath("RV/RV01/H/None", USER, PASSWORD));
        assertTrue(api.getTimeSeriesContainersByPath("RV/RV02/Q/None", USER, PASSWORD).isEmpty());
        assertTrue(api.getTimeSeriesContainersByPath("RV/RV02/Q/None", DEC_2, DEC_3, USER, PASSWORD).isEmpty());
        List<TimeSeriesContainer> members = api.getTimeSeriesContainersByPath("RV/RV02/Q/Ens", USER, PASSWORD);
        // One container per ensemble member, with the member name as version.
        assertEquals(List.of("M01", "M02"), members.stream().map(c -> c.version).collect(Collectors.toList()));
        assertArrayEquals(new double[]{78, 81}, members.get(1).values);
    }

    @Test
    void writtenValuesAreReadBack() {
        TimeSeriesValueApi api = new TimeSeriesValueApi(client);
        TimeSeriesValue plain = new TimeSeriesValue();
        // Times are given newest first, and the read-back below expects 6 then 7 in time order.
        plain.setData(new long[]{DEC_3, DEC_2}, new double[]{7, 6});
        TimeSeriesValue member = new TimeSeriesValue();
        member.setData(new long[]{DEC_3}, new double[]{99});
        member.setEnsemble(true);
        // Marks the rows as member M01 of an ensemble.
        member.setEnsembleMember("M01");

        assertTrue(api.putTimeSeriesValueList(plain, "GC/GC01/Q/Imp", USER, PASSWORD));
        assertTrue(api.putTimeSeriesValueList(member, "RV/RV02/Q/Ens", USER, PASSWORD));
        // An unknown path is refused, as is member data sent to a path that is not an ensemble.
        assertFalse(api.putTimeSeriesValueList(plain, "GC/GC01/Q/None", USER, PASSWORD));
        assertFalse(api.putTimeSeriesValueList(member, "GC/GC01/Q/Imp", USER, PASSWORD));

        assertArrayEquals(new double[]{6, 7}, api.getTimeSeriesValueList("1005", USER, PASSWORD).get(0).getValues());
        // M01 held 70 and 72 and gains 99 at 3 Dec.
        assertArrayEquals(new double[]{70, 72, 99}, api.getTimeSeriesValueList("1006", USER, PASSWORD).get(0).getValues("M01"));
    }

    @Test
    void aWrongPasswordNoServerOrANullAnswerGivesNothingAndNoThrow() throws IOException {
        // A wrong or null password gives empty lists and null, without throwing.
        assertTrue(new SiteApi(client).getSiteList(USER, "wrong").isEmpty());
        assertNull(new TimeSeriesApi(client).getTimeSeries("1001", USER, "wrong"));
        assertTrue(new TimeSeriesValueApi(client).getTimeSeriesValueList("1001", USER, null).isEmpty());

        // With the server stopped every call fails to connect, yet still answers empty, null or
        // false.
        server.stop();
        assertTrue(new StationApi(client).getStationList(USER, PASSWORD).isEmpty());
        assertNull(new StationApi(client).getStation("11", USER, PASSWORD));
        assertTrue(new TimeSeriesApi(client).getAllTimeSeries(USER, PASSWORD, "100").isEmpty());
        assertFalse(new TimeSeriesValueApi(client).putTimeSeriesValueList(new TimeSeriesValue(), "GC/GC01/Q/Imp", USER, PASSWORD));

        // Port 0 picks a free port; the handler answers any path with status 200 and the four
        // bytes of null.
        HttpServer nullServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        nullServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        nullServer.start();
        // Repointing lasts only for this test, as createClient builds a new client for each.
        client.setBasePath("http://localhost:" + nullServer.getAddress().getPort() + "/KiWIS");
        // Jackson reads the body as JSON null, and both value reads turn that into an empty list.
        assertTrue(new TimeSeriesValueApi(client).getTimeSeriesValueList("1001", DEC_2, DEC_3, USER, PASSWORD).isEmpty());
        assertTrue(new TimeSeriesValueApi(client).getTimeSeriesValueList("1001", USER, PASSWORD).isEmpty());
        // Delay 0 stops the server at once.
        nullServer.stop(0);
    }
}
