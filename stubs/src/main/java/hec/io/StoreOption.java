// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.io;

public class StoreOption {
    private String _regular;
    private String _irregular;
    private String _override;

    public void setRegular(String rule) {
        _regular = rule;
    }

    public void setIrregular(String rule) {
        _irregular = rule;
    }

    public void setOverride(String rule) {
        _override = rule;
    }
}
