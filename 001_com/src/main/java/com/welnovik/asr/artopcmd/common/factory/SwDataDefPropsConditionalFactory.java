package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwCalibrationAccessEnum;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.util.Autosar40Factory;

/**
 * Maintained Factory class for creating SwDataDefPropsConditional
 */
public class SwDataDefPropsConditionalFactory
        extends ARObjectFactory<SwDataDefPropsConditionalFactory, SwDataDefPropsConditional> {

    /**
     * The implementation data type to which the data object belongs.
     */
    protected ImplementationDataType implementationDataType;

    /**
     * The sub-data-type element to which the data object belongs.
     */
    protected ImplementationDataTypeElement implementationDataTypeElement;

    /**
     * The base type that represents the physical base data type used in the ECU's memory.
     */
    protected SwBaseType swBaseType;

    /**
     * The computation method which is used to transfer between the internal value and the physical value.
     */
    protected CompuMethod compuMethod;

    /**
     * SwDataDefPropsConditional parent
     */
    protected SwDataDefProps swDataDefProps;

    /**
     * Calibration access of the data object.
     */
    protected SwCalibrationAccessEnum swCalibrationAccess;

    /**
     * Constraints on the values of a data object. AUTOSAR uses the data constraints to define the set of allowed
     * values for a data object.
     */
    protected DataConstr DataConstr;

    /**
     * Apply the configured values to a new SwDataDefPropsConditional.
     */
    @Override
    protected void doCreate(SwDataDefPropsConditional SwDataDefPropsConditional) {

        // Set the related implementation data type
        if (implementationDataType != null) {
            SwDataDefPropsConditional.setImplementationDataType(implementationDataType);
        }

        // Set the related base type
        if (swBaseType != null) {
            SwDataDefPropsConditional.setBaseType(swBaseType);
        }

        // Set the related computation method
        if (compuMethod != null) {
            SwDataDefPropsConditional.setCompuMethod(compuMethod);
        }

        if (DataConstr != null) {
            SwDataDefPropsConditional.setDataConstr(DataConstr);
        }

        // Add data to the sub-data-type element containing this conditional data
        // definition properties
        if (implementationDataTypeElement != null) {

            // Grab the existing properties, or create and set new ones
            SwDataDefProps sddp = implementationDataTypeElement.getSwDataDefProps();
            // A new SwDataDefProps is created only when the element has none, so any existing
            // props and their other variants are reused rather than replaced.
            if (sddp == null) {
                sddp = Autosar40Factory.eINSTANCE.createSwDataDefProps();
            }
            // The conditional is linked to the props here, but it is not added to their variants
            // list; that only happens through the swDataDefProps parent below.
            SwDataDefPropsConditional.setSwDataDefProps(sddp);

            // Update properties of the sub-data-type element
            implementationDataTypeElement.setSwDataDefProps(sddp);
        }

        // Set the calibration access
        if (swCalibrationAccess != null) {
            SwDataDefPropsConditional.setSwCalibrationAccess(this.swCalibrationAccess);
        }

        // Add this conditional block to the parent props container
        if (swDataDefProps != null) {
            swDataDefProps.getSwDataDefPropsVariants().add(SwDataDefPropsConditional);
        }
    }

    /**
     * @param implementationDataType
     * @return this factory
     */
    public SwDataDefPropsConditionalFactory ImplementationDataType(ImplementationDataType implementationDataType) {
        this.implementationDataType = implementationDataType;
        return this;
    }

    /**
     * @param implementationDataTypeElement
     * @return this factory
     */
    public SwDataDefPropsConditionalFactory ImplementationDataTypeElement(ImplementationDataTypeElement implementationDataTypeElement) {
        this.implementationDataTypeElement = implementationDataTypeElement;
        return this;
    }

    /**
     * @param swBaseType
     * @return this factory
     */
    public SwDataDefPropsConditionalFactory SwBaseType(SwBaseType swBaseType) {
        this.swBaseType = swBaseType;
        return this;
    }

    /**
     * @param DataConstr
     * @return this factory
     */
    public SwDataDefPropsConditionalFactory DataConstr(DataConstr DataConstr) {
        this.DataConstr = DataConstr;
        return this;
    }

    /**
     * @param compuMethod
     * @return this factory
     */
    public SwDataDefPropsConditionalFactory CompuMethod(CompuMethod compuMethod) {
        this.compuMethod = compuMethod;
        return this;
    }

    /**
     * @param swCalibrationAccess
     * @return this factory
     */
    public SwDataDefPropsConditionalFactory swCalibrationAccess(SwCalibrationAccessEnum swCalibrationAccess) {
        this.swCalibrationAccess = swCalibrationAccess;
        return this;
    }

}
