/*
 * Loads a FIBEX event like its FibexEventMethod base and reports a header ID of 0.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import org.w3c.dom.Element;

public class FibexEvent extends FibexEventMethod {

    @Override
    boolean loadChild(Element el) {
        String n = el.getNodeName();
        if (n.equals("")) {
            return true;
        } else {
            // Every element child is handled by the base class.
            return super.loadChild(el);
        }

    }

    @Override
    public Long getHeaderId() {
        //TODO: Read from fibex
        return 0L;
    }
}
