package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwCalibrationAccessEnum;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;

/**
 * Maintained Factory class for creating SwDataDefProps
 */
public class SwDataDefPropsFactory extends ARObjectFactory<SwDataDefPropsFactory, SwDataDefProps> {

    /**
     * Implementation data type definition used for this data object.
     */
    protected ImplementationDataType ImplementationDataType;

    /**
     * Container for SwDataDefProps instances.
     */
    protected ARObject Parent;

    /**
     * Base type used for this data object.
     */
    protected SwBaseType SwBaseType;

    /**
     * Reference to CompuMethod.
     */
    protected CompuMethod CompuMethod;

    /**
     * The SwDataDefPropsConditional instances that specifies detailed information for (preprocessor) conditional use.
     */
    protected SwDataDefPropsConditional SwDataDefPropsConditional;

    /**
     * Data constraint used for this data object.
     */
    protected DataConstr DataConstr;

    /**
     * Calibration access specification. If present, it storages the preferred level of runtime accessibility of memory
     * variables for calibration purposes. Whether this preference can actually be achieved strongly depends on the
     * memory section class of the data variable. This memory section class is in turn raised from several factors.
     */
    protected SwCalibrationAccessEnum SwCalibrationAccess;

    /**
     * Apply the configured values to a new SwDataDefProps; a conditional variant is built from the single values if
     * none is given.
     */
    @Override
    protected void doCreate(SwDataDefProps Element) {
        // An explicit conditional takes precedence, and the single values are then ignored.
        if (SwDataDefPropsConditional != null) {
            Element.getSwDataDefPropsVariants().add(SwDataDefPropsConditional);
        } else if (ImplementationDataType != null || SwBaseType != null || CompuMethod != null
                || DataConstr != null || SwCalibrationAccess != null) {
            // No parent is passed to the inner factory, so the variant is attached only through
            // the add on the next line.
            SwDataDefPropsConditional variant = new SwDataDefPropsConditionalFactory().ImplementationDataType(ImplementationDataType)
                    .SwBaseType(SwBaseType).CompuMethod(CompuMethod).DataConstr(DataConstr).swCalibrationAccess(SwCalibrationAccess).create();
            Element.getSwDataDefPropsVariants().add(variant);
        }

        // Setting the props on the parent replaces any props it held before. A parent of any other
        // kind leaves the element unattached.
        if (Parent != null) {
            if (Parent instanceof ImplementationDataType) {
                ((ImplementationDataType) Parent).setSwDataDefProps(Element);
            } else if (Parent instanceof ImplementationDataTypeElement) {
                ((ImplementationDataTypeElement) Parent).setSwDataDefProps(Element);
            }
        }
    }

    /**
     * @param SwCalibrationAccessEnum
     * @return this factory
     */
    public SwDataDefPropsFactory ImplementationDataType(SwCalibrationAccessEnum SwCalibrationAccessEnum) {
        this.SwCalibrationAccess = SwCalibrationAccessEnum;
        return this;
    }

    /**
     * @param ImplementationDataType
     * @return this factory
     */
    public SwDataDefPropsFactory ImplementationDataType(ImplementationDataType ImplementationDataType) {
        this.ImplementationDataType = ImplementationDataType;
        return this;
    }

    /**
     * @param Parent
     * @return this factory
     */
    public SwDataDefPropsFactory Parent(ImplementationDataTypeElement Parent) {
        // Only the last parent given is kept, whichever overload was used.
        this.Parent = Parent;
        return this;
    }

    /**
     * @param Parent
     * @return this factory
     */
    public SwDataDefPropsFactory Parent(ImplementationDataType Parent) {
        this.Parent = Parent;
        return this;
    }

    /**
     * @param DataConstr
     * @return this factory
     */
    public SwDataDefPropsFactory DataConstr(DataConstr DataConstr) {
        this.DataConstr = DataConstr;
        return this;
    }

    /**
     * @param swDataDefPropsConditional
     * @return this factory
     */
    public SwDataDefPropsFactory SwDataDefPropsConditional(SwDataDefPropsConditional swDataDefPropsConditional) {
        this.SwDataDefPropsConditional = swDataDefPropsConditional;
        return this;
    }

    /**
     * @param SwBaseType
     * @return this factory
     */
    public SwDataDefPropsFactory SwBaseType(SwBaseType SwBaseType) {
        this.SwBaseType = SwBaseType;
        return this;
    }

    /**
     * @param ComputationMethod
     * @return this factory
     */
    public SwDataDefPropsFactory CompuMethod(CompuMethod ComputationMethod) {
        this.CompuMethod = ComputationMethod;
        return this;
    }

}
