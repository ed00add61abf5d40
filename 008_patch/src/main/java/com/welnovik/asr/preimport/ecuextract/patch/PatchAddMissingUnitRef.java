/*
 * Fills in the missing unit on the leaf values of constants. For every ConstantSpecification, the
 * value tree is walked in step with its data type: array values descend into the element type and
 * record fields into the element at the same index. An ApplicationValueSpecification whose
 * SwValueCont has no unit takes one from the SwDataDefProps of its primitive or implementation
 * type. The unit on the first variant is preferred; otherwise the unit of that variant's
 * CompuMethod is used. Set units and failures are counted through the PatchBase counters.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.units.Unit;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;

public class PatchAddMissingUnitRef extends PatchBase {

    @Override
    public void apply(SystemModel systemModel) {
        for (ConstantSpecification currentConstantSpecification : systemModel.getElementsByType(ConstantSpecification.class)) {
            AutosarDataType currentConstantDataType = EbUtil.getConstantDataType(currentConstantSpecification);

            // The error is counted, but the walk continues with a null type; any leaf reached this
            // way then fails at the unit step and counts a second error.
            if (currentConstantDataType == null) {
                this.incErrorCount();
            }

            this.processValueSpecification(currentConstantSpecification.getValueSpec(), currentConstantDataType);
        }
    }

    private void processValueSpecification(ValueSpecification currentValueSpecification, AutosarDataType currentConstantDataType) {
        // The same dispatch serves every level of the recursion, with the type narrowing at each
        // step.
        if (currentValueSpecification instanceof ArrayValueSpecification) {
            this.processArrayValueSepcification((ArrayValueSpecification) currentValueSpecification, currentConstantDataType);
        } else if (currentValueSpecification instanceof RecordValueSpecification) {
            this.processRecordValueSpecification((RecordValueSpecification) currentValueSpecification, currentConstantDataType);
        } else if (currentValueSpecification instanceof ApplicationValueSpecification) {
            this.processApplicationValueSpecification((ApplicationValueSpecification) currentValueSpecification, currentConstantDataType);
        } else {
            Log.get().Debug("Unhandled ValueSpecification : " + currentValueSpecification.getClass().getSimpleName());
        }
    }

    private void processArrayValueSepcification(ArrayValueSpecification currentArrayValueSpecification, AutosarDataType currentConstantDataType) {
        // Unlike arrays in the short-label patch, a non-array type here is logged at debug level,
        // and nothing is counted.
        if (currentConstantDataType instanceof ApplicationArrayDataType) {

            for (ValueSpecification arrayValueSpecElement : currentArrayValueSpecification.getElements()) {
                // All positions share one element type, so each element of the array is resolved
                // against the same type.
                ApplicationArrayElement applicationArrayElement = ((ApplicationArrayDataType) currentConstantDataType).getElement();
                if ((applicationArrayElement != null) && (applicationArrayElement.getType() != null)) {

                    this.processValueSpecification(arrayValueSpecElement, applicationArrayElement.getType());
                } else {
                    this.incErrorCount();
                    Log.get().Error("Invalid ApplicationArrayElement or applicationArrayElement.getType() of ApplicationArrayDataType : " +
                            currentConstantDataType.getShortName());
                }
            }
        } else {
            Log.get().Debug("Unhandled constantDataType : " +
                    (currentConstantDataType == null ? null : currentConstantDataType.getClass().getSimpleName()));
        }
    }

    private void processRecordValueSpecification(RecordValueSpecification currentRecordValueSpecification, AutosarDataType currentConstantDataType) {
        if (currentConstantDataType instanceof ApplicationRecordDataType) {

            EList<ApplicationRecordElement> applicationRecordElements = ((ApplicationRecordDataType) currentConstantDataType).getElements();
            EList<ValueSpecification> recordValueSpecFields = currentRecordValueSpecification.getFields();
            for (int i = 0; i < recordValueSpecFields.size(); i++) {
                if (i < applicationRecordElements.size()) {
                    // Fields are paired with record elements by index. Fields beyond the last
                    // element are counted as errors.
                    ApplicationRecordElement applicationRecordElement = applicationRecordElements.get(i);
                    if ((applicationRecordElement != null) && (applicationRecordElement.getType() != null)) {
                        this.processValueSpecification(recordValueSpecFields.get(i), applicationRecordElement.getType());
                    } else {
                        this.incErrorCount();
                        // The message names the record type, not the faulty element, because the
                        // element may be null.
                        Log.get().Error("Invalid applicationRecordElement or applicationRecordElement.getType() of ApplicationRecordDataType : " +
                                currentConstantDataType.getShortName());
                    }
                } else {
                    this.incErrorCount();
                    // Each field beyond the last element adds its own error. For example, 5 fields
                    // against 3 elements give 2 errors.
                    Log.get().Error("Unable to get ApplicationRecordElements from AutosarDataType : " + currentConstantDataType.getShortName());
                }
            }
        } else {
            Log.get().Debug("Unhandled constantDataType : " +
                    (currentConstantDataType == null ? null : currentConstantDataType.getClass().getSimpleName()));
        }
    }

    private void processApplicationValueSpecification(ApplicationValueSpecification currentApplicationValueSpecification, AutosarDataType constantDataType) {
        SwValueCont currentSwValueCont = currentApplicationValueSpecification.getSwValueCont();

        // Values that already carry a unit are left as they are, so a repeated run counts nothing
        // for them.
        if (currentSwValueCont.getUnit() == null) {
            SwDataDefProps currentSwDataDefProps = null;

            // Any other type reaching a leaf, such as an array or record type, or null, yields no
            // SwDataDefProps and ends in the error below.
            if (constantDataType instanceof ApplicationPrimitiveDataType) {
                currentSwDataDefProps = ((ApplicationPrimitiveDataType) constantDataType).getSwDataDefProps();

            } else if (constantDataType instanceof ImplementationDataType) {
                currentSwDataDefProps = ((ImplementationDataType) constantDataType).getSwDataDefProps();
            }
            if (currentSwDataDefProps != null) {
                Unit currentUnit = this.getUnitFromSwDataDefProps(currentSwDataDefProps);
                if (currentUnit != null) {
                    currentSwValueCont.setUnit(currentUnit);

                    Log.get().Debug("Added Unit to <SW-VALUE-CONT> of ApplicationValueSpecification : " + currentApplicationValueSpecification.getShortLabel());
                    this.incPatchCount();
                    // Returning here skips the error count below, which is reached only when no
                    // unit was set.
                    return;
                }
            }

            // When getUnitFromSwDataDefProps has already counted a missing CompuMethod or
            // CompuMethod unit, this adds a second error for the same value.
            this.incErrorCount();

            Log.get().Error("Unable to add Unit to <SW-VALUE-CONT> of ApplicationValueSpecification : " + currentApplicationValueSpecification.getShortLabel());
        }
    }

    /**
     * Only the first variant is read, and any further variants are ignored. A unit set on the
     * variant itself wins over the unit of its CompuMethod.
     */
    public Unit getUnitFromSwDataDefProps(SwDataDefProps currentSwDataDefProps) {
        EList<SwDataDefPropsConditional> swDataDefPropsVariants = currentSwDataDefProps.getSwDataDefPropsVariants();

        Iterator<SwDataDefPropsConditional> variants = swDataDefPropsVariants.iterator();
        if (variants.hasNext()) {
            SwDataDefPropsConditional swDataDefPropsConditional = variants.next();

            Unit unit = swDataDefPropsConditional.getUnit();
            if (unit != null) {
                return unit;
            } else {
                CompuMethod compuMethod = swDataDefPropsConditional.getCompuMethod();
                if (compuMethod == null) {
                    incErrorCount();
                    Log.get().Error("No Unit or CompuMethod in SwDataDefProps: " + EbUtil.getArPath(currentSwDataDefProps));

                    return null;
                }

                unit = compuMethod.getUnit();
                if (unit == null) {
                    incErrorCount();
                    Log.get().Error("No Unit in CompuMethod: " + EbUtil.getArPath(compuMethod));

                    return null;
                }

                return unit;
            }
        }

        // With no variants at all, null is returned without an error here; the caller's error
        // count covers this case.
        return null;
    }
}
