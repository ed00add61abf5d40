/*
 * Reads a FIBEX structure member, keeping its data type reference and an optional array
 * declaration. getArElement turns it into an AUTOSAR ImplementationDataTypeElement on first
 * request and caches it, so later changes to the loaded fields no longer affect the result.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;

import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeElementFactory;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;

import org.w3c.dom.Element;

public class FibexMember extends FibexIdentifieableElement {
    FibexDataType                m_DataType;
    ImplementationDataTypeElement m_ArElement;
    FibexArrayDeclartion         m_ArrayDeclaration;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("fx:DATATYPE-REF")) {
            m_DataType = m_Fibex.getElement(element, FibexDataType.class);
            return true;
        }
        if (tag.equals("fx:POSITION")) {
            return true;
        }
        if (tag.equals("fx:MANDATORY")) {
            return true;
        }
        if (tag.equals("fx:DATA-ID")) {
            return true;
        }
        if (tag.equals("fx:ARRAY-DECLARATION")) {
            // The declaration is created and loaded here, and its load result becomes this call's
            // result.
            m_ArrayDeclaration = create(FibexArrayDeclartion.class);
            return m_ArrayDeclaration.loadXml(element);
        }
        return logChild(element);
    }

    public FibexDataType getDataType() {
        return m_DataType;
    }

    public ImplementationDataTypeElement getArElement() {
        if (m_ArElement == null) {
            // A plain member becomes one element that refers to the data type's implementation
            // data type. getDataType() must be non-null, or this throws NullPointerException.
            if (m_ArrayDeclaration == null) {
                m_ArElement = (ImplementationDataTypeElement) new ImplementationDataTypeElementFactory()
                        .ShortName(getShortName())
                        .ImplementationDataType(getDataType().getArImplementationDataType())
                        .create();
            } else {
                // An array member becomes an ARRAY element holding a TYPE_REFERENCE child of fixed
                // size m_MaximumSize that refers to the element type. The child is created with
                // m_ArElement as its parent and is not stored in a field.
                m_ArElement = (ImplementationDataTypeElement) new ImplementationDataTypeElementFactory()
                        .ShortName(getShortName())
                        .Category(ImplementationDataTypeFactory.CategoryEnum.ARRAY)
                        .create();

                new ImplementationDataTypeElementFactory()
                        .ShortName(getShortName())
                        .Parent(m_ArElement)
                        .Category(ImplementationDataTypeFactory.CategoryEnum.TYPE_REFERENCE)
                        .ArraySize(m_ArrayDeclaration.m_MaximumSize)
                        .ArraySizeSemantics(ArraySizeSemanticsEnum.FIXED_SIZE)
                        .ImplementationDataType(getDataType().getArImplementationDataType())
                        .create();
            }
        }
        return m_ArElement;
    }

    /**
     * Returns the referenced data type's size. A member without DATATYPE-REF throws
     * NullPointerException here.
     */
    public Integer getSize() {
        return m_DataType.getSize();
    }
}
