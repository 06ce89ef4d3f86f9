// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.xml;

import hec.dataexchange.services.data.DataStore;

import org.jdom.Element;

/** A data store kept in an XML element: id and office id are its attributes. */
public abstract class AbstractJDomDataStore implements DataStore {
    private final Element _element;

    protected AbstractJDomDataStore(Element element) {
        _element = element;
    }

    public String getId() {
        return _element.getAttributeValue("id");
    }

    public String getOfficeId() {
        return _element.getAttributeValue("office-id");
    }

    public Element getDatabaseElement() {
        return getOrCreateChild("database", _element);
    }

    public Element getOrCreateChild(String name, Element parent) {
        Element child = parent.getChild(name);
        if (child == null) {
            child = new Element(name);
            parent.addContent(child);
        }
        return child;
    }

    public void setDatabaseName(String name) {
        getDatabaseElement().setAttribute("name", name);
    }
}
