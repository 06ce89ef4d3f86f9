// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.xml;

import hec.dataexchange.services.data.MappedData;

import org.jdom.Element;

public abstract class AbstractMappedData implements MappedData {
    private final Element _element;

    protected AbstractMappedData(Element element) {
        _element = element;
    }

    public Element getElement() {
        return _element;
    }

    public String getAttributeValue(String name) {
        return _element.getAttributeValue(name);
    }

    public void setAttributeValue(String name, String value) {
        _element.setAttribute(name, value);
    }
}
