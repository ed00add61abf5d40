/*
 * Fills in missing short labels on the constant values that the system model ties to ports. For
 * every ConstantSpecification, the name of the first PortPrototype found above one of the
 * constant's referencing elements becomes the stem of the label. The value tree is then walked in
 * step with the constant's data type: each array position adds its index to the stem and each
 * record field adds its element's short name. Leaf ApplicationValueSpecifications that have no
 * label get one. Patches and errors are counted through the PatchBase counters.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class PatchAddMissingShortLabels extends PatchBase {

    @Override
    public void apply(SystemModel systemModel) {

        // The port name and the data type are looked up separately for each constant, and both go
        // into the same recursive walk.
        for (ConstantSpecification currentConstantSpecification : systemModel.getElementsByType(ConstantSpecification.class)) {
            ValueSpecification currentValueSpecification = currentConstantSpecification.getValueSpec();
            String currentPortPrototypeShortName = this.getPortPrototypeShortName(currentConstantSpecification);

            AutosarDataType currentConstantDataType = EbUtil.getConstantDataType(currentConstantSpecification);
            // After this error the walk still runs with a null type. Arrays are then skipped
            // because the type is not an ApplicationArrayDataType, and records only log a debug
            // message. A plain application value is still labelled, because labelling never reads
            // the type.
            if (currentConstantDataType == null) {
                this.incErrorCount();
            }

            this.processValueSpecification(currentValueSpecification, currentConstantDataType, currentPortPrototypeShortName);
        }
    }

    /** Applies short labels to ApplicationValueSpecifications that have none, like this:
     * PortPrototypeShortname_CONSTANT
     * In case of Array an Arrayposition index starting from 0 is added,
     * in case of Record the short name of the record element is added.
     * Example in case of Array: "PortPrototypeShortname_5_CONSTANT"
     * Constant string "_CONSTANT" has length 9.
     * So when portPrototypeShortName is longer than 118 it will be reduced to 118,
     * so that ShortLabel has length 127 at most.
     *
     * @param currentValueSpecification
     * @param currentConstantDataType the type of the given valuespecification
     * @param currentPortPrototypeShortName */

    private void processValueSpecification(ValueSpecification currentValueSpecification, AutosarDataType currentConstantDataType, String currentPortPrototypeShortName) {
        // A null name means no referencing element sits under a PortPrototype. This check runs on
        // every level of the recursion, but only the top call can see null, since the recursive
        // calls always pass a concatenated string.
        if (currentPortPrototypeShortName != null) {
            if (currentValueSpecification instanceof ArrayValueSpecification) {
                this.processArrayValueSepcification((ArrayValueSpecification) currentValueSpecification, currentConstantDataType, currentPortPrototypeShortName);
            } else if (currentValueSpecification instanceof RecordValueSpecification) {
                this.processRecordValueSpecification((RecordValueSpecification) currentValueSpecification, currentConstantDataType, currentPortPrototypeShortName);
            } else if (currentValueSpecification instanceof ApplicationValueSpecification) {
                this.processApplicationValueSpecification((ApplicationValueSpecification) currentValueSpecification, currentConstantDataType, currentPortPrototypeShortName);
            } else {
                // The class name is taken from the object returned by EbUtil.unwrapSplitableObject
                // rather than from the value as given; nothing is counted for these kinds.
                Log.get().Debug("Unhandled ValueSpecification : " +
                        ((ValueSpecification) EbUtil.unwrapSplitableObject(currentValueSpecification)).getClass().getSimpleName());
            }
        } else {
            Log.get().Error("PortPrototype is not the reference parent, unable to get Short name.");
        }
    }

    private void processArrayValueSepcification(ArrayValueSpecification currentArrayValueSpecification, AutosarDataType currentConstantDataType, String currentPortPrototypeShortName) {
        // A value whose type is not an application array type is skipped without any log or count,
        // whereas the record method logs such a case.
        if (currentConstantDataType instanceof ApplicationArrayDataType) {
            int arrayIndex = 0;

            for (ValueSpecification arrayValueSpecElement : currentArrayValueSpecification.getElements()) {
                // Every position of the array shares this one element type, read again on each
                // pass.
                ApplicationArrayElement applicationArrayElement = ((ApplicationArrayDataType) currentConstantDataType).getElement();
                if ((applicationArrayElement != null) && (applicationArrayElement.getType() != null)) {
                    this.processValueSpecification(arrayValueSpecElement, applicationArrayElement.getType(), currentPortPrototypeShortName + "_" + arrayIndex);
                } else {
                    this.incErrorCount();
                    Log.get().Error("Invalid ApplicationArrayElement or applicationArrayElement.getType() of ApplicationArrayDataType : " +
                            currentConstantDataType.getShortName());
                }
                // The index advances even after an error, so every element keeps its position in
                // the name; the third element is always "_2".
                arrayIndex++;
            }
        }
    }

    /**
     * Fields are matched to record elements by position, not by name. When the value has more
     * fields than the type has elements, each surplus field is counted as an error.
     */
    private void processRecordValueSpecification(RecordValueSpecification currentRecordValueSpecification, AutosarDataType currentConstantDataType, String currentPortPrototypeShortName) {
        if (currentConstantDataType instanceof ApplicationRecordDataType) {
            EList<ValueSpecification> recordValueSpecFields = currentRecordValueSpecification.getFields();
            EList<ApplicationRecordElement> applicationRecordElements = ((ApplicationRecordDataType) currentConstantDataType).getElements();

            // Example: port "Speed", a constant array of records, element 2, field of element
            // "Max": the stem becomes "Speed_2" and then "Speed_2_Max", and the leaf gets the
            // label "Speed_2_Max_CONSTANT".
            for (int i = 0; i < recordValueSpecFields.size(); i++) {
                if (i < applicationRecordElements.size()) {
                    ApplicationRecordElement applicationRecordElement = applicationRecordElements.get(i);
                    if ((applicationRecordElement != null) && (applicationRecordElement.getType() != null)) {
                        this.processValueSpecification(recordValueSpecFields.get(i), applicationRecordElement.getType(), currentPortPrototypeShortName + "_" + applicationRecordElement.getShortName());
                    } else {
                        this.incErrorCount();
                        Log.get().Error("Invalid applicationRecordElement or applicationRecordElement.getType() of ApplicationRecordDataType : " +
                                applicationRecordElement.getShortName());
                    }
                } else {
                    this.incErrorCount();
                    Log.get().Error("Unable to get ApplicationRecordElements from AutosarDataType : " + currentConstantDataType.getShortName());
                }
            }
        } else {
            Log.get().Debug("Unhandled constantDataType : " +
                    (currentConstantDataType == null ? null : currentConstantDataType.getClass().getSimpleName()));
        }
    }

    private void processApplicationValueSpecification(ApplicationValueSpecification currentApplicationValueSpecification, AutosarDataType autosarDataType, String currentPortPrototypeShortName) {
        // Labels that are already set are never replaced, so running the patch a second time
        // changes and counts nothing.
        if (!currentApplicationValueSpecification.isSetShortLabel()) {
            final String shortLabelConstant = "_CONSTANT";
            // The limit applies to the whole built stem, including the appended indices and
            // element names, not only the port's own short name.
            String shortLabelReducedPPPN = EbUtil.reduceShortNameToLimit(currentPortPrototypeShortName, 118);
            currentApplicationValueSpecification.setShortLabel(shortLabelReducedPPPN + shortLabelConstant);
            this.incPatchCount();
        }
    }

    /**
     * The references are copied into a new list before the loop. The first reference that has a
     * PortPrototype ancestor decides the name, so a constant used under several ports takes the
     * name that comes first in the order findAllReferences returns. The result is null when no
     * such reference exists.
     */
    public String getPortPrototypeShortName(ConstantSpecification currentConstantSpecification) {
        List<EObject> references = new java.util.ArrayList<>(EbUtil.findAllReferences(currentConstantSpecification));
        String portPrototypeShortName = null;

        for (EObject currentReference : references) {

            PortPrototype currentPortPrototypeFound = (PortPrototype) EbUtil.getAncestorByType(currentReference, PortPrototype.class);
            if (currentPortPrototypeFound != null) {
                portPrototypeShortName = currentPortPrototypeFound.getShortName();

                return portPrototypeShortName;
            }
        }

        return portPrototypeShortName;
    }
}
