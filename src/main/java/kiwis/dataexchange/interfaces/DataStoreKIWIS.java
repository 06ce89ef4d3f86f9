/*
 * Declares the connection settings a KIWIS data store exposes (host, user and password), which the
 * browser and factory read before calling the web service.
 */
package kiwis.dataexchange.interfaces;

import hec.dataexchange.services.data.DataStore;

public interface DataStoreKIWIS extends DataStore
{
    public static final String USER = "user";
    public static final String PASSWORD = "password";

    public String getHost();

    public void setHost(String host);

    public void setUser(String user);

    public void setPassword(String passWd);

    public String getUser();

    public String getPassword();
}
