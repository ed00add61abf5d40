// Stand-in for the AUTOSAR metamodel library: an AUTOSAR integer kept in its text form (decimal, 0x.., 0b.., 0..).
package org.artop.aal.common.datatypes;

public class IntegerDatatype {
    private final String text;

    public IntegerDatatype(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntegerDatatype && text.equals(((IntegerDatatype) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
