// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.heclib.dss;

/** A pathname of six parts, written "/A/B/C/D/E/F/". */
public class DSSPathname {
    private final String[] _parts = {"", "", "", "", "", ""};

    public void setPathname(String pathname) {
        String[] parts = pathname.split("/", -1);
        if (parts.length != 8) {
            throw new IllegalArgumentException("Not a pathname of six parts: " + pathname);
        }
        System.arraycopy(parts, 1, _parts, 0, 6);
    }

    public String getPathname() {
        return "/" + String.join("/", _parts) + "/";
    }

    public String aPart() { return _parts[0]; }
    public String bPart() { return _parts[1]; }
    public String cPart() { return _parts[2]; }
    public String fPart() { return _parts[5]; }

    public void setAPart(String part) { _parts[0] = part; }
    public void setBPart(String part) { _parts[1] = part; }
    public void setCPart(String part) { _parts[2] = part; }
    public void setFPart(String part) { _parts[5] = part; }
}
