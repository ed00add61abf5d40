/*
 * Repairs or reports references in the system model that point at elements which cannot be
 * resolved. EbUtil.findInvalidReferences groups the broken references by the path of the missing
 * element. apply walks each group, logs every referrer, and then picks at most one handler from
 * the element's type and the matching switch in Configuration. Delete handlers remove the objects
 * that hold the broken references. Create handlers build a substitute element at the missing path
 * and redirect the group's references to it through updateReferences. Repairs raise the patch
 * count, while groups or referrers that no branch can deal with raise the error count.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.swcomponent.communication.ReceiverComSpec;
import autosar40.swcomponent.communication.SenderComSpec;
import autosar40.swcomponent.communication.ServerComSpec;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.components.instancerefs.InnerPortGroupInCompositionInstanceRef;
import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.PortAPIOption;
import autosar40.swcomponent.swcinternalbehavior.rteevents.OperationInvokedEvent;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.Pair;
import com.welnovik.asr.artopcmd.common.factory.SwBaseTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalGroupFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

public class PatchCheckInvalidReferences extends PatchBase
{
    /**
     * Ten boolean switches, all false by default; with nothing enabled every group ends in the
     * "could not be fixed" branch of apply, and only the InnerPortGroupInCompositionInstanceRef
     * deletions there take effect.
     */
    @SuppressWarnings("unused")
    private class Configuration extends PatchConfigurationBase
    {
        /**
         * CreateMissing* switches enable the branches that build a substitute element, and
         * DeleteMissing* switches enable the branches that remove the referring objects instead.
         */
        CreateMissingNetworkEndpoints CreateMissingNetworkEndpoints;
        CreateMissingSystemSignalGroups CreateMissingSystemSignalGroups;
        CreateMissingBaseTypes CreateMissingBaseTypes;
        DeleteMissingISignals DeleteMissingISignals;
        DeleteMissingPortInterfaces DeleteMissingPortInterfaces;
        DeleteMissingPortPrototypes DeleteMissingPortPrototypes;
        DeleteMissingClientServerOperations DeleteMissingClientServerOperations;
        DeleteMissingVariableDataPrototypes DeleteMissingVariableDataPrototypes;
        DeleteMissingConstantSpecifications DeleteMissingConstantSpecifications;
        DeleteMissingSwComponentTypes DeleteMissingSwComponentTypes;

        @ConfigValueBooleanDefault(defaultValue = false)
        private class CreateMissingNetworkEndpoints extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class CreateMissingSystemSignalGroups extends ConfigValueBoolean
        {
        };
        @ConfigValueBooleanDefault(defaultValue = false)
        private class CreateMissingBaseTypes extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingISignals extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingPortInterfaces extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingPortPrototypes extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingClientServerOperations extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingVariableDataPrototypes extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingConstantSpecifications extends ConfigValueBoolean
        {
        };

        @ConfigValueBooleanDefault(defaultValue = false)
        private class DeleteMissingSwComponentTypes extends ConfigValueBoolean
        {
        };


    }

    /**
     * Read inside the per-group loop of apply, so every group is checked against the current
     * switch values.
     */
    Configuration Configuration = new Configuration();

    /**
     * Each group gets its own log section, opened with a warning and closed at the end of the
     * iteration, so all referrer, handler and error messages for one missing element are grouped
     * under it.
     */
    @Override
    public void apply(SystemModel model)
    {

        // Keys are the paths of the missing elements; in each pair, first is the object the broken
        // reference points to and second is the object that holds the reference.
        Map<String, Set<Pair<EObject>>> elements = EbUtil.findInvalidReferences(model.getRoot());

        // Built lazily by the first NetworkEndpoint branch and reused for later endpoints, so
        // channels are only collected when an endpoint is actually recreated.
        Map<String, EthernetPhysicalChannel> ethernetChannels = null;

        for (Map.Entry<String, Set<Pair<EObject>>> elementEntry : elements.entrySet())
        {
            final String path = elementEntry.getKey();
            // The referenced object of an arbitrary pair decides the type tests below; this needs
            // every set to hold at least one pair, because next() on an empty set throws
            // NoSuchElementException.
            EObject element = elementEntry.getValue().iterator().next().first;

            Log logRef = Log.get()
                    .StartSection("Invalid reference (%s) : '%s'", element.eClass(), elementEntry.getKey()).Warning();

            for (Pair<EObject> references : elementEntry.getValue())
            {
                Log.get().Warning("referenced by (%s) : '%s'", references.second.eClass(), references.second);

                // Referrers of this type are passed to EbUtil.delete whatever the switches say,
                // and before any handler runs; they stay in the set, so a handler below still
                // iterates over them.
                if (references.second instanceof InnerPortGroupInCompositionInstanceRef)
                {
                    EbUtil.delete(references.second);
                }
            }

            // delete Object
            if (Configuration.DeleteMissingISignals.getValue() && (element instanceof ISignal))
            {
                // Only the first branch whose switch is on and whose type test passes runs, and
                // the delete branches are tried before the create branches.
                deleteMissingISignals((ISignal) element, path, elementEntry.getValue());
            }
            else if (Configuration.DeleteMissingPortInterfaces.getValue() && (element instanceof PortInterface))
            {
                deleteMissingPortInterface((PortInterface) element, path, elementEntry.getValue());
            }
            else if (Configuration.DeleteMissingPortPrototypes.getValue() && (element instanceof PortPrototype))
            {
                deleteMissingPortPrototype((PortPrototype) element, path, elementEntry.getValue());
            }
            else if (Configuration.DeleteMissingClientServerOperations.getValue()
                    && (element instanceof ClientServerOperation))
            {
                deleteMissingClientServerOperation((ClientServerOperation) element, path, elementEntry.getValue());
            }
            else if (Configuration.DeleteMissingVariableDataPrototypes.getValue()
                    && (element instanceof VariableDataPrototype))
            {
                deleteMissingVariableDataPrototype((VariableDataPrototype) element, path, elementEntry.getValue());
            }
            else if (Configuration.DeleteMissingConstantSpecifications.getValue()
                    && (element instanceof ConstantSpecification))
            {
                deleteMissingConstantSpecification((ConstantSpecification) element, path, elementEntry.getValue());
            }
            else if (Configuration.DeleteMissingSwComponentTypes.getValue()
                    && (element instanceof SwComponentType))
            {
                deleteMissingSwComponentType((SwComponentType) element, path, elementEntry.getValue());
            }
            // create missing Objects
            else if (Configuration.CreateMissingBaseTypes.getValue() && (element instanceof SwBaseType))
            {
                // Rebuilds a missing base type under the same path so that existing typed elements
                // resolve again.
                Log.get().Info(" trying to recreate missing BaseType");

                // Splits the path at its last slash, e.g. "/Types/uint8" gives name "uint8" and
                // parentPath "/Types"; a path without a slash gives index -1, and substring(0, -1)
                // then throws.
                int index = path.lastIndexOf("/");
                String name = path.substring(index + 1);
                String parentPath = path.substring(0, index);

                // The new base type is placed in the package that getOrCreatePackage returns for
                // parentPath.
                SwBaseType newBaseType = (SwBaseType) new SwBaseTypeFactory()
                        .ShortName(name).ARPackage(m_Model.getOrCreatePackage(parentPath)).create();

                // The base type gets an empty direct definition and the category FIXED_LENGTH; no
                // size or encoding is set here.
                BaseTypeDirectDefinition def = Autosar40Factory.eINSTANCE.createBaseTypeDirectDefinition();

                newBaseType.setBaseTypeDefinition(def);

                newBaseType.setCategory("FIXED_LENGTH");
                // Every broken reference of the group is redirected to the new base type before
                // the patch is counted.
                updateReferences(newBaseType, elementEntry.getValue());


                Log.get().Info("Created Basetype  '" + path);
                incPatchCount();

            }
            else if (Configuration.CreateMissingNetworkEndpoints.getValue() && (element instanceof NetworkEndpoint))
            {

                // Filled once per apply call with every EthernetPhysicalChannel in the model.
                if (ethernetChannels == null)
                {
                    ethernetChannels = new LinkedHashMap<>();
                    for (EthernetPhysicalChannel channel : model.getElementsByType(EthernetPhysicalChannel.class))
                    {

                        // Keyed by AR path, so the parent path of a missing endpoint can be looked
                        // up directly.
                        ethernetChannels.put(EbUtil.getArPath(channel), channel);
                    }
                }

                Log.get().Info(" trying to recreate missing NetworkEndpoint");

                int index = path.lastIndexOf("/");
                String name = path.substring(index + 1);
                String parentPath = path.substring(0, index);

                // Derives an IPv6 address from the short name: a leading "NE_" is removed and
                // every underscore becomes a colon, so "NE_fd00_0_0_1" gives "fd00:0:0:1"; a name
                // without the prefix only has its underscores replaced.
                String ipAddress = name.replaceAll("^NE_", "").replaceAll("_", ":");

                autosar40.util.Autosar40Factory factory = autosar40.util.Autosar40Factory.eINSTANCE;

                NetworkEndpoint networkEndpoint = factory.createNetworkEndpoint();
                networkEndpoint.unsetUuid();

                networkEndpoint.setShortName(name);

                // If no channel was collected under parentPath, get returns null and that null is
                // passed to the setter.
                networkEndpoint.setEthernetPhysicalChannel(ethernetChannels.get(parentPath));

                Ipv6Configuration ipconfig = factory.createIpv6Configuration();
                // The address is marked as fixed, and the configuration is attached to the
                // endpoint only after the references have been redirected.
                ipconfig.setIpv6AddressSource(Ipv6AddressSourceEnum.FIXED);
                ipconfig.setIpv6Address(ipAddress);

                updateReferences(networkEndpoint, elementEntry.getValue());

                networkEndpoint.getNetworkEndpointAddress().add(ipconfig);

                Log.get().Info(" Created Networkendpoint '" + name + "' with Ip " + ipAddress);
                incPatchCount();
            }
            else if (Configuration.CreateMissingSystemSignalGroups.getValue() && (element instanceof SystemSignalGroup))
            {
                Log.get().Info(" trying to recreate missing SystemSignalGroup");

                int index = path.lastIndexOf("/");
                String name = path.substring(index + 1);
                String parentPath = path.substring(0, index);

                // The member signals of the new group come from an ISignalGroup that refers to the
                // missing element; if several refer to it, the first one in set iteration order is
                // used and the others are ignored.
                ISignalGroup iSignalGroup = null;

                for (Pair<EObject> pair : elementEntry.getValue())
                {
                    if (pair.second instanceof ISignalGroup)
                    {
                        iSignalGroup = (ISignalGroup) pair.second;
                        break;
                    }
                }

                if (iSignalGroup != null)
                {
                    // The new group is placed in the package that getOrCreatePackage returns for
                    // the missing element's parent path.
                    SystemSignalGroup newSystemSignalGroup = (SystemSignalGroup) new SystemSignalGroupFactory()
                            .ShortName(name).ARPackage(model.getOrCreatePackage(parentPath)).create();

                    // Each ISignal of the referring group contributes its SystemSignal, so the new
                    // group's members follow the ISignalGroup's members in the same order.
                    for (ISignal iSignal : iSignalGroup.getISignals())
                    {
                        newSystemSignalGroup.getSystemSignals().add(iSignal.getSystemSignal());
                    }

                    updateReferences(newSystemSignalGroup, elementEntry.getValue());

                    Log.get().Info(" Created SystemSignalGroup '" + name + "'");
                    incPatchCount();

                }
                else
                {
                    // Without a referring ISignalGroup the members cannot be derived, so nothing
                    // is created, an error is counted, and the broken references are left as they
                    // are.
                    incErrorCount();
                    Log.get().Error(" Failed to create SystemSignalGroup");
                }

            }
            else
            {
                // Reached when the matching switch is off or when the element's type has no branch
                // at all.
                Log.get().Error("Object could not be fixed automaticaly.");
                incErrorCount();
            }

            // Closes the section opened for this group, which must happen on every path through
            // the loop body.
            logRef.close();
        }

    }

    /**
     * Handles a missing ISignal. Signal triggerings and I-PDU mappings that refer to it are
     * removed through EbUtil.deleteObject, and FibexElementRefConditional referrers are removed
     * through EbUtil.delete. Any other referrer is reported as unhandled.
     */
    private void deleteMissingISignals(ISignal element, final String path, Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof ISignalTriggering)
            {
                Log.get().Info("Deleting SignalTriggering with invalid ISignalref: " + EbUtil.getArPath(referer));
                EbUtil.deleteObject(referer);
            }
            else if (referer instanceof ISignalToIPduMapping)
            {
                Log.get().Info("Deleting ISignalToIPduMapping with invalid ISignalref: " + EbUtil.getArPath(referer));
                EbUtil.deleteObject(referer);
            }
            else if (referer instanceof FibexElementRefConditional)
            {
                // Removed without a log message, unlike the two referrer types above.
                EbUtil.delete(referer);
            }
            else
            {
                unhandledReferencer(referer, element);
            }
        }
        // Counted once per missing element, whatever the number of referrers removed or reported
        // as unhandled.
        incPatchCount();
    }

    /**
     * Handles a missing port interface: every PortPrototype typed by it is deleted, and any other
     * referrer raises the error count.
     */
    private void deleteMissingPortInterface(PortInterface element, final String path, Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof PortPrototype)
            {
                Log.get().Info("Deleting PortPrototype with invalid InterfaceRef: " + EbUtil.getArPath(referer));
                EbUtil.deleteObject(referer);
            }
            else
            {
                unhandledReferencer(referer, element);
            }
        }
        incPatchCount();
    }

    /**
     * Handles a missing port prototype. Composition instance refs, delegation connectors and port
     * API options that point at it are deleted outright. Data-mapping and operation-event instance
     * refs are only handled inside the expected container.
     */
    private void deleteMissingPortPrototype(PortPrototype element, final String path,
            Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof PPortInCompositionInstanceRef)
            {
                Log.get().Info("Deleting %s with invalid referene: '%s'", referer.eClass(), referer);
                EbUtil.deleteObject(referer);
            }
            else if (referer instanceof RPortInCompositionInstanceRef)
            {
                Log.get().Info("Deleting %s with invalid referene: '%s'", referer.eClass(), referer);
                EbUtil.deleteObject(referer);
            }
            else if (referer instanceof VariableDataPrototypeInSystemInstanceRef)
            {
                // This instance ref is only handled when it sits in a DataMapping; the log names
                // that container, while the instance ref itself is what gets passed to
                // EbUtil.delete.
                EObject parent = referer.eContainer();
                if (parent instanceof DataMapping)
                {
                    Log.get().Info("Deleting %s with invalid referene: '%s'", parent.eClass(), parent);
                    EbUtil.delete(referer);
                }
                else
                {
                    unhandledReferencer(referer, element);
                }
            }
            else if (referer instanceof POperationInAtomicSwcInstanceRef)
            {
                // Follows the same pattern for operation refs: it is handled only inside an
                // OperationInvokedEvent, and any other container is reported as unhandled.
                EObject parent = referer.eContainer();
                if (parent instanceof OperationInvokedEvent)
                {
                    Log.get().Info("Deleting %s with invalid referene: '%s'", parent.eClass(), parent);
                    EbUtil.delete(referer);
                }
                else
                {
                    unhandledReferencer(referer, element);
                }
            }
            else if (referer instanceof DelegationSwConnector)
            {
                Log.get().Info("Deleting %s with invalid referene: '%s'", referer.eClass(), referer);
                EbUtil.delete(referer);
            }
            else if (referer instanceof PortAPIOption)
            {
                Log.get().Info("Deleting %s with invalid referene: '%s'", referer.eClass(), referer);
                EbUtil.delete(referer);
            }
            else
            {
                unhandledReferencer(referer, element);
            }
        }
        incPatchCount();
    }

    /**
     * Handles a missing client/server operation: ServerComSpecs that refer to it are deleted, and
     * any other referrer is reported.
     */
    private void deleteMissingClientServerOperation(ClientServerOperation element, final String path,
            Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof ServerComSpec)
            {
                Log.get().Info("Deleting ServerComSpec with invalid PortRef: " + EbUtil.getArPath(referer));
                EbUtil.delete(referer);
            }
            else
            {
                unhandledReferencer(referer, element);
            }
        }
        incPatchCount();
    }

    /**
     * Handles a missing variable data prototype: sender and receiver com specs that refer to it
     * are deleted, and any other referrer is reported.
     */
    private void deleteMissingVariableDataPrototype(VariableDataPrototype element, final String path,
            Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof SenderComSpec)
            {
                Log.get().Info("Deleting SenderComSpec with invalid VariableDataPrototypeRef: " + EbUtil.getArPath(referer));
                EbUtil.delete(referer);
            }
            else if (referer instanceof ReceiverComSpec)
            {
                Log.get().Info("Deleting ReceiverComSpec with invalid VariableDataPrototypeRef: " + EbUtil.getArPath(referer));
                EbUtil.delete(referer);
            }
            else
            {
                unhandledReferencer(referer, element);
            }
        }
        incPatchCount();
    }

    /**
     * Handles a missing constant specification by deleting every ConstantReference to it, so the
     * values that held those references lose them.
     */
    private void deleteMissingConstantSpecification(ConstantSpecification element, final String path,
            Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof ConstantReference)
            {
                Log.get().Info("Deleting ConstantReference with invalid ConstantReferenceRef: " + EbUtil.getArPath(referer));
                EbUtil.deleteObject(referer);
            }
            else
            {
                unhandledReferencer(referer, element);
            }
        }
        incPatchCount();
    }    
    
    /**
     * Handles a missing component type by deleting each SwComponentPrototype typed by it; other
     * referrers are reported.
     */
    private void deleteMissingSwComponentType(SwComponentType element, final String path,
            Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
        {
            EObject referer = reference.second;

            if (referer instanceof SwComponentPrototype)
            {
                Log.get().Info("Deleting SwComponentPrototype with invalid SwComponentType: " + EbUtil.getArPath(referer));
                EbUtil.deleteObject(referer);
            }
            else                
            {
                unhandledReferencer(referer, element);
            }
        }
        incPatchCount();
    }    

    /**
     * Logs the class types of the referrer and of the missing element and raises the error count.
     * Because of this, an enabled delete switch can still finish with errors for individual
     * referrers, even though its patch count was raised.
     */
    private void unhandledReferencer(EObject referer, EObject element)
    {
        Log.get().DebugError(1, "unhandled referencer '%s'-> '%s' ", EbUtil.getClassType(referer),
                EbUtil.getClassType(element));
        incErrorCount();
    }

    /**
     * Hands each pair's referenced object to EbUtil.replace, together with newelement and its
     * cross-reference adapter, so every broken reference in the group ends up pointing at the new
     * element.
     */
    private void updateReferences(EObject newelement, Set<Pair<EObject>> invalidReferences)
    {
        for (Pair<EObject> reference : invalidReferences)
            {
                EbUtil.replace(reference.first, newelement, EbUtil.getCrossReferenceAdapter(newelement));
            }
    }
}
