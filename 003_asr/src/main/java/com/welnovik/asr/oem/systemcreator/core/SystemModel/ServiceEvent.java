/*
 * Models one event of a service and turns it into Ethernet communication artifacts. The PDU id
 * combines the owning service's id with the event id. getMessage and setEthMessage place the event
 * on a network as a PDU carrying one signal. The getAr methods supply the data type, the SOME/IP
 * notification props and the data transformation. Event-group membership is kept on both sides
 * together with ServiceEventGroup, and those groups supply the event's routing groups.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.transformer.SOMEIPMessageTypeEnum;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.system.transformer.TransformationTechnology;

import com.welnovik.asr.artopcmd.common.factory.DataTransformationFactory;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SOMEIPTransformationISignalPropsFactory;
import com.welnovik.asr.artopcmd.common.factory.TransformationTechnologyFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceEvent extends ServiceElement {
	Map<Integer, ServiceEventGroup> m_EventGroups = new LinkedHashMap<Integer, ServiceEventGroup>();
	Integer m_Size;
	ImplementationDataType m_DataType;

	ServiceEvent(Service service, Integer id, String name) {
		// Without a name, the id is used in hex, e.g. id 32769 gives "Event0x8001".
		super(service, id, name != null ? name : String.format("Event0x%x", id));
	}

	ServiceEvent(Service service, Integer id) {
		this(service, id, null);
	}

	public Long getPduId() {
		// The service id fills the upper 16 bits and the event id the lower ones, e.g. service
		// 0x12 and event 0x8001 give 0x128001.
		return (long) ((Service.getServiceId() << 16) + Id);
	}

	public Integer getId() {
		return Id;
	}

	public void addEvenGroup(ServiceEventGroup serviceEventGroup) {
		// put returns null only for a new group id, so the back-call into addEvent ends the mutual
		// recursion once both sides hold each other. A different group object with an already
		// known id replaces the old entry without a back-call.
		if (m_EventGroups.put(serviceEventGroup.getId(), serviceEventGroup) == null) {
			serviceEventGroup.addEvent(this);
		}
	}

	public Service getService() {
		return Service;
	}

	public MessageEth getMessage(NetworkEth network) {
		// Messages are looked up by the decimal string of the PDU id, so events with equal PDU ids
		// share one message.
		MessageEth message = network.getMessage(getPduId().toString(), MessageEth.class);
		message.setServiceElement(this);
		return message;
	}

	public void setEthMessage(MessageEth messageEth) {
		PduISignal pdu = messageEth.getPdu(getName());
		// The size is in bytes for the PDU and is multiplied by 8 for the signal, so setSize must
		// run first; a null size makes the multiplication fail.
		pdu.setSize(getSize());
		pdu.setLdCom(true);
		String signalName = getName();
		Signal signal = pdu.getSignal(signalName);
		signal.setSize(getSize() * 8);
		signal.setServiceElement(this);
		for (Service.ServiceInstanceConsumed consumedInstance : Service.getConsumedInstances()) {
			signal.addReceiver(consumedInstance.socket.getEcu());
		}
		// setSender overwrites, so with several provided instances the ECU of the last one is
		// kept.
		for (Service.ServiceInstanceProvided providedInstance : Service.getProvidedInstances()) {
			signal.setSender(providedInstance.socket.getEcu());
		}
	}

	@Override
	Integer getSize() {
		return m_Size;
	}

	public void setSize(Integer size) {
		m_Size = size;
	}

	public void setTypeRef(String ref) {
		// The path is resolved in the loaded system model first, and a proxy for the same path is
		// created only when nothing is found.
		m_DataType = Main.instance.SystemModel.getElementByPath(ref, ImplementationDataType.class);
		if (m_DataType == null) {
			m_DataType = (ImplementationDataType) new ImplementationDataTypeFactory().createProxy(ref);
		}
	}

	public TransformationISignalProps getArTransformationISignalProps() {
		// Builds new props on each call: notification message type, interface version 1, and a
		// transformer referenced by a fixed path.
		return (TransformationISignalProps) new SOMEIPTransformationISignalPropsFactory()
				.MessageType(SOMEIPMessageTypeEnum.NOTIFICATION)
				.Transformer((TransformationTechnology) new TransformationTechnologyFactory()
						.createProxy("/DataTransformations/DataTransformationSet/Tech_SOME_IP_8Bit")).InterfaceVersion(1)
				.create();
	}

	public autosar40.system.transformer.DataTransformation getDataTransformation() {
		return (autosar40.system.transformer.DataTransformation) new DataTransformationFactory()
				.createProxy("/DataTransformations/DataTransformationSet/SOME_IP_8Bit");
	}

	public ImplementationDataType getArImplType() {
		return m_DataType;
	}

	@Override
	public Collection<SoAdRoutingGroup> getRoutingGroups() {
		List<SoAdRoutingGroup> routingGroups = new ArrayList<SoAdRoutingGroup>();
		// Each group contributes the routing group that its service keeps under the group's name.
		for (ServiceEventGroup eventGroup : m_EventGroups.values()) {
			routingGroups.addAll(eventGroup.getArRoutingGroups());
		}
		return routingGroups;
	}
}
