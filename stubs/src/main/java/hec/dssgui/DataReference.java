// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dssgui;

import hec.heclib.dss.DSSPathname;

public class DataReference {
    private final DSSPathname _pathname = new DSSPathname();

    public DataReference(String pathname) {
        _pathname.setPathname(pathname);
    }

    public DSSPathname getDSSPathname() {
        return _pathname;
    }
}
