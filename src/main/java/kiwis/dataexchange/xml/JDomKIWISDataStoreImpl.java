/*
 * Keeps KIWIS connection settings as child elements of a JDOM database element: host and user as
 * plain text, and the password in the form returned by KiwisDataExchangeUIFactory.encrypt. The
 * getters read the trimmed text back, and getPassword runs the stored text through decrypt. Both
 * constructors end in the element constructor, so the database name is set to KIWIS whether the
 * element is new or loaded. setFPart passes an F part on to a KIWIS time series when it is given
 * one.
 */
package kiwis.dataexchange.xml;

import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.xml.AbstractJDomDataStore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

import kiwis.dataexchange.interfaces.DataStoreKIWIS;
import kiwis.dataexchange.ui.KiwisDataExchangeUIFactory;

import org.jdom.Element;

public final class JDomKIWISDataStoreImpl extends AbstractJDomDataStore implements DataStoreKIWIS
{
     // <editor-fold defaultstate="collapsed" desc="Constructors">
    public JDomKIWISDataStoreImpl()
    {
        this(new Element("datastore"));
    }

    public JDomKIWISDataStoreImpl(Element element)
    {
        super(element);
        // always ensure DataStore name on creation
        setDatabaseName("KIWIS");
       
    }
    // </editor-fold>

    
    @Override
     public String getHost()
    {
            Element databaseElement = super.getDatabaseElement();
            Element hostElement = getOrCreateChild("host", databaseElement);
            // getTextTrim strips surrounding whitespace, so a host saved with padding comes back
            // without it.
            String host = hostElement.getTextTrim();
            return host;
    }
    
    @Override
    public void setHost(String host)
    {
        Element databaseElement = super.getDatabaseElement();
        Element hostElement = getOrCreateChild("host", databaseElement);
        hostElement.setText(host);
    }
    
    public String getUrl()
    {
        return "";
    }
    
    @Override
    public void setUser(String user)
    {
        Element databaseElement = super.getDatabaseElement();
        Element userElement = getOrCreateChild("user", databaseElement);
        userElement.setText(user);
    }
    @Override
    public void setPassword(String passWd)
    {
        Element databaseElement = super.getDatabaseElement();
        Element passWdElement = getOrCreateChild("password", databaseElement);
        // If encryption throws, the failure is logged and setText is skipped, so the element keeps
        // its previous text.
        try {
            passWdElement.setText(KiwisDataExchangeUIFactory.encrypt(passWd));
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(JDomKIWISDataStoreImpl.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(JDomKIWISDataStoreImpl.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    @Override
     public String getUser()
    {
        Element databaseElement = super.getDatabaseElement();
        Element userElement = getOrCreateChild("user", databaseElement);
        String user = userElement.getTextTrim();
        return user;
    }
    
    
    @Override
    public String getPassword()
    {
        Element databaseElement = super.getDatabaseElement();
        Element passWdElement = getOrCreateChild("password", databaseElement);
        // Starts empty so that a decryption failure from either caught exception returns an empty
        // password instead of propagating.
        String passWd = "";
        
        try {
            passWd = KiwisDataExchangeUIFactory.decrypt(passWdElement.getTextTrim());
        } catch (IOException ex) {
            Logger.getLogger(JDomKIWISDataStoreImpl.class.getName()).log(Level.SEVERE, null, ex);
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(JDomKIWISDataStoreImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return passWd;
    }
    
    
     public boolean setFPart(MappedData mappedData, String strVal)
    {
        // A null value or a null target counts as nothing to do and returns true; false is
        // returned only when the target is some other MappedData type.
        if(strVal == null)
            return true;
        if(mappedData == null)
            return true;
        if(!(mappedData instanceof JDomKiwisTimeSeriesImpl))
            return false;
        JDomKiwisTimeSeriesImpl timeSeries = (JDomKiwisTimeSeriesImpl) mappedData;
        timeSeries.setFPart(strVal);
        return true;
    }



}
