/*
 * Builds a SwValueCont from chained setters. Each setter stores its value on this factory and
 * returns the factory; doCreate then copies what was set onto the new element. The physical values
 * can be given in several forms, all held in one Object field and resolved by runtime type at
 * build time. Text and numbers go through a fresh SwValuesFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.calibrationvalue.SwValues;
import autosar40.swcomponent.datatype.units.Unit;

public class SwValueContFactory extends ARObjectFactory<SwValueContFactory, SwValueCont> {

    Unit Unit;

    /**
     * Holds a SwValues, a SwValuesFactory, a String, an Integer or a Long. Null or any other type
     * leaves the element's physical values unset.
     */
    Object SwValuesPhys;

    @Override
    protected void doCreate(SwValueCont Element) {

        if (Unit != null) {
            Element.setUnit(Unit);
        }

        // SwValuesPhys
        if (SwValuesPhys instanceof SwValues) {
            Element.setSwValuesPhys((SwValues) SwValuesPhys);
        } else if (SwValuesPhys instanceof SwValuesFactory) {
            Element.setSwValuesPhys(((SwValuesFactory) SwValuesPhys).create());
        } else if (SwValuesPhys instanceof String) {
            // A String becomes one text entry (Vt), not a numeric V entry.
            Element.setSwValuesPhys(new SwValuesFactory().Vt((String) SwValuesPhys).create());
        } else if (SwValuesPhys instanceof Integer) {
            // Integer and Long go through SwValuesFactory.V, which turns them into text with
            // integerToString before adding them to the V list. For example, 5 becomes one V
            // entry.
            Element.setSwValuesPhys(new SwValuesFactory().V((Integer) SwValuesPhys).create());
        } else if (SwValuesPhys instanceof Long) {
            Element.setSwValuesPhys(new SwValuesFactory().V((Long) SwValuesPhys).create());
        }
    }

    public SwValueContFactory Unit(Unit Unit) {
        this.Unit = Unit;
        return this;
    }

    public SwValueContFactory SwValuesPhys(SwValues SwValuesPhys) {
        this.SwValuesPhys = SwValuesPhys;
        return this;
    }

    public SwValueContFactory SwValuesPhys(SwValuesFactory SwValuesPhys) {
        this.SwValuesPhys = SwValuesPhys;
        return this;
    }

    public SwValueContFactory SwValuesPhys(String SwValuesPhys) {
        this.SwValuesPhys = SwValuesPhys;
        return this;
    }

    public SwValueContFactory SwValuesPhys(Integer SwValuesPhys) {
        this.SwValuesPhys = SwValuesPhys;
        return this;
    }

}
