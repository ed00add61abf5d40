/*
 * Reads a FIBEX data type, which is either a coded primitive with a CODING-REF or a complex type
 * with a category and members. On first request it becomes an AUTOSAR ImplementationDataType:
 * primitives are taken from the shared system model by bit length and by signedness or encoding.
 * Strings, structures and typedefs are built as new types carrying this element's short name.
 * getSize gives bytes, either from the coding or as the sum of the members' sizes.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.preimport.ecuextract.core.Main;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FibexDataType extends FibexIdentifieableElement {

    ImplementationDataType m_ArImplementationDataType;

    FibexCoding m_Coding;
    String m_Category;
    List<FibexMember> m_Members = new ArrayList<FibexMember>();

    @Override
    boolean loadChild(Element el) {
        String n = el.getNodeName();
        if (n.equals("fx:CODING-REF")) {
            // Resolved through the shared index, so a coding defined later in the file is still
            // this same object.
            m_Coding = m_Fibex.getElement(el, FibexCoding.class);
            return true;
        } else if (n.equals("fx:ENUMERATION-ELEMENTS")) {
            return true;
        } else if (n.equals("fx:COMPLEX-DATATYPE-CLASS")) {
            m_Category = el.getTextContent();
            return true;
        } else if (n.equals("fx:MEMBERS")) {
            // Members are kept in document order and become sub-elements in that order.
            return processList(el, "fx:MEMBER", FibexMember.class, m_Members);
        } else {
            return logChild(el);
        }
    }

    public ImplementationDataType getArImplementationDataType() {
        if (m_ArImplementationDataType == null) {
            // A coding takes priority over the category, so a type with both is treated as a
            // primitive.
            if (m_Coding != null) {
                if (m_Coding.m_BaseDataType.equals("A_UNICODE2STRING")) {
                    // A Unicode string becomes an array of 96 elements of the system model's 8-bit
                    // unsigned type, 96 bytes in all.
                    m_ArImplementationDataType = new ImplementationDataTypeFactory() //
                                                         .ShortName(m_ShortName) //
                                                         .ArraySize(96) //
                                                         .ImplementationDataType(
                                                                 Main.instance.SystemModel.getImplType(8L, false)) //
                                                         .create();
                } else if (m_Coding.m_BaseDataType.equals("A_FLOAT32")
                        || m_Coding.m_BaseDataType.equals("A_FLOAT64")) {
                    // Both float widths are requested by bit length with IEEE754 encoding, so the
                    // coding must have given a BIT-LENGTH.
                    m_ArImplementationDataType = Main.instance.SystemModel.getImplType(
                            m_Coding.m_Length.intValue(),
                            "IEEE754");
                } else {
                    // Any other coding asks for an integer type; for example, A_UINT16 with 16
                    // bits asks the system model for a 16-bit unsigned type.
                    m_ArImplementationDataType = Main.instance.SystemModel.getImplType(
                            m_Coding.m_Length.intValue(),
                            m_Coding.m_Signed.booleanValue());
                }
            } else {
                if ("STRUCTURE".equals(m_Category)) {
                    m_ArImplementationDataType = new ImplementationDataTypeFactory() //
                                                         .ShortName(m_ShortName) //
                                                         .Category(ImplementationDataTypeFactory.CategoryEnum.STRUCTURE) //
                                                         .create();
                    for (FibexMember mem : m_Members) {
                        m_ArImplementationDataType.getSubElements().add(mem.getArElement());
                    }
                } else if ("TYPEDEF".equals(m_Category)) {
                    // TYPEDEF maps to the TYPE_REFERENCE category and still takes the members as
                    // sub-elements.
                    m_ArImplementationDataType = new ImplementationDataTypeFactory() //
                                                         .ShortName(m_ShortName) //
                                                         .Category(ImplementationDataTypeFactory.CategoryEnum.TYPE_REFERENCE) //
                                                         .create();
                    for (FibexMember mem : m_Members) {
                        m_ArImplementationDataType.getSubElements().add(mem.getArElement());
                    }
                } else {
                    // Nothing is cached in this case, so every call logs again and returns null.
                    Log.get().DebugError("Unhandled case");
                }
            }
        }
        return m_ArImplementationDataType;
    }

    public Integer getSize() {
        if (m_Coding != null) {
            // Converts bits to bytes by integer division: a 32-bit coding gives 4 and a 12-bit
            // coding gives 1.
            return m_Coding.getSize() / 8;
        } else {
            // Without a coding, the size is the sum of the members' sizes, or 0 when there are
            // none.
            Integer size = 0;
            for (FibexMember mem : m_Members) {
                size += mem.getSize();
            }
            return size;
        }
    }
}
