// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.exception;

public class DataExchangeXmlException extends Exception {
    public DataExchangeXmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
