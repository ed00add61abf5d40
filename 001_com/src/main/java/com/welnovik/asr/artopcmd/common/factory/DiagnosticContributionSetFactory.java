/*
 * Builds DiagnosticContributionSet elements from ECU instances, common element references and
 * service table references. Element and service table references may be given ready-made or as
 * sub-factories. Setters only queue them, and doCreate copies ECU instances, then ready element
 * refs, then factory-built element refs, then ready service tables, then factory-built ones.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElementRefConditional;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticContributionSet;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTableRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiagnosticContributionSetFactory extends PackageableElementFactory<DiagnosticContributionSetFactory, DiagnosticContributionSet> {
    /**
     * Ready-made refs and their factories live in separate lists, so the order of setter calls
     * across the two kinds is not kept in the output.
     */
    protected List<DiagnosticCommonElementRefConditional> Elements = new ArrayList<DiagnosticCommonElementRefConditional>();
    protected List<DiagnosticCommonElementRefConditionalFactory> ElementsFactory = new ArrayList<DiagnosticCommonElementRefConditionalFactory>();
    protected List<DiagnosticServiceTableRefConditional> ServiceTables = new ArrayList<DiagnosticServiceTableRefConditional>();
    protected List<DiagnosticServiceTableRefConditionalFactory> ServiceTablesFactory = new ArrayList<DiagnosticServiceTableRefConditionalFactory>();
    /**
     * Collects every ECU instance passed to either EcuInstance overload, in call order.
     */
    protected List<EcuInstance> EcuInstance = new ArrayList<EcuInstance>();

    @Override
    protected void doCreate(DiagnosticContributionSet Element) {
        Element.getEcuInstances().addAll(EcuInstance);
        Element.getElements().addAll(Elements);

        // Each sub-factory's create() runs on every doCreate call, so repeated creation yields new
        // ref objects each time rather than shared ones.
        for (DiagnosticCommonElementRefConditionalFactory fac:ElementsFactory){
            Element.getElements().add(fac.create());
        }

        Element.getServiceTables().addAll(ServiceTables);

        for (DiagnosticServiceTableRefConditionalFactory fac:ServiceTablesFactory){
            Element.getServiceTables().add(fac.create());
        }

    }

    public DiagnosticContributionSetFactory EcuInstance(EcuInstance EcuInstance) {
    	this.EcuInstance.add(EcuInstance);
    	return this;
    }
    
    /**
     * A null collection throws NullPointerException from ArrayList.addAll.
     */
    public DiagnosticContributionSetFactory EcuInstance(Collection<EcuInstance> EcuInstance) {
    	this.EcuInstance.addAll(EcuInstance);
    	return this;
    }
    
    public DiagnosticContributionSetFactory Elements(DiagnosticCommonElementRefConditional DiagnosticCommonElementRefConditional) {
    	this.Elements.add(DiagnosticCommonElementRefConditional);
    	return this;
    }
    
    public DiagnosticContributionSetFactory Elements(DiagnosticCommonElementRefConditionalFactory ElementsFactory) {
        this.ElementsFactory.add(ElementsFactory);
        return this;
    }
    
    public DiagnosticContributionSetFactory ServiceTables(DiagnosticServiceTableRefConditional DiagnosticServiceTableRefConditional) {
    	this.ServiceTables.add(DiagnosticServiceTableRefConditional);
    	return this;
    }

    /**
     * Example: ServiceTables(t1), ServiceTables(factory f), ServiceTables(t2) produce the service
     * tables t1, t2, then the ref f creates.
     */
    public DiagnosticContributionSetFactory ServiceTables(DiagnosticServiceTableRefConditionalFactory ServiceTablesFactory) {
        this.ServiceTablesFactory.add(ServiceTablesFactory);
        return this;
    }

	@Override
	public String autocalculateShortName() {
		return null;
	}



}
