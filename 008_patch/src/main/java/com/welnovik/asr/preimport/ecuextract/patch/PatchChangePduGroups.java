/*
 * Reassigns ISignalIPdus to ISignalIPduGroups as given by configuration. Args is filled from
 * configuration, and its postValidate indexes each PDU entry by short name and by package path
 * into ByName and ByPath. apply caches the existing groups by short name, then looks up the
 * entries for each PDU in the model through getForPdu. For each entry it drops or keeps the PDU's
 * current group references according to the entry's mode, and adds references for missing groups,
 * creating them on demand through getPduGroup. pduGroups and pduGroupFactory are set only in
 * apply, so getPduGroup must not be called before it.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduGroupFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduRefConditionalFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListPrimitives;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PatchChangePduGroups extends PatchBase {
    class Args extends PatchConfigurationBase {
        /**
         * Package where newly created groups go; apply creates it when it does not exist.
         */
        @ConfigValueStringDefault(defaultValue = "/PduGroups")
        class PduGroupPackage extends ConfigValueString {
        }

        class Pdus extends ConfigValueList<Pdus.Pdu> {
            class Pdu extends ConfigValueRecord {
                @ConfigValueOptional
                class Name extends ConfigValueString {
                }

                @ConfigValueOptional
                class Path extends ConfigValueString {
                }

                /**
                 * Overwrite removes a PDU from groups that are not listed; Merge only adds.
                 */
                @ConfigValueStringDefault(defaultValue = "Overwrite")
                class Mode extends ConfigValueEnum<ModeEnum> {
                }

                class PduGroups extends ConfigValueListPrimitives<PduGroups.PduGroup, String> {
                    class PduGroup extends ConfigValueString {
                    }
                }

                Name Name;
                Path Path;

                Mode Mode;

                PduGroups PduGroups;
            }

            /**
             * Fills the outer ByName and ByPath maps; an entry with both keys set appears in both,
             * and a later entry with the same key replaces an earlier one.
             */
            @Override
            protected boolean postValidate() {
                for (Pdu pdu : getAll()) {
                    if (pdu.Name.isSet())
                        ByName.put(pdu.Name.getValue(), pdu);
                    if (pdu.Path.isSet())
                        ByPath.put(pdu.Path.getValue(), pdu);
                }
                return super.postValidate();
            }
        }

        Pdus Pdus;

        PduGroupPackage PduGroupPackage;
    }

    enum ModeEnum {
        Merge, Overwrite
    }

    Args Args = new Args();
    Map<String, Args.Pdus.Pdu> ByName = new LinkedHashMap<String, Args.Pdus.Pdu>();
    Map<String, Args.Pdus.Pdu> ByPath = new LinkedHashMap<String, Args.Pdus.Pdu>();

    Map<String, ISignalIPduGroup> pduGroups;
    ISignalIPduGroupFactory pduGroupFactory;

    /**
     * Gathers the entry matched by short name and then the one matched by AR path, so one PDU can
     * have up to two entries applied one after the other.
     */
    List<Args.Pdus.Pdu> getForPdu(ISignalIPdu pdu) {
        List<Args.Pdus.Pdu> pdus = new ArrayList<Args.Pdus.Pdu>();
        EbUtil.addNotEmpty(pdus, ByName.get(pdu.getShortName()));
        EbUtil.addNotEmpty(pdus, ByPath.get(EbUtil.getArPath(pdu)));
        return pdus;
    }

    @Override
    public void apply(SystemModel model) {
        List<PackageableElement> elements = model.getElementsByType(PackageableElement.class);
        Collection<EcuInstance> ecus = EbUtil.filterElements(elements, EcuInstance.class);
        // The factory links each new group to all ECU instances in the model and to the system,
        // and places it in the configured package.
        pduGroupFactory = new ISignalIPduGroupFactory().EcuInstance(ecus)
                .System(model.getSystem()).ARPackage(model.getOrCreatePackage(Args.PduGroupPackage.getValue()));

        pduGroups = new LinkedHashMap<String, ISignalIPduGroup>();
        // Groups with the same short name collapse to the last one found.
        for (ISignalIPduGroup group : EbUtil.filterElements(elements, ISignalIPduGroup.class)) {
            pduGroups.put(group.getShortName(), group);
        }

        for (ISignalIPdu pdu : EbUtil.filterElements(elements, ISignalIPdu.class)) {
            Log.get().StartSection("Processing Pdu '%s'", pdu);
            for (Args.Pdus.Pdu pduConfig : getForPdu(pdu)) {
                Map<String, ISignalIPduRefConditional> assignedGroups = new LinkedHashMap<String, ISignalIPduRefConditional>();
                for (ISignalIPduRefConditional groupRef : EbUtil.findAllReferences(pdu, ISignalIPduRefConditional.class)) {
                    // Example: a PDU in groups A and B with entry Overwrite [B, C] loses its A
                    // reference, keeps B and gains C; with Merge [B, C] it keeps A and B and gains
                    // C.
                    if (pduConfig.Mode.getValue() == ModeEnum.Overwrite
                            && !pduConfig.PduGroups.getAsSet().contains(groupRef.getISignalIPduGroup().getShortName())) {
                        Log.get().Info("Removing from PduGroup '%s'", groupRef.getISignalIPduGroup());
                        incPatchCount();
                        EbUtil.delete(groupRef);
                    } else {
                        assignedGroups.put(groupRef.getISignalIPduGroup().getShortName(), groupRef);
                    }
                }
                // Only names without an existing reference get a new one, so a group that already
                // holds the PDU is not linked again.
                for (String pduGroupName : pduConfig.PduGroups.getList()) {
                    if (!assignedGroups.containsKey(pduGroupName)) {
                        ISignalIPduGroup pduGroup = getPduGroup(pduGroupName);
                        new ISignalIPduRefConditionalFactory().ISignalIPduGroup(pduGroup).ISignalIPdu(pdu).create();
                        Log.get().Info("Adding to PduGroup '%s'", pduGroup);

                        incPatchCount();
                    }

                }
            }
            // Closes the section opened for this PDU, also when no entry matched.
            Log.get().EndSection();
        }
    }

    /**
     * Returns the cached group of that name, or creates one in the configured package, caches it
     * and counts it as a patch.
     */
    ISignalIPduGroup getPduGroup(String name) {
        ISignalIPduGroup pduGroup = pduGroups.get(name);
        if (pduGroup == null) {
            pduGroup = pduGroupFactory.New().ShortName(name).create();
            pduGroups.put(name, pduGroup);
            Log.get().Info("Creating PduGroup '%s'", pduGroup);
            incPatchCount();
        }
        return pduGroup;
    }
}
