/*
 * Builds an assembly connector that links a provided port to a required port inside a composition.
 * Each end is held as an Object that is either a finished instance ref or an instance-ref factory.
 * doCreate sets a finished ref directly or calls the factory's create. autocalculateShortName
 * reads the port and component from whichever form was stored.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.AbstractProvidedPortPrototype;
import autosar40.swcomponent.components.AbstractRequiredPortPrototype;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;

public class AssemblySwConnectorFactory
		extends
		SwConnectorFactory<AssemblySwConnectorFactory, AssemblySwConnector> {
	/**
	 * Holds a PPortInCompositionInstanceRef or a PPortInCompositionInstanceRefFactory; Requester
	 * likewise holds the R-port forms. Any other type is skipped by doCreate and by naming.
	 */
	Object Provider;
	Object Requester;

	@Override
	protected void doCreate(AssemblySwConnector Element) {
		if (Provider != null) {
			if (Provider instanceof PPortInCompositionInstanceRef) {
				Element.setProvider((PPortInCompositionInstanceRef) Provider);
			} else if (Provider instanceof PPortInCompositionInstanceRefFactory) {
				Element.setProvider(((PPortInCompositionInstanceRefFactory)Provider).create());
			}
		}
		if (Requester != null) {
			if(Requester instanceof RPortInCompositionInstanceRef)
			{
				Element.setRequester((RPortInCompositionInstanceRef) Requester);
			}
			else if(Requester instanceof RPortInCompositionInstanceRefFactory)
			{
				Element.setRequester(((RPortInCompositionInstanceRefFactory)Requester).create());
			}
		}
	}

	public AssemblySwConnectorFactory Provider(
			PPortInCompositionInstanceRef Provider) {
		this.Provider = Provider;
		return this;
	}

	public AssemblySwConnectorFactory Provider(PPortPrototype Port,
			SwComponentPrototype ContextComponent) {
		// The factory form puts off building the instance ref until doCreate, while keeping the
		// port and component readable for autocalculateShortName.
		this.Provider = new PPortInCompositionInstanceRefFactory()
				.ContextComponent(ContextComponent).TargetPPort(Port);
		return this;
	}

	public AssemblySwConnectorFactory Requester(
			RPortInCompositionInstanceRef Requester) {
		this.Requester = Requester;
		return this;
	}

	public AssemblySwConnectorFactory Requester(RPortPrototype Port,
			SwComponentPrototype ContextComponent) {
		this.Requester = new RPortInCompositionInstanceRefFactory()
				.ContextComponent(ContextComponent).TargetRPort(Port);
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// A name is derived only when both ends are set; otherwise the method returns null.
		if (Provider != null && Requester != null) {
			AbstractRequiredPortPrototype rPort = null;
			SwComponentPrototype rComponent = null;
			AbstractProvidedPortPrototype pPort = null;
			SwComponentPrototype pComponent = null;
			if(Requester instanceof RPortInCompositionInstanceRef)
			{
				rPort = ((RPortInCompositionInstanceRef)Requester).getTargetRPort();
				rComponent = ((RPortInCompositionInstanceRef)Requester).getContextComponent();
			}
			else if(Requester instanceof RPortInCompositionInstanceRefFactory)
			{
				rPort = ((RPortInCompositionInstanceRefFactory)Requester).TargetRPort;
				rComponent = ((RPortInCompositionInstanceRefFactory)Requester).ContextComponent;
			}
			
			if(Provider instanceof PPortInCompositionInstanceRef)
			{
				pPort = ((PPortInCompositionInstanceRef)Provider).getTargetPPort();
				pComponent = ((PPortInCompositionInstanceRef)Provider).getContextComponent();
			}
			else if(Provider instanceof PPortInCompositionInstanceRefFactory)
			{
				pPort = ((PPortInCompositionInstanceRefFactory)Provider).TargetPPort;
				pComponent = ((PPortInCompositionInstanceRefFactory)Provider).ContextComponent;
			}
			
			// The format is AC_<requester component>_<requester port>_<provider
			// component>_<provider port>. For example, component Ctrl port In fed by component
			// Sens port Out gives "AC_Ctrl_In_Sens_Out", which is then passed to
			// EbUtil.reduceShortNameToLimit. If any of the four values is null here, for example a
			// factory end built without its port, the getShortName call throws.
			String name = "AC";
			name += "_" + rComponent.getShortName();
			name += "_" + rPort.getShortName();
			name += "_" + pComponent.getShortName();
			name += "_" + pPort.getShortName();

			return EbUtil.reduceShortNameToLimit(name);
		}
		return null;
	}
}
