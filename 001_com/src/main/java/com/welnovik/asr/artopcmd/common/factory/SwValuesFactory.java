/*
 * Collects numeric and text values in two lists and appends them to the V and Vt lists of the
 * SwValues being built; null inputs are dropped.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.calibrationvalue.SwValues;
import autosar40.swcomponent.datatype.units.Unit;

import java.util.ArrayList;
import java.util.List;

public class SwValuesFactory extends ARObjectFactory<SwValuesFactory, SwValues> {

    Unit Unit;

    SwValues SwValuesPhys;

    /**
     * Plain lists, so values keep call order and repeats are kept.
     */
    List<String> Vs = new ArrayList<String>();
    List<String> Vts = new ArrayList<String>();

    @Override
    protected void doCreate(SwValues Element) {

        Element.getVs().addAll(Vs);
        Element.getVts().addAll(Vts);
    }

    public SwValuesFactory V(String V) {
        if (V != null) {
            this.Vs.add(V);
        }
        return this;
    }

    public SwValuesFactory V(Long V) {
        // The Long becomes text through integerToString, then passes through the String overload
        // and its null check.
        return V(integerToString(V));
    }

    public SwValuesFactory V(Integer V) {
        return V(integerToString(V));
    }

    public SwValuesFactory Vt(String Vt) {
        if (Vt != null) {
            this.Vts.add(Vt);
        }
        return this;
    }

}
