/*
 * General-purpose PDU whose category is always DoIP.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

public class PduDoIp extends PduGeneralPurpose {

    public PduDoIp(String name) {
        super(name, "DoIP");
    }

}
