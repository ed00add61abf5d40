/*
 * Moves sender-receiver data elements that use end-to-end protection from application data types
 * onto implementation data types, and rewrites their ComSpec init values to match. apply visits
 * the data elements of every SenderReceiverInterface. For each element whose ComSpec reports
 * end-to-end protection, patchApplicationDataType recurses through record, array and primitive
 * application types. It creates or reuses implementation data types in one package and records
 * application-to-implementation pairs in a DataTypeMappingSet, created when first needed. Two maps
 * keep state across the whole run: one keyed by short name stops duplicate types and repeated
 * recursion, and one keyed by application type stops duplicate map entries. Afterwards,
 * application values inside record constants referenced by the element's ComSpecs are replaced
 * with numerical values.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.globalconstraints.DataConstrRule;
import autosar40.commonstructure.globalconstraints.InternalConstrs;
import autosar40.commonstructure.globalconstraints.PhysConstrs;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMap;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.artopcmd.common.factory.DataTypeMappingSetFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class PatchForImplementationDataTypes extends PatchBase {
    /**
     * Configurable short name of the package that holds every created implementation data type and
     * the mapping set; getImplementationDataTypePackage prefixes it with "/", so the default gives
     * "/NewDataType".
     */
    @ConfigValueStringDefault(defaultValue = "NewDataType")
    private class ARPackageName extends ConfigValueString {
    };

    ARPackageName ARPackageName;

    /**
     * Cache of implementation types keyed by the application type's short name, so two application
     * types with the same short name share one implementation type. Records and arrays add their
     * entry before recursing into children, so a nested type with a name already seen is returned
     * from here instead of being built again.
     */
    HashMap<String, ImplementationDataType> implementationDataTypeMap = new HashMap<String, ImplementationDataType>();
    /**
     * Keyed by the application type object rather than its name; addToDataTypeMappingSet keeps
     * only the first map per application type, so the first implementation type paired with it
     * stays.
     */
    HashMap<ApplicationDataType, DataTypeMap> dataTypeMapSet = new HashMap<ApplicationDataType, DataTypeMap>();

    /**
     * Stays null until getDataMappingSet first needs it, so no mapping set is created when no
     * element is patched.
     */
    DataTypeMappingSet dataTypeMappingSet;

    /**
     * Configurable short name given to the created DataTypeMappingSet.
     */
    @ConfigValueStringDefault(defaultValue = "DataTypeMappingSet")
    private class DataTypeMappingSetName extends ConfigValueString {
    };

    DataTypeMappingSetName DataTypeMappingSetName;

    /**
     * Set at the start of apply; the package lookup and the base-type and implementation-type
     * lookups all read it, so they must only run after apply has stored it.
     */
    private SystemModel model;

    /**
     * Decides from the first reference that is a nonqueued receiver or sender ComSpec; later
     * references are never examined. It returns true only when that ComSpec has the end-to-end
     * flag and its mixed text equals "true" exactly (case-sensitive). It returns false when no
     * such ComSpec references the element.
     */
    boolean checkE2Eusage(VariableDataPrototype element) {
        for (EObject ref : EbUtil.findAllReferences(element)) {
            if (ref instanceof NonqueuedReceiverComSpec) {
                return (((NonqueuedReceiverComSpec) ref).getUsesEndToEndProtection() != null)
                        && (((NonqueuedReceiverComSpec) ref).getUsesEndToEndProtection().getMixedText().equals("true"));
            } else if (ref instanceof NonqueuedSenderComSpec) {
                return (((NonqueuedSenderComSpec) ref).getUsesEndToEndProtection() != null)
                        && (((NonqueuedSenderComSpec) ref).getUsesEndToEndProtection().getMixedText().equals("true"));
            }
        }
        return false;
    }

    ARPackage m_PackageImplTypes;

    /**
     * Created on first call in the resource of the model's first ARXML file, then reused, so all
     * new types land in one package; at least one ARXML file must be loaded.
     */
    private ARPackage getImplementationDataTypePackage() {
        if (m_PackageImplTypes == null) {
            Resource resource = ((SystemModelBase.ArxmlFile) model.getArxmlFiles().get(0)).resource;
            m_PackageImplTypes = model.getOrCreatePackage("/" + ARPackageName.getValue(), resource);
        }
        return m_PackageImplTypes;
    }

    /**
     * The mapping set is created inside the implementation-type package under the configured name
     * on first use and reused afterwards.
     */
    private DataTypeMappingSet getDataMappingSet() {
        if (dataTypeMappingSet == null) {
            dataTypeMappingSet = (DataTypeMappingSet) new DataTypeMappingSetFactory()
                    .ShortName(DataTypeMappingSetName.getValue())
                    .ARPackage(getImplementationDataTypePackage()).create();
        }
        return dataTypeMappingSet;
    }

    @Override
    public void apply(SystemModel model) {
        // Stored before any helper runs because the package and base-type lookups read it.
        this.model = model;
        for (SenderReceiverInterface senderReceiverInterface : model().getElementsByType(SenderReceiverInterface.class, false)) {
            for (VariableDataPrototype element : senderReceiverInterface.getDataElements()) {
                // Elements without end-to-end usage keep both their type and their init values
                // untouched.
                if (checkE2Eusage(element)) {
                    /*For each swInterface that is used in any E2E communication, determine the type.
                     * This type might be a primitive CDT - might be harder, we have to substitute
                     * a created(or already existing) ImpDT!
                     * If the type is complex (record or array) we need to create a new struct with
                     * all underlying types
                     * then, we replace the leaf-types with these new ImpDTs on those records*/
                    Log.get().Info("Patching type of: " + EbUtil.getArPath(element));
                    // Read before retyping, because the conversion works from the application type
                    // the element has now.
                    AutosarDataType autosarDataType = element.getType();
                    ImplementationDataType newImpType = patchApplicationDataType(autosarDataType);

                    /*Now that we have created an type, change the element to use the newly
                     * created implementationDataType*/
                    if (newImpType != null) {
                        // A null result, for example when the element already has an
                        // implementation type, leaves the type as it is, but the ComSpec init
                        // values below are still patched.
                        element.setType(newImpType);
                    }

                    /*Then we need to find the direct consumer of the type - and change them
                     * to the newly created one*/
                    patchImpactingPortPrototypes(element);
                } else {
                    Log.get().Debug("Non E2E Usage Element: " + EbUtil.getArPath(element));
                }
            }
        }
    }

    /**
     * Dispatches on the three application type kinds; recursive calls from records and arrays come
     * back here, so every nested application type also gets its own map entry. Any other type
     * returns null after logging.
     */
    private ImplementationDataType patchApplicationDataType(AutosarDataType autosarDataType) {
        ImplementationDataType newImpType = null;
        if (autosarDataType instanceof ApplicationRecordDataType) {
            ApplicationRecordDataType applicationRecordDataType = (ApplicationRecordDataType) autosarDataType;
            newImpType = patchApplicationRecordType(applicationRecordDataType);
            if (null != newImpType) {
                addToDataTypeMappingSet(newImpType, applicationRecordDataType);
            }
        } else if (autosarDataType instanceof ApplicationPrimitiveDataType) {
            ApplicationPrimitiveDataType appPrimitiveDataType = (ApplicationPrimitiveDataType) autosarDataType;
            newImpType = patchApplicationPrimitiveDataType(appPrimitiveDataType);
            if (null != newImpType) {
                addToDataTypeMappingSet(newImpType, appPrimitiveDataType);
            }
        } else if (autosarDataType instanceof ApplicationArrayDataType) {
            ApplicationArrayDataType applicationArrayDataType = (ApplicationArrayDataType) autosarDataType;
            newImpType = patchApplicationArrayDataType(applicationArrayDataType);
            if (null != newImpType) {
                addToDataTypeMappingSet(newImpType, applicationArrayDataType);
            }
        } else {
            // Types that are not application record, primitive or array types, such as an
            // implementation data type, are logged and left unchanged.
            Log.get().Info("Unhandled autosarDataTypeShortName: " + autosarDataType.getShortName());
            Log.get().Info("Unhandled type: " + autosarDataType.getClass().getSimpleName());
        }
        return newImpType;
    }

    /**
     * Add a map entry between application and implementation data type, if none exists yet
     * 
     * @param newImpType The newly created ImplementationDataType
     * @param appDataType The existing ApplicationDataType
     * 
     */
    private void addToDataTypeMappingSet(ImplementationDataType newImpType, ApplicationDataType appDataType) {
        // Repeated conversions of the same application type, for example one reached both directly
        // and as a record child, add no second map.
        if (!dataTypeMapSet.containsKey(appDataType)) {
            DataTypeMap dataTypeMap = Autosar40Factory.eINSTANCE.createDataTypeMap();
            dataTypeMap.setApplicationDataType(appDataType);
            dataTypeMap.setImplementationDataType(newImpType);
            // Linking the map to the set creates the set, and its package, the first time a map is
            // added.
            dataTypeMap.setDataTypeMappingSet(getDataMappingSet());
            dataTypeMapSet.put(appDataType, dataTypeMap);
        }
    }

    /**
     * Builds an "ARRAY" implementation type named after the application array, holding one
     * TYPE_REFERENCE sub-element. The sub-element copies the element's maximum count and size
     * semantics and refers to the converted element type through its data def props. Later calls
     * with the same short name return the cached type without rebuilding it.
     */
    private ImplementationDataType patchApplicationArrayDataType(ApplicationArrayDataType applicationArrayDataType) {
        ImplementationDataType implDataType = null;
        String autosarDataTypeShortName = applicationArrayDataType.getShortName();
        if (!implementationDataTypeMap.containsKey(autosarDataTypeShortName)) {
            implDataType = createImplementationDataType(autosarDataTypeShortName, "ARRAY");
            // Cached before the element type is converted, so an element type with the same short
            // name resolves to this array instead of recursing again.
            implementationDataTypeMap.put(autosarDataTypeShortName, implDataType);
            ApplicationArrayElement appElement = applicationArrayDataType.getElement();
            ImplementationDataTypeElement impElement = Autosar40Factory.eINSTANCE.createImplementationDataTypeElement();
            impElement.unsetUuid();
            impElement.setShortName(appElement.getShortName());
            String category = "TYPE_REFERENCE";
            impElement.setCategory(category);
            // A maximum of 8 elements, for example, gives an array size of 8 on the implementation
            // element.
            impElement.setArraySize(appElement.getMaxNumberOfElements());
            impElement.setArraySizeSemantics(appElement.getArraySizeSemantics());
            implDataType.getSubElements().add(impElement);
            // System mappings that pointed at the application array element are redirected to the
            // new implementation element, so they stay valid after the data element is retyped.
            for (SenderRecRecordElementMapping mapping : EbUtil.findAllReferences(appElement,
                    SenderRecRecordElementMapping.class)) {
                mapping.setImplementationRecordElement(impElement);
            }

            ApplicationDataType appDataType = appElement.getType();
            // When the element type cannot be converted, the result is null and the sub-element
            // gets no type reference.
            ImplementationDataType patchedImplDataType = patchApplicationDataType(appDataType);
            if (null != patchedImplDataType && implDataType != null) {
                SwDataDefPropsConditional impCondProps = EbUtil.createSwDataDefProps(impElement);
                impCondProps.setImplementationDataType(patchedImplDataType);
            }
        } else {
            implDataType = implementationDataTypeMap.get(autosarDataTypeShortName);
        }
        return implDataType;
    }

    /**
     * Create an ImplementationDataType for the given ApplicationPrimitiveDataType.
     * Its data props are derived from the constraints of the application type.
     * 
     * @param applicationPrimitiveDataType
     * 
     */
    private ImplementationDataType patchApplicationPrimitiveDataType(
            ApplicationPrimitiveDataType applicationPrimitiveDataType) {
        // Primitive types are cached by short name like records and arrays; a cache hit skips
        // creating the type and its data def props.
        ImplementationDataType implementationDataType = null;
        String applicationPrimitiveDataTypeShortName = applicationPrimitiveDataType.getShortName();

        if (!implementationDataTypeMap.containsKey(applicationPrimitiveDataTypeShortName)) {
            String category = "TYPE_REFERENCE";
            implementationDataType = createImplementationDataType(applicationPrimitiveDataTypeShortName, category);
            // Data def props are created on the new type before being filled, so they exist even
            // when the application type has no usable constraint.
            SwDataDefPropsConditional dataProps = EbUtil.createSwDataDefProps(implementationDataType);
            SwDataDefProps appDataDefProps = applicationPrimitiveDataType.getSwDataDefProps();
            constructNewSwDataDefProps(appDataDefProps, dataProps, applicationPrimitiveDataTypeShortName,
                    category);
            implementationDataTypeMap.put(applicationPrimitiveDataTypeShortName, implementationDataType);
        } else {
            implementationDataType = implementationDataTypeMap.get(applicationPrimitiveDataTypeShortName);
        }
        return implementationDataType;
    }

    /**
     * Copies the data constraint and compu method from the first variant of the application props
     * and derives a base type from the first constraint rule. For category TYPE_REFERENCE it
     * stores the model's implementation type for that base type; for VALUE it stores the base type
     * directly. With no props, no variants or no constraint, dataProps is returned as it was
     * passed in.
     */
    private SwDataDefPropsConditional constructNewSwDataDefProps(SwDataDefProps appDataDefProps, SwDataDefPropsConditional dataProps,
            String applicationPrimitiveDataTypeShortName, String category) {
        if ((appDataDefProps != null) && (!appDataDefProps.getSwDataDefPropsVariants().isEmpty())) {
            // Only the first SwDataDefPropsVariant of the application props is considered
            SwDataDefPropsConditional appCondData = appDataDefProps.getSwDataDefPropsVariants().get(0);
            DataConstr appDataConstr = appCondData.getDataConstr();
            if (appDataConstr != null) {
                dataProps.setDataConstr(appDataConstr);
                dataProps.setCompuMethod(appCondData.getCompuMethod());
                EList<DataConstrRule> dataConstrRules = appDataConstr.getDataConstrRules();
                // Only the first rule's limits decide the base type; any later rules are copied
                // with the constraint but not evaluated.
                if (!dataConstrRules.isEmpty()) {
                    DataConstrRule dataConstrRule = dataConstrRules.get(0);
                    SwBaseType swBaseType = getSwBaseTypeUsingDataConstrRuleLimits(applicationPrimitiveDataTypeShortName,
                            dataConstrRule, appCondData.getCompuMethod());
                    if (swBaseType != null) {
                        if ("TYPE_REFERENCE".equalsIgnoreCase(category)) {
                            // change the type of the new implementationDataElement
                            ImplementationDataType implementationDataType = model.getImplType(swBaseType);
                            dataProps.setImplementationDataType(implementationDataType);
                        } else if ("VALUE".equalsIgnoreCase(category)) {
                            dataProps.setBaseType(swBaseType);
                        }
                    }
                }
            }
        }
        return dataProps;
    }

    /**
     * Builds a "STRUCTURE" implementation type with one TYPE_REFERENCE sub-element per application
     * record element, in the same order. Each sub-element takes its props from the child's own
     * constraints, and otherwise refers to the converted child type. A short name already in the
     * cache returns the earlier type without touching its sub-elements.
     */
    private ImplementationDataType patchApplicationRecordType(ApplicationRecordDataType applicationRecordDataType) {
        ImplementationDataType newImpType = null;
        String autosarDataTypeShortName = applicationRecordDataType.getShortName();
        if (!implementationDataTypeMap.containsKey(autosarDataTypeShortName)) {
            newImpType = createImplementationDataType(autosarDataTypeShortName, "STRUCTURE");
            // Cached before the children are converted, so a child type that reuses this short
            // name stops the recursion here.
            implementationDataTypeMap.put(autosarDataTypeShortName, newImpType);
            for (ApplicationRecordElement child : applicationRecordDataType.getElements()) {
                ImplementationDataTypeElement impElement = Autosar40Factory.eINSTANCE
                        .createImplementationDataTypeElement();
                impElement.unsetUuid();
                String applicationDataTypeElementName = child.getShortName();
                String category = "TYPE_REFERENCE";
                impElement.setShortName(applicationDataTypeElementName);
                impElement.setCategory(category);
                newImpType.getSubElements().add(impElement);
                for (SenderRecRecordElementMapping mapping : EbUtil.findAllReferences(child,
                        SenderRecRecordElementMapping.class)) {
                    // System mappings that referenced the application record element now refer to
                    // the matching implementation sub-element.
                    mapping.setImplementationRecordElement(impElement);
                }
                SwDataDefPropsConditional dataProps = EbUtil.createSwDataDefProps(impElement);
                SwDataDefProps appDataDefProps = child.getSwDataDefProps();

                // May already set an implementation type from the child's constraint limits; the
                // return value is not needed because dataProps is filled in place.
                constructNewSwDataDefProps(appDataDefProps, dataProps, applicationDataTypeElementName,
                        category);
                ApplicationDataType appDataType = child.getType();

                // Called even when the constraints already chose a type, so the child's
                // application type still gets its own implementation type and map entry; the
                // result is used only when the constraints chose none.
                ImplementationDataType implementationDataType = patchApplicationDataType(appDataType);
                if (dataProps.getImplementationDataType() == null) {
                    dataProps.setImplementationDataType(implementationDataType);
                }
            }
        } else {
            return implementationDataTypeMap.get(autosarDataTypeShortName);
        }

        return newImpType;
    }

    /**
     * From the given data constraint rule, take the limit values and determine
     * a baseType that fits them, based on the internal/phys constraints.
     * This step still ignores the different rule types.
     * If there are only Physical constraints, use the CompuMethod to calculate the Internal constraints,
     * as we need Limit values of type Integer. If we can't find an integer after the calculation, we
     * return a SwBaseType for float.
     * 
     * @param applicationDataTypeShortName
     * @param dataConstrRule
     * @param compuMethod
     */
    private SwBaseType getSwBaseTypeUsingDataConstrRuleLimits(String applicationDataTypeShortName,
            DataConstrRule dataConstrRule, CompuMethod compuMethod) {
        // Chooses limits from internal constraints first, then from compu scales, then from a
        // rational formula applied to the physical limits, and finally from the raw physical
        // limits. Two integer limits give an integer base type sized by EbUtil and signed when the
        // lower limit is negative. Non-integer numbers give a 32-bit IEEE754 type. Missing or
        // unparsable limits give null.
        SwBaseType swBaseType = null;
        InternalConstrs internalConstrs = dataConstrRule.getInternalConstrs();
        PhysConstrs physConstrs = dataConstrRule.getPhysConstrs();
        String lowerLimit = null;
        String upperLimit = null;
        // Internal constraints take priority: when present, the physical constraints and the compu
        // method are never consulted, even if an internal limit is missing.
        if (internalConstrs != null) {
            // A missing limit stays null, which later makes the method return null.
            lowerLimit = internalConstrs.getLowerLimit() != null ? internalConstrs.getLowerLimit().gGetValue() : null;
            upperLimit = internalConstrs.getUpperLimit() != null ? internalConstrs.getUpperLimit().gGetValue() : null;
        } else if (physConstrs != null) {
            EList<CompuScale> compuScales = EbUtil.getCompuScales(compuMethod);
            if ((compuScales != null) && (!compuScales.isEmpty())) {
                //the last scale that has both limits set wins
                for (CompuScale compuScale : compuScales) {
                    if (compuScale == null) {
                        //we have a broken compuMethod, stop here
                        break;
                    }
                    String compuScaleLowerLimit = compuScale.getLowerLimit() != null ? compuScale.getLowerLimit().gGetValue() : null;
                    String compuScaleUpperLimit = compuScale.getUpperLimit() != null ? compuScale.getUpperLimit().gGetValue() : null;
                    // A scale with only one limit set contributes nothing here.
                    if ((compuScaleLowerLimit != null) && (compuScaleUpperLimit != null)) {
                        lowerLimit = compuScaleLowerLimit;
                        upperLimit = compuScaleUpperLimit;
                    }
                    // we only can create compu-Values out of CompuRationalCoeffs
                    if ((lowerLimit == null) && (upperLimit == null)) {
                        CompuScaleContents compuScaleContent = compuScale.getCompuScaleContents();
                        if (compuScaleContent instanceof CompuScaleRationalFormula) {
                            CompuRationalCoeffs compuRationalCoeffs = ((CompuScaleRationalFormula) compuScaleContent).getCompuRationalCoeffs();
                            EList<NumericalValueVariationPoint> vs = compuRationalCoeffs.getCompuNumerator().getVs();
                            // Needs at least two numerator values plus both physical limits;
                            // otherwise this scale leaves the limits null.
                            if (vs.size() > 1 && physConstrs.getLowerLimit() != null && physConstrs.getUpperLimit() != null) {
                                //we have at least 0 and 1 for compu
                                //use vs 0 as intercept ... ( = x )
                                //and vs 1 as slope. ( = y )
                                try {
                                    // Only the numerator values are read: the first as intercept,
                                    // the second as slope. For example, intercept 10, slope 2 and
                                    // physical limits -10 and 50 give internal limits "-10" and
                                    // "20".
                                    float intercept = Float.parseFloat(vs.get(0).getMixedText());
                                    float slope = Float.parseFloat(vs.get(1).getMixedText());

                                    //for our limits, we subtract intercept first
                                    //then divide by slope
                                    float physLower = Float.parseFloat(physConstrs.getLowerLimit().gGetValue());
                                    float physUpper = Float.parseFloat(physConstrs.getUpperLimit().gGetValue());
                                    // Worked example: intercept 0, slope 0.5 and physical limits 0
                                    // and 100 give internal limits "0" and "200": a whole value is
                                    // written without the decimal part or exponent that
                                    // String.valueOf gives a float, so the integer parse below takes
                                    // it, while "2.5" still leads to the float base type.
                                    lowerLimit = new BigDecimal(String.valueOf((physLower - intercept) / slope)).stripTrailingZeros().toPlainString();
                                    // A slope of 0 with a physical limit unequal to the intercept
                                    // gives an infinite float, whose text "Infinity" makes
                                    // BigDecimal throw; the catch below then logs it and the
                                    // limits stay null.
                                    upperLimit = new BigDecimal(String.valueOf((physUpper - intercept) / slope)).stripTrailingZeros().toPlainString();
                                } catch (NumberFormatException e) {
                                    // On a parse failure this scale sets no limits, but a later
                                    // scale can still supply them.
                                    Log.get().Error(
                                            "Unable to parse CompuNumerators for CompuMethod : "
                                                    + compuMethod.getShortName());
                                }

                            }
                        }
                    }
                }
            } else {
                //No CompuMethod scales: the physical constraints are used as internal constraints
                lowerLimit = physConstrs.getLowerLimit() != null ? physConstrs.getLowerLimit().gGetValue() : null;
                // Physical values are used unchanged as internal limits, for example 0 and 255
                // become the integer limits "0" and "255".
                upperLimit = physConstrs.getUpperLimit() != null ? physConstrs.getUpperLimit().gGetValue() : null;
                Log.get().Warning(
                        "No CompuMethod using Physical Constraints as Internal Constraints calculating for : "
                                + applicationDataTypeShortName);

            }
        }
        // Both limits are required; with either one missing, no base type is chosen and the caller
        // falls back to converting the child type, if it does so.
        if (lowerLimit != null && upperLimit != null) {
            try {
                // These parses only test the format. A decimal such as "2.5", or a value outside
                // the int range such as "4294967295", throws and takes the float path.
                Integer.parseInt(lowerLimit);
                Integer.parseInt(upperLimit);
                Double dLowerLimit = new Double(lowerLimit);
                // A negative lower limit, for example -10, selects a signed encoding; 0 and above
                // select an unsigned one.
                boolean valueEncoding = (dLowerLimit < 0);
                Double dUpperLimit = new Double(upperLimit);
                // The size comes from both limits, so a range of -10 to 20 and a range of 0 to 20
                // may get different sizes.
                Long dataTypeSize = EbUtil.calculateDataTypeSize(dLowerLimit, dUpperLimit);

                swBaseType = model.getBaseType(dataTypeSize, valueEncoding);
            } catch (NumberFormatException nfe) {//Value is not Integer now check if it is Float
                try {
                    Float.parseFloat(lowerLimit);
                    Float.parseFloat(upperLimit);
                    // Every non-integer but numeric limit pair maps to the same 32-bit IEEE754
                    // base type, whatever the range.
                    swBaseType = model.getBaseType(32L, "IEEE754");
                } catch (NumberFormatException nfe1) {//Value is not Float either
                    Log.get().Error("Lower Limit or Upper Limit is neither Integer nor Float, unsupported data type.");
                    // The error is counted and null is returned, so the caller leaves the type
                    // reference unset.
                    incErrorCount();
                }
            }
        }
        return swBaseType;
    }

    /**
     * Gets or creates an ImplementationDataType given by name + category.
     * returns the found/created ImplementationDataType
     * 
     * @param name
     * @param category Autosar category e.g. "STRUCTURE" or "ARRAY"
     * @return the found or created ImplementationDataType
     */
    private ImplementationDataType createImplementationDataType(String name, String category) {

        // The AtomicBoolean serves as an output flag that EbUtil sets when it created a new type,
        // so reused types are not counted as patches.
        AtomicBoolean created = new AtomicBoolean(false);
        // A type already in the package with this name is returned instead of a new one.
        ImplementationDataType dataType = EbUtil.getOrCreateImplementationDataType(getImplementationDataTypePackage(),
                name, category, created);
        if (created.get()) {
            incPatchCount();
        }
        return dataType;
    }

    /**
     * For the sender and receiver ComSpecs referencing the given element,
     * patch their init values
     * 
     * @param element
     */
    private void patchImpactingPortPrototypes(VariableDataPrototype element) {
        // Covers every sender and receiver ComSpec that references the element, not only the first
        // one that checkE2Eusage examined.
        for (NonqueuedSenderComSpec prov : EbUtil.findAllReferences(element,
                NonqueuedSenderComSpec.class)) {
            ValueSpecification valueSpecification = prov.getInitValue();
            AutosarDataType type = prov.getDataElement().getType();
            patchNumValueAndConstSepc(valueSpecification, type);
        }
        for (NonqueuedReceiverComSpec req : EbUtil.findAllReferences(element,
                NonqueuedReceiverComSpec.class)) {
            ValueSpecification valueSpecification = req.getInitValue();
            AutosarDataType type = req.getDataElement().getType();
            patchNumValueAndConstSepc(valueSpecification, type);
        }
    }

    /**
     * if valueSpecification is of type ConstantReference 
     * and the constant referenced has a record value specification 
     * then replaceAppValSpecByNumValSpec
     * 
     * @param valueSpecification
     * @param type
     */
    private void patchNumValueAndConstSepc(ValueSpecification valueSpecification,
            AutosarDataType type) {
        // Only init values given as constant references are patched; inline values and null init
        // values are left as they are.
        if (valueSpecification instanceof ConstantReference) {
            ConstantSpecification constSpecification = ((ConstantReference) valueSpecification).getConstant();
            // A reference without a target constant is skipped.
            if (null != constSpecification) {
                ValueSpecification cstValueSpecification = constSpecification.getValueSpec();
                replaceAppValSpecByNumValSpec(cstValueSpecification);
            }
        }
    }

    // have a constant reference, lets see if we find a record Value Specification
    // , if so, search for ApplicationValueSpecifications, was there one? change!
    private void replaceAppValSpecByNumValSpec(ValueSpecification cstValueSpecification) {
        // Only the direct fields of a top-level record constant are examined; values nested inside
        // inner records or arrays keep their application form.
        if (cstValueSpecification instanceof RecordValueSpecification) {
            ListIterator<ValueSpecification> it = ((RecordValueSpecification) cstValueSpecification).getFields()
                    .listIterator();
            while (it.hasNext()) {
                ValueSpecification next = it.next();
                if (next instanceof ApplicationValueSpecification) {
                    NumericalValueSpecification numVspec = EbUtil
                            .createNumValueSpecFromAppValueSpec((ApplicationValueSpecification) next);
                    // Removing through the iterator and then adding through it puts the numerical
                    // value in the same field position and avoids a
                    // ConcurrentModificationException; iteration continues with the field after
                    // the inserted one.
                    it.remove();
                    it.add(numVspec);
                    // Each replaced field counts as one patch, so one constant with three
                    // application fields adds three.
                    incPatchCount();
                }
            }
        }
    }
}
