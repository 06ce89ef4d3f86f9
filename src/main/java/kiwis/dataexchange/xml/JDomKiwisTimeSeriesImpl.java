package kiwis.dataexchange.xml;

import hec.dataexchange.services.data.Icwms_timeseries;
import hec.dataexchange.services.exception.DataExchangeXmlException;
import hec.dataexchange.xml.AbstractMappedData;
import hec.dataexchange.xml.JDomAccessor;

import kiwis.dataexchange.interfaces.Ikiwis_timeseries;

import org.jdom.Element;

/**
 * The time series ID is kept as the element text, while office id and units are attributes of the
 * same element.
 */
public class JDomKiwisTimeSeriesImpl extends AbstractMappedData implements Ikiwis_timeseries
{

     /**
      * Held only in this object and never written to the element, so it is lost when the series is
      * rebuilt from XML.
      */
     private String _fPart;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * ctor
     */
    public JDomKiwisTimeSeriesImpl()
    {
        this(new Element("kiwis-timeseries"));
        _fPart = null;
    }

    /**
     * ctor
     * @param element
     */
    public JDomKiwisTimeSeriesImpl(Element element)
    {
        super(element);
    }

    /**
     * ctor
     * @param kiwisTimeSeries
     * @throws DataExchangeXmlException
     */
     public JDomKiwisTimeSeriesImpl(Icwms_timeseries kiwisTimeSeries) throws DataExchangeXmlException
    {
        // Copies the source by serialising it to an XML string and parsing that back into a new
        // element.
        this(JDomAccessor.buildElement(kiwisTimeSeries.toXmlString()));
    }
    // </editor-fold>
     
     


    // <editor-fold defaultstate="collapsed" desc="Public interface">

    /**
     * gets the office id for KIWIS time series
     * @return officeId
     */
    public String getOfficeId()
    {
        String officeId = this.getAttributeValue("office-id");
        return officeId;
    }
    /**
     * sets the official office id for KIWIS time series
     * @param officeId 
     */
    public void setOfficeId(String officeId)
    {
        this.setAttributeValue("office-id", officeId);
    }
     /**
     * gets the KIWIS time series ID
     * @return timeSeriesId
     */
    public String getTimeSeriesId()
    {
        Element element = getElement();
        String text = element.getTextTrim();
        return text;
    }
    
    /**
     * sets the KIWIS time series ID
     *
     * @param timeseriesId
     */
    public void setTimeSeriesId(String timeseriesId)
    {
        // Null or empty input is ignored, so an existing ID is kept rather than cleared.
        if (timeseriesId == null)
            return;
        if(timeseriesId.length() < 1)
             return;
        Element element = getElement();
        element.setText(timeseriesId);
    }
    /**
     * the minimal requirement for a valid KIWIS time series is to have a
     * official ID
     * @return 
     */
    public boolean isValid()
    {
        // The trimmed text is read, so an ID of only whitespace also counts as invalid.
        String timeseriesId = getTimeSeriesId();
        if (timeseriesId == null)
            return false;
        if (timeseriesId.length() <= 0)
            return false;
        return true;
    }
        
    /**
     * get the units for the KIWIS time series data
     * @return units
     */
    public String getUnits()
    {
        String value = this.getAttributeValue("units");
        return value;
    }
    
    /**
     * set the units for the KIWIS time series
     * @param units
     */
    public void setUnits(String units)
    {
        this.setAttributeValue("units",units);
    }
     /**
     * same as KIWIS time series ID
     * @return id m KIWIS time series ID
     */
    public String getDataId()
    {
        return getTimeSeriesId();
    }
     public void setFPart(String strVal)
     {
         _fPart = strVal;
     }
    
     public String getFPart()
     {
         return _fPart;
     }

    @Override
    public void setDataId(String id) {
      setTimeSeriesId(id);
    }

    // </editor-fold>
}
