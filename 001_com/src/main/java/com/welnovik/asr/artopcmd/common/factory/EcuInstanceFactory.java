/*
 * Creates an EcuInstance with an empty doCreate and no derived short name; any settings come from
 * the inherited FibexElementFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

public class EcuInstanceFactory extends FibexElementFactory<EcuInstanceFactory, EcuInstance> {

    @Override
    protected void doCreate(EcuInstance Element) {
        // Empty by design
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
