/*
 * Retypes or deletes UserDefinedPdus according to a configured list that maps a CDD type to a
 * replacement. apply turns the list into a map, then patchPdu looks up each PDU's CDD type.
 * Replacement "UserDefinedIPdu" swaps the PDU for a new UserDefinedIPdu carrying the same CDD type
 * and length, "Delete" removes it, and any other value or unmapped type leaves it unchanged.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.UserDefinedPdu;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashMap;
import java.util.Map;

public class PatchCddPduTypes extends PatchBase {

    private class Configuration extends PatchConfigurationBase{

       CddPduTypes CddPduTypes;

        private class CddPduTypes extends ConfigValueList<CddPduTypes.CddPduType> {

            private class CddPduType extends ConfigValueRecord {
                private class Category extends ConfigValueString {
                }

                Category Category;
                private class Replacement extends ConfigValueString {
                }

                Replacement Replacement;
            }

            /**
             * Builds the lookup from each record's Category to its Replacement; if a category
             * appears twice, the later record wins.
             */
            Map<String, String> getMapings() {
                Map<String, String> map = new HashMap<String, String>();

                for (CddPduType encoding: this.getAll()) {
                    map.put(encoding.Category.getValue(), encoding.Replacement.getValue());
                }
                return map;
            }
        }

    }

    Configuration Configuration = new Configuration();

    Map<String, String> m_Mappings;

    @Override
    public String processLegacyArg(ArgumentParser.Arg arg) {
        // Converts a legacy name=value argument into a list record path; name X with value Delete
        // gives /CddPduTypes/CddPduType[Category=X;Replacement=Delete].
        return String.format("/CddPduTypes/CddPduType[Category=%s;Replacement=%s]", arg.name, arg.value);
    }

    @Override
    public void apply(SystemModel systemModel) {

        // Rebuilt on every apply; patchPdu needs the map, so it must not be called before apply
        // has set it.
        m_Mappings = Configuration.CddPduTypes.getMapings();

        for (UserDefinedPdu userDefinedPdu : model().getElementsByType(UserDefinedPdu.class)) {
           patchPdu(userDefinedPdu);
        }
    }

    public void patchPdu(UserDefinedPdu userDefinedPdu) {
        String type = userDefinedPdu.getCddType();

        String mapping = m_Mappings.get(type);

        if (mapping == null) {
            return;
        }

        if (mapping.equals("UserDefinedIPdu")) {
            Log.get().Info("Update " + EbUtil.getArPath(userDefinedPdu) + ": USER-DEFINED-PDU -> USER-DEFINED-I-PDU");

            UserDefinedIPdu newPdu = Autosar40Factory.eINSTANCE.createUserDefinedIPdu();
            // The unwrapped object is replaced, and the CDD type and length are then copied over
            // from the old PDU.
            EbUtil.replace(EbUtil.unwrapSplitableObject(userDefinedPdu), newPdu);
            newPdu.setCddType(userDefinedPdu.getCddType());
            newPdu.setLength(userDefinedPdu.getLength());

            incPatchCount();

        } else if (mapping.equals("Delete")) {
            Log.get().log(Log.LogType.Info, type + " : Delete Pdu " + EbUtil.getArPath(userDefinedPdu));

            EbUtil.deleteObject(userDefinedPdu);
            incPatchCount();
        }
    }
}
