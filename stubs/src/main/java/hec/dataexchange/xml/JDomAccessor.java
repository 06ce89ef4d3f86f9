// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.xml;

import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class JDomAccessor {
    public static Element buildElement(String xml) throws DataExchangeXmlException {
        try {
            return (Element) new SAXBuilder().build(new StringReader(xml)).getRootElement().detach();
        } catch (Exception e) {
            throw new DataExchangeXmlException("Cannot parse: " + xml, e);
        }
    }
}
