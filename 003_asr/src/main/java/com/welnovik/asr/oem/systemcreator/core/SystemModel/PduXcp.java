/*
 * General-purpose PDU that passes the fixed string "XCP" with its name to its superclass.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

public class PduXcp extends PduIGeneralPurpose
{
    public PduXcp(String name)
    {
        super(name, "XCP");
    }
}
