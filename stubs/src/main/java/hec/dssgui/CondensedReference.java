// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dssgui;

import java.util.Arrays;

/** Catalog entry: a name and the pathnames it stands for. */
public class CondensedReference {
    private final String _name;
    private String[] _pathnames = new String[0];

    public CondensedReference(String name) {
        _name = name;
    }

    public void setPathnameArray(String[] pathnames, int count) {
        _pathnames = Arrays.copyOf(pathnames, count);
    }

    public String[] getPathnameArray() {
        return _pathnames;
    }

    @Override
    public String toString() {
        return _name;
    }
}
