// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dataexchange.services.data;

import java.util.HashMap;
import java.util.Map;

public class DataStoreRef {
    private final Map<String, String> _storeRules = new HashMap<>();

    public String getStoreRule(String name) {
        return _storeRules.get(name);
    }
}
