/*
 * Builds computation methods that map integer values to text. Text–value pairs are gathered
 * through CompuScale or CompuScales. On creation, if any pairs exist, the method gets category
 * TEXTTABLE and an internal-to-physical compu with one scale per pair, built by CompuScaleFactory
 * in insertion order.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.computationmethod.Compu;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.util.Autosar40Factory;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompuMethodFactory extends PackageableElementFactory<CompuMethodFactory, CompuMethod> {

    /**
     * LinkedHashMap keeps scales in the order they were first added; putting an existing text
     * again replaces its value but keeps its position.
     */
    Map<String, Integer> m_ElemValueMap = new LinkedHashMap<>();

    @Override
    protected void doCreate( CompuMethod Element ) {
        // With no pairs, the element gets neither a category nor compu content.
        if ( !m_ElemValueMap.isEmpty() ) {
            Element.setCategory( "TEXTTABLE" );
            Compu compu = Autosar40Factory.eINSTANCE.createCompu();
            Element.setCompuInternalToPhys( compu );
            CompuScales compuscales = Autosar40Factory.eINSTANCE.createCompuScales();
            compu.setCompuContent( compuscales );

            for ( Map.Entry<String, Integer> compuEntry : m_ElemValueMap.entrySet() ) {
                // The lower and upper limit are the same value, so ("ON", 1) gives a scale
                // covering exactly 1 with the text ON.
                CompuScale compuscale = new CompuScaleFactory().LowerLimit( compuEntry.getValue() )
                                                               .UpperLimit( compuEntry.getValue() )
                                                               .VT( compuEntry.getKey() )
                                                               .create();
                compuscales.getCompuScales().add( compuscale );
            }

        }
    }

    /**
     * compuScale: key=VT value=Max/Min
     *
     * @param VT text of the scale
     * @param value lower and upper limit of the scale
     * @return itself
     */
    public CompuMethodFactory CompuScale( String VT, Integer value ) {
        m_ElemValueMap.put( VT, value );
        return this;
    }

    public CompuMethodFactory CompuScales( Map<String, Integer> compuscales ) {
        // Replaces the collected pairs with the caller's own map, so later CompuScale calls write
        // into that map and its iteration order decides the scale order.
        m_ElemValueMap = compuscales;
        return this;
    }

    @Override
    public String autocalculateShortName( ) {
        return null;
    }

}
