/*
 * Replaces each USER-DEFINED-PDU whose CDD type is EID and whose short name contains XCP with a
 * GENERAL-PURPOSE-I-PDU of category XCP and the same length, logging and counting each change.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedPdu;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class PatchXcpPduTypes extends PatchBase {
    Map<String, String> m_Mappings = new LinkedHashMap<String, String>();

    public void apply(SystemModel sm) {
        m_Mappings.clear();
        for (UserDefinedPdu pdu : sm.getElementsByType(UserDefinedPdu.class)) {
            // Both conditions must hold; calling equals on the constant keeps a null CDD type from
            // matching.
            if (("EID".equals(pdu.getCddType())) && pdu.getShortName().contains("XCP")) {
                patchPdu(pdu);
            }
        }
    }

    public void patchPdu(UserDefinedPdu pdu) {
        GeneralPurposeIPdu ecupdu = Autosar40Factory.eINSTANCE.createGeneralPurposeIPdu();
        // The new PDU is put in the original's place first. Its UUID is then unset and its
        // category and length are set, with the length copied from the original object.
        EbUtil.replace(EbUtil.unwrapSplitableObject(pdu), ecupdu);

        ecupdu.unsetUuid();
        ecupdu.setCategory("XCP");
        ecupdu.setLength(pdu.getLength());

        Log.get().Info("Update " + EbUtil.getArPath(ecupdu) + ": USER-DEFINED-PDU -> GENERAL-PURPOSE-I-PDU");
        this.incPatchCount();
    }
}
