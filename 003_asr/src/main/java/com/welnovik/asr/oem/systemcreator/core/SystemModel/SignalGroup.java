/*
 * Models a group of signals laid out in a CAN PDU and builds the matching AUTOSAR objects: an
 * ISignalGroup with its SystemSignalGroup, a PDU mapping, a triggering, a STRUCTURE implementation
 * type, a sender-receiver interface and a record init constant. Each getAr method creates its
 * object on the first call and caches it, building members from the child signals in the order of
 * the child map. Setters for position, transfer property and E2E data must therefore run before
 * the first call that reads them. Size and position are derived from the children's MSB-last bit
 * positions. When E2E protection is set, the ISignalGroup also gets end-to-end transformation
 * props and a data transformation.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

public class SignalGroup extends SignalBase<SystemSignalGroup> {
	public SignalGroup(String name) {
		super(name);
	}

	Map<String, Ecu> m_Receivers = new LinkedHashMap<String, Ecu>();

	/**
	 * Start bit of the group within the PDU, read only when the PDU mapping is built.
	 */
	int m_Position = 0;
	/**
	 * Group size in bits; 0 means not yet computed (see getSize).
	 */
	int m_Size;

	/**
	 * Explicit E2E data length; when null, the computed bit size is used instead.
	 */
	Long m_E2EDataLength;
	MessageCan m_Message;
	SenderReceiverInterface m_Interface;

	ConstantSpecification m_InitConst;

	ISignalToIPduMapping m_SignalToPduMapping;
	ISignalGroup m_ISignalGroup;
	SystemSignalGroup m_SysSignalGroup;
	/**
	 * Shadows the base field; getArSignalTriggering writes both fields so the base class can link
	 * ports created later.
	 */
	ISignalTriggering m_SignalTriggering;
	/**
	 * Used unless setTransferproperty is called before the PDU mapping is built.
	 */
	TransferPropertyEnum m_TransferProperty = TransferPropertyEnum.TRIGGERED;

	private ImplementationDataType m_ImplType;
	private E2EProtection m_E2Eprotection;
	private List<Long> m_E2EDataIds = new ArrayList<Long>();

	public void setTransferproperty(TransferPropertyEnum transferProperty) {
		m_TransferProperty = transferProperty;
	}

	public void setMessage(MessageCan message) {
		m_Message = message;
	}

	public void setChild(DataElementBase child) {
		super.setChild(child);
		// update size
		Integer start = Integer.MAX_VALUE;
		Integer end = Integer.MIN_VALUE;
		// Spans from the lowest start bit to the highest end bit over all child signals, e.g.
		// signals at bit 8 of size 4 and at bit 16 of size 8 give 24 - 8 = 16.
		for (Signal signal : getSignals().values()) {
			Integer signalStart = signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
			Integer signalEnd = signalStart + signal.getSize();
			start = Math.min(start, signalStart);
			end = Math.max(end, signalEnd);
		}
		setSize(end - start);
	};

	public MessageCan getMessage() {
		return m_Message;
	}

	public void setStartPosition(int position) {
		m_Position = position;
	}

	public void setE2EProtection(E2EProtection e2Eprotection) {
		m_E2Eprotection = e2Eprotection;
	}

	public void setE2EDataLength(Integer legth) {
		m_E2EDataLength = (long) legth;
	}

	public void setE2EDataLength(Long legth) {
		m_E2EDataLength = legth;
	}

	public void setE2EDataIds(String idsString) {
		List<Long> dataIds = new ArrayList<Long>();
		// Entries are separated by ";", and each entry is cut before its first comma that has a
		// character after it, e.g. "5,x;7" yields 5 and 7. A head that is not a number makes
		// Long.valueOf throw NumberFormatException.
		for (String id : idsString.split(";")) {
			dataIds.add(Long.valueOf(id.split(",.")[0]));
		}
		setE2EDataIds(dataIds);
	}

	public void setE2EDataIds(List<Long> dataIds) {
		m_E2EDataIds = dataIds;
	}

	Map<String, Signal> getSignals() {
		return getChilds(Signal.class);
	}

	@Override
	public ISignalToIPduMapping getArPduMapping() {
		// Built only once, so later changes to position or transfer property do not reach it;
		// building it also builds the ISignalGroup.
		if (m_SignalToPduMapping == null) {
			m_SignalToPduMapping = Autosar40Factory.eINSTANCE.createISignalToIPduMapping();
			m_SignalToPduMapping.unsetUuid();
			m_SignalToPduMapping.setShortName(m_Name);
			m_SignalToPduMapping.setISignalGroup(getArISignal());
			m_SignalToPduMapping.setStartPosition(m_Position);
			m_SignalToPduMapping.setTransferProperty(m_TransferProperty);
		}
		return m_SignalToPduMapping;
	}

	@Override
	public ISignalTriggering getArSignalTriggering() {
		if (m_SignalTriggering == null) {
			m_SignalTriggering = Autosar40Factory.eINSTANCE.createISignalTriggering();
			m_SignalTriggering.setShortName("ST_" + getISignalName());
			m_SignalTriggering.unsetUuid();
			m_SignalTriggering.setISignalGroup(getArISignal());
			// Storing the triggering in the base field as well means getSignalPort appends ports
			// created later straight to this triggering.
			super.m_SignalTriggering = m_SignalTriggering;

			// Adds the ports that were created before this triggering existed.
			EList<ISignalPort> signalPorts = m_SignalTriggering.getISignalPorts();
			for (ISignalPort signalPort : m_SignalPorts.values()) {
				signalPorts.add(signalPort);
			}
		}
		return m_SignalTriggering;
	}

	public ImplementationDataType getArImplType() {
		if (m_ImplType == null) {
			m_ImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
			m_ImplType.unsetUuid();
			m_ImplType.setShortName(getImplDataTypeName());
			// Each child signal gets one TYPE_REFERENCE sub-element, named after the signal and
			// pointing to that signal's own implementation type.
			m_ImplType.setCategory("STRUCTURE");
			for (Signal signal : getChilds(Signal.class).values()) {
				ImplementationDataTypeElement subElement = Autosar40Factory.eINSTANCE
						.createImplementationDataTypeElement();
				subElement.unsetUuid();
				subElement.setShortName(signal.getName());
				m_ImplType.getSubElements().add(subElement);
				subElement.setCategory("TYPE_REFERENCE");
				SwDataDefProps dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
				SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
				// The conditional wraps the same props object that the sub-element receives, and
				// the signal's type is set through the conditional.
				swDataProp.setSwDataDefProps(dataDefProps);
				subElement.setSwDataDefProps(dataDefProps);
				swDataProp.setImplementationDataType(signal.getArImplType());
			}
		}
		return m_ImplType;
	}

	public SenderReceiverInterface getArInterface() {
		if (m_Interface == null) {
			m_Interface = Autosar40Factory.eINSTANCE.createSenderReceiverInterface();
			m_Interface.unsetUuid();
			m_Interface.setShortName(getPortInterfaceName());
			// Holds a single non-service data element, named after the group and typed by the
			// STRUCTURE type.
			m_Interface.setIsService(false);
			VariableDataPrototype dataPrototype = Autosar40Factory.eINSTANCE.createVariableDataPrototype();
			m_Interface.getDataElements().add(dataPrototype);
			dataPrototype.unsetUuid();
			dataPrototype.setShortName(m_Name);
			dataPrototype.setType(getArImplType());
		}
		return m_Interface;
	}

	@Override
	public ConstantSpecification getArInitConstant() {
		if (m_InitConst == null) {
			m_InitConst = Autosar40Factory.eINSTANCE.createConstantSpecification();
			m_InitConst.unsetUuid();
			m_InitConst.setShortName(getInitConstantName());

			RecordValueSpecification valueSpec = Autosar40Factory.eINSTANCE.createRecordValueSpecification();
			m_InitConst.setValueSpec(valueSpec);
			// Creates one constant reference per child signal, walking the same child map as
			// getArImplType, so the fields follow the sub-element order.
			for (Signal signal : getChilds(Signal.class).values()) {
				ConstantReference constRef = Autosar40Factory.eINSTANCE.createConstantReference();
				constRef.setConstant(signal.getArInitConstant());
				valueSpec.getFields().add(constRef);
			}
		}
		return m_InitConst;
	}

	@Override
	public ISignalGroup getArISignal() {
		if (m_ISignalGroup == null) {
			m_ISignalGroup = Autosar40Factory.eINSTANCE.createISignalGroup();
			m_ISignalGroup.unsetUuid();
			// "BaseNames" properties
			Sdg sdg = EbUtil.getOrCreateSDG(m_ISignalGroup, "BaseNames");
			EbUtil.createSd(sdg, "ISignal", getName());
			EbUtil.createSd(sdg, "Pdu", getParent(PduBase.class).getName());
			EbUtil.createSd(sdg, "Frame", getParent(Message.class).getName());
			EbUtil.createSd(sdg, "Network", getParent(Network.class).getName());

			m_ISignalGroup.setShortName(getISignalName());
			// Also creates the SystemSignalGroup if it does not exist yet.
			m_ISignalGroup.setSystemSignalGroup(getArSysSignal());
			if (m_E2Eprotection != null) {
				EndToEndTransformationISignalProps transProps = Autosar40Factory.eINSTANCE
						.createEndToEndTransformationISignalProps();
				m_ISignalGroup.getTransformationISignalProps().add(transProps);
				EndToEndTransformationISignalPropsConditional variant = Autosar40Factory.eINSTANCE
						.createEndToEndTransformationISignalPropsConditional();
				variant.setEndToEndTransformationISignalProps(transProps);
				// The data length falls back to the bit size, while the data transformation below
				// gets whole bytes rounded up, e.g. 20 bits give (20 + 7) / 8 = 3.
				variant.setDataLength(m_E2EDataLength != null ? m_E2EDataLength : getSize());
				variant.getDataIds().addAll(m_E2EDataIds);
				variant.setTransformer(m_E2Eprotection.getArE2ETechnology());

				DataTransformationRefConditional comTransCond = Autosar40Factory.eINSTANCE
						.createDataTransformationRefConditional();
				m_ISignalGroup.getComBasedSignalGroupTransformations().add(comTransCond);
				comTransCond.setDataTransformation(m_E2Eprotection.getArDataTransformation((getSize() + 7) / 8));
			}
			// Child ISignals are added after the E2E setup, in child order.
			for (Signal signal : getChilds(Signal.class).values()) {
				m_ISignalGroup.getISignals().add(signal.getArISignal());
			}
		}
		return m_ISignalGroup;
	}

	@Override
	public SystemSignalGroup getArSysSignal() {
		if (m_SysSignalGroup == null) {
			m_SysSignalGroup = Autosar40Factory.eINSTANCE.createSystemSignalGroup();
			m_SysSignalGroup.unsetUuid();
			m_SysSignalGroup.setShortName(getSystemSignalName());
			for (Signal signal : getChilds(Signal.class).values()) {
				m_SysSignalGroup.getSystemSignals().add(signal.getArSysSignal());
			}
		}
		return m_SysSignalGroup;
	}

	@Override
	public void updateArSysSignal(SystemSignalGroup signal) {
		// The cache is replaced first, so if the next call creates the ISignalGroup it already
		// links to the new group; the link is then set to the unwrapped object.
		m_SysSignalGroup = signal;
		getArISignal().setSystemSignalGroup((SystemSignalGroup) EbUtil.unwrapSplitableObject(signal));
	}

	@Override
	public Double getTimeout(Ecu ecu) {
		// A timeout set on the group itself wins; otherwise the first child signal that has one
		// for this ECU supplies it.
		Double timeout = super.getTimeout(ecu);
		if (timeout != null) {
			return timeout;
		}
		for (Signal signal : getSignals().values()) {
			timeout = signal.getTimeout(ecu);
			if (timeout != null) {
				return timeout;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return getName();
	}

	public Integer getPosition() {
		// Lowest MSB-last start bit among the signals; Integer.MAX_VALUE when there are none.
		Integer position = Integer.MAX_VALUE;
		for (Signal signal : getSignals().values()) {
			position = Integer.min(position, signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST));
		}
		return position;
	}

	@Override
	public int getSize() {
		// Recomputed from the children, with the same span as in setChild, only while the cached
		// size is 0; any non-zero value is returned as is.
		if (m_Size == 0) {
			int start = Integer.MAX_VALUE;
			int end = Integer.MIN_VALUE;
			for (Signal signal : getSignals().values()) {
				start = Integer.min(start, signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST));
				end = Integer.max(end, signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST) + signal.getSize());
			}
			m_Size = end - start;
		}
		return m_Size;
	}
}
