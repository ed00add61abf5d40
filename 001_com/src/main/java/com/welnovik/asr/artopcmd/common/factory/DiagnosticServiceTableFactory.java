/*
 * Builds a DiagnosticServiceTable through chained setters that record an ECU instance, a protocol
 * kind and service instances, then copies them onto the element in doCreate. Service instances
 * arrive in two forms: finished instances, and factories that are only invoked when the table
 * itself is filled. Finished instances are appended before the factory-built ones, each group in
 * the order it was added. No short name is derived here.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticServiceTableFactory
        extends
        DiagnosticCommonElementFactory<DiagnosticServiceTableFactory, DiagnosticServiceTable> {

    protected EcuInstance                        EcuInstance;
    protected String                             ProtocolKind;
    /**
     * Each ServiceInstances overload appends one entry to its own list, so the two forms can be
     * mixed freely across calls.
     */
    protected List<DiagnosticServiceInstance>    ServiceInstances        = new ArrayList<DiagnosticServiceInstance>();
    protected List<DiagnosticServiceInstanceFactory> ServiceInstancesFactory = new ArrayList<DiagnosticServiceInstanceFactory>();

    @Override
    protected void doCreate(DiagnosticServiceTable Element) {
        // A null field is skipped, so a setter that was never called leaves that attribute as the
        // element already has it.
        if (EcuInstance != null)
            Element.setEcuInstance(EcuInstance);
        if (ProtocolKind != null)
            Element.setProtocolKind(ProtocolKind);

        // Add diagnostic service instances which are created already.
        Element.getServiceInstances().addAll(ServiceInstances);
        // Add and create diagnostic service instances
        for (DiagnosticServiceInstanceFactory fac : ServiceInstancesFactory) {
            // create() runs now rather than when the factory was registered, so changes made to a
            // registered factory before this point still take effect.
            Element.getServiceInstances().add((DiagnosticServiceInstance) fac.create());
        }
    }

    public DiagnosticServiceTableFactory ProtocolKind(String ProtocolKind) {
        this.ProtocolKind = ProtocolKind;
        return this;
    }

    public DiagnosticServiceTableFactory EcuInstance(EcuInstance EcuInstance) {
        this.EcuInstance = EcuInstance;
        return this;
    }

    public DiagnosticServiceTableFactory ServiceInstances(DiagnosticServiceInstance DiagnosticServiceInstance) {
        ServiceInstances.add(DiagnosticServiceInstance);
        return this;
    }

    public DiagnosticServiceTableFactory ServiceInstances(DiagnosticServiceInstanceFactory DiagnosticServiceInstanceFactory) {
        ServiceInstancesFactory.add(DiagnosticServiceInstanceFactory);
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
