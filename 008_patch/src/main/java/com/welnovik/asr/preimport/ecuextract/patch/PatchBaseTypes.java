/*
 * Replaces the project's own SwBaseTypes with base types from the system model that are picked by
 * bit size and encoding, and gives every affected ISignal its own implementation data type. apply
 * gathers the elements whose data-def props reference each base type and passes them to
 * patchBaseType. patchBaseType resolves those elements to ISignals, works out size and encoding,
 * and calls patchISignal once per signal before it redirects the remaining references and deletes
 * the old type. Props whose compu method moved to an implementation data type are gathered in
 * m_CompuMethodProps and are cleared only after every base type is done.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.datadefproperties.SwTextProps;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.communication.CompositeNetworkRepresentation;
import autosar40.swcomponent.communication.SenderComSpec;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationCompositeElementDataPrototype;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

public class PatchBaseTypes extends PatchBase {
    /**
     * Holds the two options of this patch; apply and patchISignal read them.
     */
    Configuration Configuration = new Configuration();

    private class Configuration extends PatchConfigurationBase {
        /**
         * Off by default; when on, array-typed signals get no newBaseType on their network props
         * in patchISignal.
         */
        @ConfigValueBooleanDefault(defaultValue = false)
        private class SkipBaseTypesInArraySignals extends ConfigValueBoolean {
        }

        private SkipBaseTypesInArraySignals SkipBaseTypesInArraySignals;

        /**
         * On by default: the compu method in the system signal's physical props is placed on the
         * new implementation data type, and those props are queued for clearing.
         */
        @ConfigValueBooleanDefault(defaultValue = true)
        private class MoveCompuMethodToImplDataType extends ConfigValueBoolean {
        }

        private MoveCompuMethodToImplDataType MoveCompuMethodToImplDataType;
    }

    ARPackage packageImplTypes;
    /**
     * Copied from the configuration at the start of apply so that patchISignal can check it for
     * each signal.
     */
    boolean m_SkipBaseTypesInArraySignals;
    /**
     * Insertion-ordered set, so props shared by several signals are queued and cleared only once.
     */
    Set<SwDataDefPropsConditional> m_CompuMethodProps = new LinkedHashSet<>();

    @Override
    public void apply(SystemModel systemModel) {
        m_SkipBaseTypesInArraySignals = (boolean) this.Configuration.SkipBaseTypesInArraySignals.getValue();

        for (SwBaseType baseType : systemModel.getElementsByType(SwBaseType.class)) {

            String arPath = EbUtil.getArPath(baseType.getARPackage());
            if (arPath.equals("/AUTOSAR_Platform/BaseTypes")) {
                // do not change base types in the definition
                continue;
            }

            // A matching reference is a props object; the element two containment levels above it
            // (an ISignal, CompositeNetworkRepresentation or SenderComSpec in the cases
            // patchBaseType handles) is recorded instead.
            Set<EObject> refs = EbUtil.findAllReferences(baseType);
            Set<EObject> baseTypeRefs = new LinkedHashSet<>();

            for (EObject ref : refs) {
                if ((ref instanceof SwDataDefPropsConditional)) {
                    EObject element = ref.eContainer().eContainer();
                    baseTypeRefs.add(element);

                } else if (ref instanceof ARPackage) {
                    // ignore

                } else if (ref instanceof SwTextProps) {
                    // ignore
                } else {
                    // Such referrers are not added to baseTypeRefs, so patchBaseType does not
                    // count them as uses.
                    Log.get().DebugWarning("Unhandled Ref: " + EbUtil.unwrapSplitableObject(ref).getClass().getSimpleName());
                }
            }

            // The result is ignored; failures are already recorded through incErrorCount or the
            // log.
            patchBaseType(baseType, baseTypeRefs);
        }
        // compu methods moved to implementation data types are removed from the system signals
        // once every signal has been patched
        for (SwDataDefPropsConditional props : m_CompuMethodProps) {
            // Clearing is deferred because several ISignals can share one SystemSignal's props,
            // and patchISignal reads the compu method from them for each signal; clearing earlier
            // would leave later signals without it.
            props.setCompuMethod(null);
        }
        // Emptied so that a repeated apply starts with nothing queued.
        m_CompuMethodProps.clear();
    }

    ImplementationDataTypeFactory implementationDataTypeFactory;

    /**
     * Created on first use and reused for every new type; all of them go into the
     * /ImplementationDataTypes package, which is obtained or created through m_Model.
     */
    private ImplementationDataTypeFactory getImplementationDataTypeFactory() {

        if (implementationDataTypeFactory == null) {
            implementationDataTypeFactory = new ImplementationDataTypeFactory();
            implementationDataTypeFactory.ARPackage(m_Model.getOrCreatePackage("/ImplementationDataTypes"));
        }

        return implementationDataTypeFactory;
    }

    /**
     * Returns true when the type is deleted as unused, skipped as non-communication, or replaced;
     * returns false for a category other than FIXED_LENGTH, UCS-2 encoding, a size that cannot
     * become a byte array, or no matching model base type. The unused check runs before the
     * category check, so an unused type is deleted whatever its category.
     */
    private boolean patchBaseType(SwBaseType baseType, Set<EObject> baseTypeRefs) {
        Long size = null;

        // Assumes a direct definition; the encoding string drives the choice made further down.
        BaseTypeDirectDefinition btDef = (BaseTypeDirectDefinition) baseType.getBaseTypeDefinition();
        String encoding = btDef.getBaseTypeEncoding();

        if (baseTypeRefs.isEmpty()) {
            Log.get().Info("Deleting unused BaseType '" + baseType.getShortName() + "'");
            EbUtil.delete(baseType);
            return true;
        }

        if (!baseType.getCategory().equals("FIXED_LENGTH")) {
            Log.get().log(Log.LogType.Error, "baseType is not FIXED_LENGTH: " + EbUtil.getArPath(baseType));
            incErrorCount();
            return false;
        }

        // Signals are taken directly from an ISignal or found through the system signal mapped to
        // a composite representation or sender com spec.
        Set<ISignal> iSignals = new LinkedHashSet<>();
        for (EObject baseTypeRef : baseTypeRefs) {
            if (baseTypeRef instanceof ISignal) {
                iSignals.add((ISignal) baseTypeRef);
            } else if (baseTypeRef instanceof CompositeNetworkRepresentation) {
                iSignals.addAll(getISignals((CompositeNetworkRepresentation) baseTypeRef));
            } else if (baseTypeRef instanceof SenderComSpec) {
                iSignals.addAll(getISignals((SenderComSpec) baseTypeRef));
            } else {
                Log.get().Debug("Unhandled Ref: " + baseTypeRef.getClass().getSimpleName());
            }
        }

        boolean isByteArray = false;
        // Base types that reach no ISignal are left as they are, neither replaced nor deleted.
        if (iSignals.isEmpty()) {
            Log.get().Info("Ignoring Non Communication base type : " + EbUtil.getArPath(baseType));
            return true;
        }

        // Without an explicit size, the first signal decides: its length, or 8 for a transforming
        // signal. For example, a signal of length 12 gives size 12.
        if (btDef.isSetBaseTypeSize())
            size = btDef.getBaseTypeSize();
        else {
            for (ISignal iSignal : iSignals) {
                if (iSignal.getDataTypePolicy() != DataTypePolicyEnum.TRANSFORMING_ISIGNAL) {
                    size = (long) iSignal.getLength();
                } else {
                    // TransformingISignals do not have the length set
                    size = 8L;
                }
                break;
            }
            if (size != null)
                Log.get().Warning("No size defined for base type " + EbUtil.getArPath(baseType) + " Using signal size instead: " + size);
            else
                Log.get().Error("No size defined for base type " + EbUtil.getArPath(baseType) + " Failed to use signal size as no signal was found");

        }

        // Empty encoding becomes NONE; the three text encodings force an 8-bit NONE element type
        // and a byte array, so UTF-8 of size 64 becomes size 8; BOOLEAN becomes NONE; UCS-2
        // returns false without counting an error; any other encoding is kept.
        if (encoding.isEmpty()) {
            Log.get().Warning("Missing encoding, assuming NONE:" + EbUtil.getArPath(baseType));
            encoding = "NONE";
        } else if (encoding.equals("UTF-8") || encoding.equals("WINDOWS-1252") || encoding.equals("ISO-8859-1")) {
            size = 8L;
            encoding = "NONE";
            isByteArray = true;
        } else if (encoding.equals("BOOLEAN")) {
            encoding = "NONE";
        } else if (encoding.equals("UCS-2")) {
            Log.get().Debug("Unsupported base type with encoding UCS-2");
            return false;
        }

        // Sizes above 64, or above 32 when No64BitSupport is set, become arrays of 8-bit elements.
        // With No64BitSupport, size 40 passes 40 % 8 == 0 and becomes a byte array, while size 36
        // is counted as an error.
        if ((((boolean) this.getRootConfiguration().No64BitSupport.getValue() && size > 32) || size > 64)) {
            if (size % 8 != 0) {
                Log.get().Error("Could not convert base type to byte array:" + EbUtil.getArPath(baseType));
                incErrorCount();
                return false;
            }
            encoding = "NONE";
            size = 8L;
            isByteArray = true;
        }

        // The replacement is looked up in the model by the final size and encoding; the element
        // type of a byte array is the 8-bit NONE type.
        SwBaseType newBaseType = m_Model.getBaseType(size, encoding);
        if (newBaseType == null) {
            Log.get().log(Log.LogType.Error, "Could not calculate new base type for : " + EbUtil.getArPath(baseType) + " " + encoding + ":" + size);
            incErrorCount();
            return false;
        }

        // Signals are patched while the old base type still exists, because patchISignal copies
        // its admin data, description and annotations.
        for (ISignal iSignal : iSignals) {
            patchISignal(iSignal, baseType, newBaseType, isByteArray);
        }

        Log.get().Info("Replacing references of base type '" + baseType.getShortName() + "' to a new base type '" + newBaseType.getShortName() + "'");
        // All remaining references are redirected before the delete, so nothing is left pointing
        // at the removed type.
        EbUtil.replaceReferences(baseType, newBaseType);

        Log.get().Info("Deleting baseType : '" + baseType.getShortName() + "'");
        EbUtil.delete(baseType);

        incPatchCount();
        return true;
    }

    /**
     * Works only when the leaf element has no context data prototypes. It takes the first
     * SenderRecRecordElementMapping that references the target prototype and returns the ISignals
     * of that mapping's system signal; otherwise it returns an empty set.
     */
    private static Set<ISignal> getISignals(CompositeNetworkRepresentation representation) {
        CompositeNetworkRepresentation compositeNetworkRepresentation = (CompositeNetworkRepresentation) representation;

        if (compositeNetworkRepresentation.getLeafElement().getContextDataPrototypes().isEmpty()) {
            ApplicationCompositeElementDataPrototype dataPrototype = compositeNetworkRepresentation.getLeafElement().getTargetDataPrototype();
            for (SenderRecRecordElementMapping ref : EbUtil.findAllReferences(dataPrototype, SenderRecRecordElementMapping.class)) {
                SystemSignal sysSignal = ref.getSystemSignal();
                return EbUtil.findAllReferences(sysSignal, ISignal.class);
            }
        } else {
            Log.get().Debug("Unsupported mapping for CompositeNetworkRepresentation and ISignal");
        }
        return new LinkedHashSet<ISignal>();
    }

    private static Set<ISignal> getISignals(SenderComSpec comSpec) {
        SenderComSpec senderComSpec = (SenderComSpec) comSpec;
        AutosarDataPrototype dataElement = senderComSpec.getDataElement();
        // Skips instance refs that are not held by a SenderReceiverToSignalMapping and returns on
        // the first one that is, so later mappings are not looked at.
        for (VariableDataPrototypeInSystemInstanceRef mapping : EbUtil.findAllReferences(dataElement, VariableDataPrototypeInSystemInstanceRef.class)) {
            if (mapping.eContainer() instanceof SenderReceiverToSignalMapping) {
                SystemSignal sysSignal = ((SenderReceiverToSignalMapping) mapping.eContainer()).getSystemSignal();
                return EbUtil.findAllReferences(sysSignal, ISignal.class);
            }
        }

        return new LinkedHashSet<ISignal>();
    }

    /**
     * Changes only signals that have network representation props, giving each a new
     * implementation data type named DT_ plus its short name within the name limit. It always
     * returns true.
     */
    private boolean patchISignal(ISignal signal, SwBaseType baseType, SwBaseType newBaseType, boolean isByteArray) {
        SwDataDefPropsConditional networkProps = EbUtil.getSwDataDefProps(signal);

        if (networkProps != null) {

            /**
                 Create new implementation data type on patched signals
                 */

            String typeName = EbUtil.reduceShortNameToLimit("DT_" + signal.getShortName());
            ImplementationDataType newImplType;
            // The model's implementation type for newBaseType becomes the element type of the
            // array, or the type the new scalar type is based on.
            ImplementationDataType arImplType = m_Model.getImplType(newBaseType);

            if (isByteArray) {
                // The array length is the signal length divided by 8 in integer arithmetic, so a
                // 64-bit signal yields 8 elements.
                newImplType = (ImplementationDataType) this.getImplementationDataTypeFactory().New()
                        .ShortName(typeName)
                        .ArraySize((int) signal.getLength() / 8)
                        .ImplementationDataType(arImplType)
                        .create();

                // change signal type from Network to Array
                signal.setISignalType(ISignalTypeEnum.ARRAY);

                // drop an init value that is not an array value
                ValueSpecification initValue = signal.getInitValue();
                if (!(initValue instanceof ArrayValueSpecification)) {
                    signal.setInitValue(null);
                }

            } else {
                SwDataDefPropsConditional swDataDefPropsConditional = null;
                CompuMethod compuMethod = null;

                if (this.Configuration.MoveCompuMethodToImplDataType.getValue()) {
                    if (signal.getSystemSignal().getPhysicalProps() != null) {
                        // Only the first variant of the physical props is read.
                        swDataDefPropsConditional = (SwDataDefPropsConditional) signal.getSystemSignal().getPhysicalProps().getSwDataDefPropsVariants().get(0);

                        // check if computation method is set in SystemSignal
                        if (swDataDefPropsConditional.getCompuMethod() != null) {
                            compuMethod = swDataDefPropsConditional.getCompuMethod();
                        }
                    }
                }

                // compuMethod stays null when the option is off or the system signal carries none.
                newImplType = (ImplementationDataType) getImplementationDataTypeFactory().New()
                        .ShortName(typeName).ImplementationDataType(arImplType).CompuMethod(compuMethod).create();

                // if compu method was set at the system signal, delete it after all signals are patched
                if (swDataDefPropsConditional != null) {
                    // The props are queued whenever they were read, even with no compu method;
                    // setting null on them later changes nothing.
                    m_CompuMethodProps.add(swDataDefPropsConditional);
                }
            }

            // Admin data, description and annotations are copied here because the old base type is
            // deleted in patchBaseType afterwards.
            EbUtil.copyAdminData(baseType, newImplType);
            EbUtil.copyDescription(baseType, newImplType);
            EbUtil.copyAnnotations(baseType, newImplType);

            // With the option on, array signals, including those just converted above, do not get
            // newBaseType here; the implementation data type is set in both cases.
            if (m_SkipBaseTypesInArraySignals && (signal.getISignalType() == ISignalTypeEnum.ARRAY)) {
                // keep baseType
                Log.get().Debug("");
            } else {
                networkProps.setBaseType(newBaseType);
                Log.get().Info("Replaced with :" + EbUtil.getArPath(newBaseType));
            }
            networkProps.setImplementationDataType(newImplType);
            Log.get().Info("Replaced with :" + EbUtil.getArPath(newImplType));

            // Counted once per signal, in addition to the single count per base type in
            // patchBaseType.
            incPatchCount();
        }

        return true;
    }
}
