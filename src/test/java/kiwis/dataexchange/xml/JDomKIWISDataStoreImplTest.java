/*
 * Checks that a data store keeps its settings in the JDOM element it wraps: host, user and an
 * encrypted password go under a database child named KIWIS, and a second store over the same
 * element reads them back in plain text. It also checks that a missing or empty password reads as
 * empty, and how setFPart answers a null F part, a null series, a series of another type and a
 * Kiwis series.
 */
package kiwis.dataexchange.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.data.MappedData;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

class JDomKIWISDataStoreImplTest {

    @Test
    void settingsAreKeptInTheXmlWithThePasswordEncrypted() {
        Element element = new Element("datastore");
        JDomKIWISDataStoreImpl dataStore = new JDomKIWISDataStoreImpl(element);
        dataStore.setHost("http://localhost:8080/KiWIS");
        dataStore.setUser("kiwi");
        dataStore.setPassword("fruit");

        String storedPassword = element.getChild("database").getChildText("password");
        assertNotEquals("fruit", storedPassword);
        assertFalse(storedPassword.isEmpty());
        // A new store over the same element, so the values can only come from the XML, and the
        // password must decrypt.
        JDomKIWISDataStoreImpl reread = new JDomKIWISDataStoreImpl(element);
        assertEquals("http://localhost:8080/KiWIS", reread.getHost());
        assertEquals("kiwi", reread.getUser());
        assertEquals("fruit", reread.getPassword());
        assertEquals("KIWIS", element.getChild("database").getAttributeValue("name"));
    }

    @Test
    void passwordReadsEmptyWhenNoneOrAnEmptyOneIsStored() {
        JDomKIWISDataStoreImpl dataStore = new JDomKIWISDataStoreImpl();
        assertEquals("", dataStore.getPassword());
        dataStore.setPassword("");
        assertEquals("", dataStore.getPassword());
    }

    @Test
    void setFPartSetsTheFPartOfKiwisSeriesOnly() {
        JDomKIWISDataStoreImpl dataStore = new JDomKIWISDataStoreImpl();
        JDomKiwisTimeSeriesImpl series = new JDomKiwisTimeSeriesImpl();
        MappedData other = new MappedData() {
            public String getDataId() { return "x"; }
            public void setDataId(String id) { }
            public String getOfficeId() { return null; }
        };

        // A null F part changes nothing yet counts as success.
        assertTrue(dataStore.setFPart(series, null));
        assertNull(series.getFPart());
        assertTrue(dataStore.setFPart(null, "M01"));
        // Any MappedData other than a Kiwis series is refused.
        assertFalse(dataStore.setFPart(other, "M01"));
        assertTrue(dataStore.setFPart(series, "M01"));
        assertEquals("M01", series.getFPart());
    }
}
