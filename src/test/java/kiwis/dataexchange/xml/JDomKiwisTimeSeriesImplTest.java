/*
 * Checks how a Kiwis time series maps onto its XML element: the id is the element text, and units
 * and office are attributes, whether set through setters or parsed from XML text. It also checks
 * that setting a null or empty id keeps the earlier one.
 */
package kiwis.dataexchange.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.exception.DataExchangeXmlException;

import org.junit.jupiter.api.Test;

class JDomKiwisTimeSeriesImplTest {

    @Test
    void mappingKeepsIdAsTextAndUnitsAndOfficeAsAttributes() throws DataExchangeXmlException {
        JDomKiwisTimeSeriesImpl series = new JDomKiwisTimeSeriesImpl();
        assertFalse(series.isValid());
        series.setDataId("/RV/RV01/Q///Obs/");
        series.setUnits("cfs");
        series.setOfficeId("NWD");

        assertTrue(series.isValid());
        assertEquals("/RV/RV01/Q///Obs/", series.getElement().getText());
        assertEquals("cfs", series.getElement().getAttributeValue("units"));
        assertEquals("NWD", series.getElement().getAttributeValue("office-id"));

        // Built from XML text; the spaces around the id are trimmed, and an element with no F part
        // reads null.
        JDomKiwisTimeSeriesImpl copy = new JDomKiwisTimeSeriesImpl(
                () -> "<kiwis-timeseries units=\"cms\" office-id=\"SWT\"> /GC/GC01/Q///Imp/ </kiwis-timeseries>");
        assertEquals("/GC/GC01/Q///Imp/", copy.getTimeSeriesId());
        assertEquals("/GC/GC01/Q///Imp/", copy.getDataId());
        assertEquals("cms", copy.getUnits());
        assertEquals("SWT", copy.getOfficeId());
        assertNull(copy.getFPart());
    }

    @Test
    void emptyIdsAreKeptOutAndBlankIdsAreInvalid() {
        JDomKiwisTimeSeriesImpl series = new JDomKiwisTimeSeriesImpl();
        series.setTimeSeriesId("/RV/RV01/Q///Obs/");
        series.setTimeSeriesId(null);
        series.setTimeSeriesId("");
        assertEquals("/RV/RV01/Q///Obs/", series.getTimeSeriesId());

        // Unlike null or empty, a blank id is taken, and the series then reports invalid.
        series.setTimeSeriesId("   ");
        assertFalse(series.isValid());
    }

}
