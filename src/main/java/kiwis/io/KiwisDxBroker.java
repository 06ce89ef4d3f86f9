package kiwis.io;

import hec.dataexchange.services.engine.DefaultDxBroker;
import hec.dataexchange.services.engine.DxBroker;

// simple extension of default DxBroker used for all other data exchanges
public class KiwisDxBroker extends DefaultDxBroker implements DxBroker {
    
}
