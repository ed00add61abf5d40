/*
 * Builds ImplementationDataType objects and provides static helpers that read them back. Setters
 * store values and return the factory for chaining. doCreate derives the category, then either
 * writes the type's own data-def props through SwDataDefPropsFactory or, when an array size is
 * set, creates one sub-element named "Element" through ImplementationDataTypeElementFactory that
 * carries size, semantics and references. The helpers look up sub-elements and referenced types,
 * read the dynamic array profile, and detect variable-size arrays inside structures. They also
 * compute storage bytes by recursing over the ARRAY, STRUCTURE, TYPE_REFERENCE and VALUE
 * categories, taking leaf sizes from SwBaseTypeFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;

public class ImplementationDataTypeFactory
        extends AutosarDataTypeFactory<ImplementationDataTypeFactory, ImplementationDataType> {

    /**
     * Constant names are the category strings written and compared in this file; getSize compares
     * the same spellings as literals.
     */
    public static enum CategoryEnum {
        ARRAY, STRUCTURE, TYPE_REFERENCE, VALUE
    }

    /**
     * getDynamicArraySizeProfile maps the stored string onto these names by exact match.
     */
    public static enum DynamicArraySizeProfileEnum {
        VSA_LINEAR, VSA_SQUARE, VSA_RECTANGULAR, VSA_FULLY_FLEXIBLE
    }

    protected String Category;
    protected ImplementationDataType ImplementationDataType;
    protected SwBaseType SwBaseType;
    protected CompuMethod CompuMethod;
    protected Integer ArraySize;
    protected ArraySizeSemanticsEnum ArraySizeSemantics;
    /**
     * Used only on the non-array path; the sub-element created for arrays does not receive it.
     */
    protected DataConstr DataConstr;

    @Override
    protected void doCreate(ImplementationDataType Element) {
        // Precedence: explicit category, then ARRAY when a size is set, then TYPE_REFERENCE, then
        // VALUE. Example: ArraySize(4) plus SwBaseType gives ARRAY, not VALUE; with nothing set no
        // category is written.
        if (Category != null) {
            Element.setCategory(Category);
        } else if (ArraySize != null) {
            Element.setCategory(CategoryEnum.ARRAY.name());
        } else if (ImplementationDataType != null) {
            Element.setCategory(CategoryEnum.TYPE_REFERENCE.name());
        } else if (SwBaseType != null) {
            Element.setCategory(CategoryEnum.VALUE.name());
        }

        // Without a size, the references and constraint go straight onto this type's own
        // SwDataDefProps.
        if (ArraySize == null) {
            new SwDataDefPropsFactory().Parent(Element).ImplementationDataType(ImplementationDataType)
                    .SwBaseType(SwBaseType).CompuMethod(CompuMethod).DataConstr(DataConstr).create();

        } else {
            // With a size, the references move to the sub-element, whose own doCreate picks
            // TYPE_REFERENCE or VALUE because no category is passed. Example: ArraySize(4) and a
            // base type produce an ARRAY type holding "Element" of category VALUE with array size
            // 4.
            new ImplementationDataTypeElementFactory().Parent(Element).ShortName("Element").ArraySize(ArraySize)
                    .ArraySizeSemantics(ArraySizeSemantics).ImplementationDataType(ImplementationDataType)
                    .SwBaseType(SwBaseType).CompuMethod(CompuMethod).create();
        }
    }

    @Override
    public ImplementationDataTypeFactory Category(String Category) {
        this.Category = Category;
        return this;
    }

    /**
     * @see #Category(String)
     */
    public ImplementationDataTypeFactory Category(CategoryEnum category) {
        this.Category = category.name();
        return this;
    }

    public ImplementationDataTypeFactory ImplementationDataType(ImplementationDataType ImplementationDataType) {
        this.ImplementationDataType = ImplementationDataType;
        return this;
    }

    public ImplementationDataTypeFactory SwBaseType(SwBaseType SwBaseType) {
        this.SwBaseType = SwBaseType;
        return this;
    }

    public ImplementationDataTypeFactory CompuMethod(CompuMethod CompuMethod) {
        this.CompuMethod = CompuMethod;
        return this;
    }

    public ImplementationDataTypeFactory DataConstr(DataConstr DataConstr) {
        this.DataConstr = DataConstr;
        return this;
    }

    public ImplementationDataTypeFactory ArraySize(Integer ArraySize) {
        this.ArraySize = ArraySize;
        return this;
    }

    public ImplementationDataTypeFactory ArraySizeSemantics(ArraySizeSemanticsEnum arraySizeSemantics) {
        this.ArraySizeSemantics = arraySizeSemantics;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

    /**
     * Return the defined DynamicArraySizeProfile, or null if not set (or invalid value)
     */
    public static DynamicArraySizeProfileEnum getDynamicArraySizeProfile(ImplementationDataType type) {
        // An unset profile, or a string matching none of the constants, yields null because
        // valueOf's exception is caught and ignored.
        if (type.isSetDynamicArraySizeProfile()) {
            try {
                return DynamicArraySizeProfileEnum.valueOf(type.getDynamicArraySizeProfile());
            } catch (Exception e) {
                // nothing to do
            }
        }
        return null;
    }

    /**
     * Return the SwDataDefPropsConditional, but as this is mostly 1..n, required the first one (if exists!).
     */
    public static SwDataDefPropsConditional getSwDataDefPropsConditional(ImplementationDataType type) {

        // Expects the type to have SwDataDefProps; only an empty variant list returns null,
        // otherwise the first variant.
        SwDataDefProps swDataDefProps = type.getSwDataDefProps();
        if (!swDataDefProps.getSwDataDefPropsVariants().isEmpty()) {
            return (SwDataDefPropsConditional) swDataDefProps.getSwDataDefPropsVariants().get(0);
        }
        return null;
    }

    /**
     * Return the referenced ImplementationDataType, or null.
     */
    public static ImplementationDataType getImplementationDataType(ImplementationDataType type) {
        // Null only when the type's variant list is empty.
        SwDataDefPropsConditional cond = getSwDataDefPropsConditional(type);
        if (cond != null) {
            return (ImplementationDataType) cond.getImplementationDataType();
        }
        return null;
    }

    /**
     * Get type element by name.
     */
    public static ImplementationDataTypeElement getElement(ImplementationDataType type, String name) {
        // Scans sub-elements in list order and returns the first whose short name equals the given
        // name exactly; null if none match.
        for (ImplementationDataTypeElement Element : type.getSubElements()) {
            if (Element.getShortName().equals(name)) {
                return Element;
            }
        }
        return null;
    }

    /**
     * Checks if it is a dynamic sized array.
     */
    public static boolean checkIsDynamicSizeArray(ImplementationDataType implType) {
        // Only STRUCTURE types can give true: each ARRAY member's sub-elements are checked for
        // VARIABLE_SIZE semantics that are explicitly set. Example: a structure whose ARRAY member
        // holds an element marked VARIABLE_SIZE gives true; a top-level ARRAY type gives false.
        boolean isDynamicSizeArray = false;
        if (implType.getCategory().equals(CategoryEnum.STRUCTURE.name())) {
            for (ImplementationDataTypeElement element : implType.getSubElements()) {
                if (element.getCategory().equals(CategoryEnum.ARRAY.name())) {
                    for (ImplementationDataTypeElement arrayElement : element.getSubElements()) {
                        if (arrayElement.isSetArraySizeSemantics()
                                && arrayElement.getArraySizeSemantics() == ArraySizeSemanticsEnum.VARIABLE_SIZE) {
                            isDynamicSizeArray = true;
                            // Leaves only the inner loop; the outer loop keeps scanning, but the
                            // flag stays true.
                            break;
                        }
                    }
                }
            }
        }
        return isDynamicSizeArray;
    }

    /**
     * Calculates the bytes of an ImplementationDataType, descending through its structure.
     * 
     * @param typeRef
     *            that contains size informations
     * @return storage bytes or null, if size could not be calculated
     */
    public static Long getSize(ImplementationDataType typeRef) {
        if (typeRef.getCategory().equals("ARRAY")) {
            // Uses the first sub-element's array size text parsed as an int, and non-numeric text
            // throws NumberFormatException. Example: size "4" with a 2-byte VALUE element gives 8.
            int arraySize = Integer
                    .parseInt(((ImplementationDataTypeElement) typeRef.getSubElements().get(0)).getArraySize()
                            .getMixedText());
            // An element of unknown size gives null.
            Long elementSize = getSize((ImplementationDataTypeElement) typeRef.getSubElements().get(0));
            return elementSize == null ? null : arraySize * elementSize;

        } else if (typeRef.getCategory().equals("VALUE")) {
            // Size comes from the base type of the first data-def-props variant.
            return SwBaseTypeFactory.getSize(((SwDataDefPropsConditional) typeRef.getSwDataDefProps()
                    .getSwDataDefPropsVariants().get(0)).getBaseType());
        } else if (typeRef.getCategory().equals("STRUCTURE")) {
            // A structure with no sub-elements sizes to 0; a sub-element of unknown size gives null.
            Long size = 0L;
            // Sums member sizes with no alignment padding, so members of 1, 2 and 4 bytes give 7.
            for (ImplementationDataTypeElement subElement : typeRef.getSubElements()) {
                Long subSize = getSize(subElement);
                if (subSize == null) {
                    return null;
                }
                size += subSize;
            }
            return size;
        } else if (typeRef.getCategory().equals("TYPE_REFERENCE")) {
            // Follows the first variant's referenced type and sizes that instead.
            return getSize((ImplementationDataType) ((SwDataDefPropsConditional) typeRef.getSwDataDefProps()
                    .getSwDataDefPropsVariants().get(0)).getImplementationDataType());
        }

        // Any other category string gives null.
        return null;
    }

    /**
     * Calculates the bytes of an ImplementationDataTypeElement, descending through its structure. This method is
     * used if the ImplementationDataType structure contains ImplementationDataTypeElements
     * 
     * @param implDataTypeElement
     *            that contains size informations for a structure
     * @return storage bytes or null, if size could not be calculated
     */
    public static Long getSize(ImplementationDataTypeElement implDataTypeElement) {
        // Only TYPE_REFERENCE and VALUE elements are sized; an ARRAY or STRUCTURE element gives
        // null, which in turn makes an enclosing structure or array null.
        if (implDataTypeElement.getCategory().equals("TYPE_REFERENCE")) {
            // Calls this class's unchecked overload, so the element must have props with at least
            // one variant.
            return getSize(getImplementationDataType(implDataTypeElement));

        } else if (implDataTypeElement.getCategory().equals("VALUE")) {
            return SwBaseTypeFactory.getSize(((SwDataDefPropsConditional) implDataTypeElement.getSwDataDefProps()
                    .getSwDataDefPropsVariants().get(0)).getBaseType());
        }
        return null;
    }

    /**
     * Return the referenced ImplementationDataType.
     */
    public static ImplementationDataType getImplementationDataType(ImplementationDataTypeElement implDataTypeElement) {
        // Unlike ImplementationDataTypeElementFactory.getImplementationDataType, nothing is
        // null-checked: missing props or an empty variant list throw.
        return (ImplementationDataType) ((SwDataDefPropsConditional) implDataTypeElement.getSwDataDefProps()
                .getSwDataDefPropsVariants().get(0)).getImplementationDataType();
    }

}
