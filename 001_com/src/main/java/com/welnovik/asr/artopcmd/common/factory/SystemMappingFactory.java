/*
 * Builds a SystemMapping and hooks it into a System by adding it to that system's mappings.
 * doCreate fills the data mappings, the SWC-to-ECU mappings and the SWC-to-implementation mappings
 * from lists of ready elements collected by the setters. A single client-server-to-signal mapping,
 * set through the deprecated setter, is placed before the other data mappings.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.SystemMapping;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.swmapping.SwcToEcuMapping;
import autosar40.system.swmapping.SwcToImplMapping;

import java.util.ArrayList;
import java.util.List;

public class SystemMappingFactory extends IdentifiableFactory<SystemMappingFactory, SystemMapping> {

    protected autosar40.system.System System;

    /**
     * Appended after the deprecated single mapping, in call order.
     */
    protected List<DataMapping> DataMappings = new ArrayList<DataMapping>();

    protected ClientServerToSignalMapping ClientServerToSignalMapping;

    protected List<SwcToEcuMapping> SwMappings = new ArrayList<SwcToEcuMapping>();
    protected List<SwcToImplMapping> ImplMappings = new ArrayList<SwcToImplMapping>();

    @Override
    protected void doCreate(SystemMapping Element) {

        if (System != null) {
            // Attachment happens from the System side, through its mappings list.
            System.getMappings().add(Element);
        }

        // ClientServerToSignalMapping
        if (ClientServerToSignalMapping != null) {
            Element.getDataMappings().add(ClientServerToSignalMapping);
        }

        // DataMappings
        Element.getDataMappings().addAll(DataMappings);

        Element.getSwMappings().addAll(SwMappings);

        Element.getSwImplMappings().addAll(ImplMappings);
    }

    public SystemMappingFactory System(autosar40.system.System System) {
        this.System = System;
        return this;
    }

    public SystemMappingFactory SwMapping(SwcToEcuMapping SwMapping) {
        SwMappings.add(SwMapping);
        return this;
    }

    public SystemMappingFactory SwImplMapping(SwcToImplMapping SwImplMapping) {
        ImplMappings.add(SwImplMapping);
        return this;
    }

    public SystemMappingFactory DataMapping(DataMapping DataMapping) {
        DataMappings.add(DataMapping);
        return this;
    }

    @Deprecated
    public SystemMappingFactory ClientServerToSignalMapping(ClientServerToSignalMapping ClientServerToSignalMapping) {
        this.ClientServerToSignalMapping = ClientServerToSignalMapping;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // No short name is derived from this mapping's content.
        return null;
    }
}
