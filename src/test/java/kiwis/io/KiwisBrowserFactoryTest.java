/*
 * Tests the KIWIS browser factory against the server behind the base class. A browser built from
 * an initializer map (datastore, title, filter) should list the six catalog records. openBrowser
 * should reuse one window and reload the catalog only when the filter changes, and closeBrowser
 * should dispose the window. readData should turn chosen pathnames into TimeSeriesContainers. Each
 * test works through the factory field, and the @AfterEach hook closes whatever browser the test
 * opened so no window outlives it.
 */
package kiwis.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.data.DataStore;
import hec.dssgui.DataReference;
import hec.dssgui.DataReferenceSet;
import hec.io.TimeSeriesContainer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import kiwis.KiwisServerTestBase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class KiwisBrowserFactoryTest extends KiwisServerTestBase {
    /**
     * The full catalog in the order the list model is expected to show it, ensemble record last;
     * getAllRecords must return the same list in the same order.
     */
    private static final List<String> ALL_RECORDS = List.of("/RV/RV01/Q///Obs/", "/RV/RV01/H///Obs/",
            "/RV/RV02/Q///Obs/", "/GC/GC01/Q///Obs/", "/GC/GC01/Q///Imp/", "/RV/RV02/Q///Ens/");
    /**
     * JUnit 5 makes a new test instance per test method by default, so each test starts from a
     * factory with no browser.
     */
    private final KiwisBrowserFactory factory = new KiwisBrowserFactory();

    @AfterEach
    void closeBrowser() {
        factory.closeBrowser();
    }

    /**
     * The three keys the factory reads; a null filter is expected to give the unfiltered catalog
     * of all six records.
     */
    private Map<String, Object> initializer(String filter) {
        Map<String, Object> initializer = new HashMap<>();
        initializer.put("datastore", dataStore("kiwis"));
        initializer.put("title", factory.getTitle("timeseries"));
        initializer.put("filter", filter);
        return initializer;
    }

    /**
     * Reads the JList model by index, so the result keeps the displayed order and is empty when
     * the model is empty.
     */
    private static List<String> catalog(BrowseKIWIS browser) {
        List<String> catalog = new ArrayList<>();
        for (int i = 0; i < browser.catalogList.getModel().getSize(); i++) {
            catalog.add(browser.catalogList.getModel().getElementAt(i).toString());
        }
        return catalog;
    }

    /**
     * Only the first Vector of readData's result is used. For an empty selection that element is
     * null (see readDataReadsTheChosenRecords), and iterating it would throw, so callers pass at
     * least one pathname.
     */
    private static List<TimeSeriesContainer> read(BrowseKIWIS browser, String... pathnames) {
        DataReferenceSet selected = new DataReferenceSet();
        for (String pathname : pathnames) {
            selected.add(new DataReference(pathname));
        }
        Vector[] dataSets = browser.readData(selected, false);
        List<TimeSeriesContainer> containers = new ArrayList<>();
        for (Object data : dataSets[0]) {
            containers.add((TimeSeriesContainer) data);
        }
        return containers;
    }

    @Test
    void newInstanceShowsTheCatalogOfKiwisSeries() {
        BrowseKIWIS browser = assertInstanceOf(BrowseKIWIS.class, factory.newInstance(initializer(null)));
        // An empty adapter, used only to check that the factory attaches the listener to the
        // browser window by identity.
        WindowListener listener = new WindowAdapter() { };
        factory.addWindowListener(listener);
        factory.toFront();

        assertTrue(factory.isBrowser(browser));
        assertFalse(factory.isBrowser(new Object()));
        assertTrue(browser.isVisible());
        assertEquals("KIWIS Time Series Record Chooser", browser.getTitle());
        assertEquals(ALL_RECORDS, catalog(browser));
        assertTrue(Arrays.asList(browser.getWindowListeners()).contains(listener));
    }

    @Test
    void titleNamesGridsOrTimeSeries() {
        assertEquals("KIWIS Grid Record Chooser", factory.getTitle("grids"));
        assertEquals("KIWIS Time Series Record Chooser", factory.getTitle("anything"));
    }

    @Test
    void openBrowserReusesTheWindowAndReloadsOnlyOnAChangedFilter() {
        factory.openBrowser(initializer(null));
        BrowseKIWIS browser = factory._browser;
        assertEquals(6, catalog(browser).size());

        factory.openBrowser(initializer("100"));
        assertSame(browser, factory._browser);
        assertEquals(List.of("/RV/RV01/Q///Obs/", "/RV/RV02/Q///Obs/"), catalog(browser));

        // With the server down, repeating the same filter leaves the two entries in place, so no
        // reload was tried; switching back to a null filter reloads, gets nothing and empties the
        // list.
        server.stop();
        factory.openBrowser(initializer("100"));
        assertEquals(2, catalog(browser).size());
        factory.openBrowser(initializer(null));
        assertEquals(0, catalog(browser).size());
    }

    @Test
    void closeBrowserDisposesTheWindowAndTheNextOpenBuildsANewOne() {
        BrowseKIWIS browser = (BrowseKIWIS) factory.newInstance(initializer(null));
        factory.closeBrowser();

        // A disposed window is no longer displayable, and the factory no longer treats it as its
        // browser, so the next openBrowser must build a new one.
        assertFalse(browser.isDisplayable());
        assertFalse(factory.isBrowser(browser));
        factory.openBrowser(initializer("100"));
        assertEquals(2, catalog(factory._browser).size());
    }

    @Test
    void readDataReadsTheChosenRecords() {
        BrowseKIWIS browser = (BrowseKIWIS) factory.newInstance(initializer(null));

        List<TimeSeriesContainer> containers = read(browser, "/RV/RV01/Q///Obs/", "/RV/RV01/H///Obs/");

        assertEquals(2, containers.size());
        // The pathname parts come back expanded in fullName. The gap at the third time holds
        // -Float.MAX_VALUE, which KiwisIOTest counts as one missed value.
        assertEquals("/Red Valley/Red Valley Bridge/Q//IR-DAY/Flow observed/", containers.get(0).fullName);
        assertArrayEquals(new double[]{100, 120, -Float.MAX_VALUE, 150}, containers.get(0).values);
        assertArrayEquals(new double[]{3.2, 3.5, 3.9}, containers.get(1).values);
        assertNull(browser.readData(new DataReferenceSet(), false)[0]);
    }

    @Test
    void readDataKeepsToTheTimeWindowAndSplitsEnsembleMembers() {
        BrowseKIWIS browser = (BrowseKIWIS) factory.newInstance(initializer(null));
        // Both ends of the typed window are kept: the observed series keeps two values, and each
        // ensemble member keeps one.
        browser.startTimeField.setText("2026-12-02 00:00");
        browser.endTimeField.setText("2026-12-03 00:00");

        List<TimeSeriesContainer> containers = read(browser, "/RV/RV02/Q///Obs/", "/RV/RV02/Q///Ens/");

        // One container for the observed series, then one per ensemble member in member order,
        // each member named by its version.
        assertEquals(3, containers.size());
        assertArrayEquals(new double[]{80, 90}, containers.get(0).values);
        assertEquals("M01", containers.get(1).version);
        assertArrayEquals(new double[]{72}, containers.get(1).values);
        assertEquals("M02", containers.get(2).version);
        assertArrayEquals(new double[]{81}, containers.get(2).values);
    }

    @Test
    void getAllRecordsListsEveryKiwisSeries() {
        // A store that is not the KIWIS implementation is expected to yield an empty list rather
        // than an error.
        DataStore other = new DataStore() {
            public String getId() { return "other"; }
            public String getOfficeId() { return null; }
        };

        assertEquals(ALL_RECORDS, factory.getAllRecords(dataStore("kiwis")));
        assertTrue(factory.getAllRecords(other).isEmpty());
    }
}
