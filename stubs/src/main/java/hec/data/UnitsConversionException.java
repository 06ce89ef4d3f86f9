// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.data;

public class UnitsConversionException extends Exception {
    public UnitsConversionException(String message) {
        super(message);
    }
}
