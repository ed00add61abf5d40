/*
 * Builds a CAN transport-protocol connection, registers it in a TP config and fills its channel,
 * PDUs, address type and flags from values set by chained calls. Every attribute is optional:
 * doCreate writes only non-null values, so unset ones keep whatever the element already had.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.FlexrayArTpNode;
import autosar40.system.transportprotocols.NetworkTargetAddressType;

import java.util.ArrayList;
import java.util.List;

public class CanTpConnectionFactory extends
		TpConnectionFactory<CanTpConnectionFactory, CanTpConnection> {
	/**
	 * The config owns the created connection: doCreate adds the element to the config's connection
	 * list rather than setting a reference on the element.
	 */
	protected CanTpConfig TpConfig;
	protected CanTpChannel TpChannel;
	protected String Name;
	protected IPdu TpSdu;
	protected Integer FlexrayConnectionPrioPdus;
	FlexrayArTpNode Source;
	List<FlexrayArTpNode> Targets = new ArrayList<FlexrayArTpNode>();
	NetworkTargetAddressType TaType;
	
	
	/**
	 * Both PDUs share the NPdu type, so only the distinct setter names keep the data role and the
	 * flow-control role apart at the call site.
	 */
	NPdu DataPdu;
	NPdu FlowControlPdu;
	/**
	 * Boxed Booleans let null mean "not specified", which differs from an explicit false; false is
	 * still written to the element.
	 */
	Boolean PaddingActivation;
	Boolean TransmitCancellation;
	
	@Override
	protected void doCreate(CanTpConnection Element) {
		// Registration in the config happens before any attribute is written. Repeated create
		// calls with the same config add each new connection to that same list.
		if (TpConfig != null)
			TpConfig.getTpConnections().add(Element);
		if (TpChannel != null)
			Element.setCanTpChannel(TpChannel);
		
		if (DataPdu != null)
			Element.setDataPdu(DataPdu);
		if (FlowControlPdu != null)
			Element.setFlowControlPdu(FlowControlPdu);
		if (TpSdu != null)
			Element.setTpSdu(TpSdu);
		if (TaType != null)
			Element.setTaType(TaType);
		if (PaddingActivation != null)
			Element.setPaddingActivation(PaddingActivation);
		if (TransmitCancellation != null)
			Element.setTransmitCancellation(TransmitCancellation);
	}

	public CanTpConnectionFactory TpConfig(CanTpConfig TpConfig) {
		this.TpConfig = TpConfig;
		return this;
	}

	public CanTpConnectionFactory TpChannel(CanTpChannel TpChannel) {
		this.TpChannel = TpChannel;
		return this;
	}

	public CanTpConnectionFactory FlowControlPdu(NPdu FlowControlPdu) {
		this.FlowControlPdu = FlowControlPdu;
		return this;
	}

	public CanTpConnectionFactory DataPdu(NPdu DataPdu) {
		this.DataPdu = DataPdu;
		return this;
	}

	public CanTpConnectionFactory TpSdu(IPdu TpSdu) {
		this.TpSdu = TpSdu;
		return this;
	}

	public CanTpConnectionFactory TaType(NetworkTargetAddressType TaType) {
		this.TaType = TaType;
		return this;
	}

	public CanTpConnectionFactory PaddingActivation(Boolean PaddingActivation) {
		this.PaddingActivation = PaddingActivation;
		return this;
	}

	public CanTpConnectionFactory TransmitCancellation(Boolean TransmitCancellation) {
		this.TransmitCancellation = TransmitCancellation;
		return this;
	}
}
