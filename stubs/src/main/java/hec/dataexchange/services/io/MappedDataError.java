// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.io;

public class MappedDataError {
    private final String _message;

    public MappedDataError(String message) {
        _message = message;
    }

    public MappedDataError(Exception exception) {
        _message = String.valueOf(exception);
    }

    public String getMessage() {
        return _message;
    }
}
