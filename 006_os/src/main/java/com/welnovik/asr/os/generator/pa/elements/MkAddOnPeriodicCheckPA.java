/*
 * Supplies the fixed identifiers of the periodic check add-on: its ID, the descriptor symbol and
 * the header that declares that descriptor. Each getter returns one constant unchanged.
 */
package com.welnovik.asr.os.generator.pa.elements;

import com.welnovik.asr.os.generator.base.IMkAddOn;

public class MkAddOnPeriodicCheckPA implements IMkAddOn {

    private static final String ADD_ON_ID = "MK_ADDON_ID_PRBC";
    private static final String ADD_ON_DESCRIPTOR = "MK_PA_prbcAddOnDescr";
    private static final String ADD_ON_DESCRIPTOR_HEADER = "private/PA/Mk_PA_addon_prbc.h";

    @Override
    public String getMkAddOnId() {
        return ADD_ON_ID;
    }

    @Override
    public String getMkAddOnDescriptor() {
        return ADD_ON_DESCRIPTOR;
    }

    @Override
    public String getMkAddOnDescriptorHeader() {
        return ADD_ON_DESCRIPTOR_HEADER;
    }

}
