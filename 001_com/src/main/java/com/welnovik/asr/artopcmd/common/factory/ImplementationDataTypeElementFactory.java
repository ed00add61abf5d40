/*
 * Builds an ImplementationDataTypeElement from values stored by chained setters, each of which
 * records one field and returns the factory. doCreate then attaches the element to its parent's
 * sub-element list, chooses its category, and sets array size and semantics. It then passes the
 * type references to SwDataDefPropsFactory to fill the element's data-def props. Two static
 * helpers read those props back: the first variant, and the ImplementationDataType that variant
 * references.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.AbstractImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;

public class ImplementationDataTypeElementFactory
        extends IdentifiableFactory<ImplementationDataTypeElementFactory, ImplementationDataTypeElement> {

    protected String Category;
    protected ImplementationDataType ImplementationDataType;
    protected SwBaseType SwBaseType;
    protected CompuMethod CompuMethod;
    protected Integer ArraySize;
    protected ArraySizeSemanticsEnum ArraySizeSemantics;

    /**
     * Held as ARObject so either Parent overload can fill it; doCreate attaches only to an
     * ImplementationDataType or an ImplementationDataTypeElement, and a null parent leaves the
     * element unattached.
     */
    protected ARObject Parent;

    @Override
    protected void doCreate(ImplementationDataTypeElement Element) {
        if (Parent instanceof ImplementationDataType) {
            ((ImplementationDataType) Parent).getSubElements().add(Element);
        } else if (Parent instanceof ImplementationDataTypeElement) {
            ((ImplementationDataTypeElement) Parent).getSubElements().add(Element);
        }

        // Copied so the TYPE_REFERENCE branch can drop the base type without changing the field
        // itself.
        SwBaseType usedBaseType = SwBaseType;
        // An explicit category wins and keeps both references; otherwise a referenced type gives
        // TYPE_REFERENCE and hides the base type, and a lone base type gives VALUE. Example:
        // ImplementationDataType and SwBaseType set with no category gives TYPE_REFERENCE, and
        // only the type reference is passed on; nothing set leaves the category unwritten.
        if (Category != null) {
            Element.setCategory(Category);
        } else if (ImplementationDataType != null) {
            Element.setCategory("TYPE_REFERENCE");
            usedBaseType = null;
        } else if (SwBaseType != null) {
            Element.setCategory("VALUE");
        }

        if (ArraySize != null) {
            // The size goes in as a variation-point value built by
            // PositiveIntegerValueVariationPointFactory, so ArraySize(4) yields a value of 4.
            Element.setArraySize(new PositiveIntegerValueVariationPointFactory().Value(ArraySize).create());
        }

        if (ArraySizeSemantics != null) {
            Element.setArraySizeSemantics(ArraySizeSemantics);
        }

        // delegate remaining handling to SwDataDefPropsFactory
        new SwDataDefPropsFactory().Parent(Element).ImplementationDataType(ImplementationDataType)
                .SwBaseType(usedBaseType).CompuMethod(CompuMethod).create();
    }

    @Override
    public ImplementationDataTypeElementFactory Category(String Category) {
        this.Category = Category;
        return this;
    }

    /**
     * @see #Category(String)
     */
    public ImplementationDataTypeElementFactory Category(ImplementationDataTypeFactory.CategoryEnum category) {
        // Stores the constant's name, so CategoryEnum.ARRAY becomes "ARRAY"; a null enum throws
        // NullPointerException.
        this.Category = category.name();
        return this;
    }

    public ImplementationDataTypeElementFactory ImplementationDataType(
            AbstractImplementationDataType implementationDataType) {
        // The cast throws ClassCastException for any other AbstractImplementationDataType subtype.
        return ImplementationDataType((ImplementationDataType) implementationDataType);
    }

    public ImplementationDataTypeElementFactory ImplementationDataType(
            ImplementationDataType ImplementationDataType) {
        this.ImplementationDataType = ImplementationDataType;
        return this;
    }

    public ImplementationDataTypeElementFactory Parent(ImplementationDataType Parent) {
        this.Parent = Parent;
        return this;
    }

    public ImplementationDataTypeElementFactory Parent(ImplementationDataTypeElement Parent) {
        this.Parent = Parent;
        return this;
    }

    public ImplementationDataTypeElementFactory SwBaseType(SwBaseType SwBaseType) {
        this.SwBaseType = SwBaseType;
        return this;
    }

    public ImplementationDataTypeElementFactory CompuMethod(CompuMethod CompuMethod) {
        this.CompuMethod = CompuMethod;
        return this;
    }

    public ImplementationDataTypeElementFactory ArraySize(Integer ArraySize) {
        this.ArraySize = ArraySize;
        return this;
    }

    public ImplementationDataTypeElementFactory ArraySizeSemantics(ArraySizeSemanticsEnum arraySizeSemantics) {
        this.ArraySizeSemantics = arraySizeSemantics;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // Derives no short name; ImplementationDataTypeFactory supplies one by calling
        // ShortName("Element").
        return null;
    }

    public static SwDataDefPropsConditional getSwDataDefPropsConditional(ImplementationDataTypeElement type) {

        SwDataDefProps swDataDefProps = type.getSwDataDefProps();

        // Null when the element has no SwDataDefProps or an empty variant list; otherwise the
        // first variant is returned, cast to SwDataDefPropsConditional.
        if (swDataDefProps != null && !swDataDefProps.getSwDataDefPropsVariants().isEmpty()) {
            return (SwDataDefPropsConditional) swDataDefProps.getSwDataDefPropsVariants().get(0);
        }
        return null;
    }

    public static ImplementationDataType getImplementationDataType(ImplementationDataTypeElement type) {

        SwDataDefPropsConditional cond = getSwDataDefPropsConditional(type);

        // Relies on the null-checked lookup above, so an element without props or variants gives
        // null rather than an exception.
        if (cond != null) {
            return (ImplementationDataType) cond.getImplementationDataType();
        }

        return null;
    }
}
