/*
 * Groups several ToplevelSignal objects under one ISignalGroup and builds the structure-level
 * AUTOSAR elements for them. Members are registered through addSignal, which links each one back
 * to this group. The record init constant, the STRUCTURE implementation type and the
 * sender-receiver-to-signal-group mapping are all derived from that member map in insertion order.
 * The constant and the type are cached on first use, so all members must be added before either
 * getter, getArInterface or getDataMapping is called.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel.ToplevelComposition;

import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public class ToplevelSignalGroup extends ToplevelSignalBase {
	ISignalGroup m_ISignalGroup;
	SystemSignalGroup m_SysSignalGroup;

	public ToplevelSignalGroup(ISignalGroup signal) {
		super(signal);
		m_ISignalGroup = signal;
		m_SysSignalGroup = signal.getSystemSignalGroup();
	}

	/**
	 * Keyed by each member ISignal's short name; insertion order decides the field order in the
	 * init constant and the sub-element order in the structure type.
	 */
	private Map<String, ToplevelSignal> m_Signals = new LinkedHashMap<String, ToplevelSignal>();
	private boolean m_UsesE2E = false;

	public Map<String, ToplevelSignal> getSignals() {
		return m_Signals;
	}

	public void setUsesE2E(boolean usesE2E) {
		m_UsesE2E = usesE2E;
	}

	@Override
	public ConstantSpecification getArInitConst() {
		// Built once: each member adds one ConstantReference to its own init constant, so the
		// record fields follow m_Signals order, and an empty group gives a record with no fields.
		if (m_InitConst == null) {
			m_InitConst = Autosar40Factory.eINSTANCE
					.createConstantSpecification();
			m_InitConst.unsetUuid();
			m_InitConst.setShortName(getInitConstantName());
			RecordValueSpecification valueSpec = Autosar40Factory.eINSTANCE
					.createRecordValueSpecification();
			m_InitConst.setValueSpec(valueSpec);
			for (ToplevelSignal signal : m_Signals.values()) {
				ConstantReference constRef = Autosar40Factory.eINSTANCE
						.createConstantReference();
				valueSpec.getFields().add(constRef);
				constRef.setConstant(signal.getArInitConst());
			}
		}
		return m_InitConst;
	}

	@Override
	public ImplementationDataType getArImplType() {
		// iterator().next() throws NoSuchElementException when the group has no members, so at
		// least one signal must be added before this is called.
		if (m_ImplType == null) {
			// Reuse an existing structure type that already contains the first signal's type
			for (SwDataDefPropsConditional props : EbUtil.<SwDataDefPropsConditional> findAllReferences(
					m_Signals.values().iterator().next().getArImplType(),
					SwDataDefPropsConditional.class)) {
				// Walks three containers up from each props object that references the first
				// member's type; if that owner is an ImplementationDataType, it is cached and
				// returned without building anything.
				EObject elemement = props.eContainer().eContainer()
						.eContainer();

				if (elemement instanceof ImplementationDataType) {
					m_ImplType = (ImplementationDataType) elemement;
					return m_ImplType;
				}
			}
			// If no existing type matched, a new STRUCTURE type named by getImplDataTypeName is
			// built, with one sub-element per member in map order.
			m_ImplType = Autosar40Factory.eINSTANCE
					.createImplementationDataType();
			m_ImplType.unsetUuid();
			m_ImplType.setShortName(getImplDataTypeName());
			m_ImplType.setCategory("STRUCTURE");
			for (ToplevelSignal signal : m_Signals.values()) {
				ImplementationDataTypeElement subElement = Autosar40Factory.eINSTANCE
						.createImplementationDataTypeElement();
				subElement.unsetUuid();
				subElement.setShortName(signal.getName());
				m_ImplType.getSubElements().add(subElement);
				SwDataDefProps dataDefProps = Autosar40Factory.eINSTANCE
						.createSwDataDefProps();
				SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE
						.createSwDataDefPropsConditional();
				// swDataProp is linked into dataDefProps, which is attached to the sub-element;
				// the reference or base type is then written into swDataProp.
				swDataProp.setSwDataDefProps(dataDefProps);
				subElement.setSwDataDefProps(dataDefProps);
				SwDataDefPropsConditional networkProps = signal
						.getNetworkProps();
				// A member whose network props name an implementation type becomes a
				// TYPE_REFERENCE element; otherwise, one with a base type becomes VALUE; with
				// neither, the element keeps no category or type.
				if (networkProps.getImplementationDataType() != null) {
					subElement.setCategory("TYPE_REFERENCE");
					swDataProp.setImplementationDataType(networkProps
							.getImplementationDataType());
				} else if (networkProps.getBaseType() != null) {
					subElement.setCategory("VALUE");
					swDataProp.setBaseType(networkProps.getBaseType());
				}
			}
		}
		return m_ImplType;
	}

	@Override
	public ISignalGroup getArISignal() {
		return m_ISignalGroup;
	}

	@Override
	public SystemSignalGroup getArSysSignal() {
		return m_SysSignalGroup;
	}

	public void addSignal(ToplevelSignal signal) {
		// A duplicate short name is ignored, so the first signal added under that name is kept and
		// the later one is not linked to this group.
		if (!m_Signals.containsKey(signal.getArISignal().getShortName())) {
			m_Signals.put(signal.getArISignal().getShortName(), signal);
			signal.setSignalGroup(this);
		}
	}

	@Override
	public String getName() {
		// The group name is the SystemSignalGroup short name, not the plain ISignal name read by
		// the base constructor.
		return m_ISignalGroup.getSystemSignalGroup().getShortName();
	}

	@Override
	public DataMapping getDataMapping(RootSwCompositionPrototype rootComposition, PortPrototype port) {
		SenderReceiverToSignalGroupMapping groupMapping = Autosar40Factory.eINSTANCE
				.createSenderReceiverToSignalGroupMapping();
		groupMapping.setSignalGroup(getArSysSignal());
		VariableDataPrototypeInSystemInstanceRef portInstance = Autosar40Factory.eINSTANCE
				.createVariableDataPrototypeInSystemInstanceRef();
		portInstance.setContextComposition(rootComposition);
		portInstance.setContextPort(port);
		// Targets the first data element of the cached interface, which the base class creates
		// with exactly one element.
		portInstance
				.setTargetDataPrototype((VariableDataPrototype) this.getArInterface().getDataElements().get(0));
		groupMapping.setDataElement(portInstance);

		SenderRecRecordTypeMapping typeMapping = Autosar40Factory.eINSTANCE
				.createSenderRecRecordTypeMapping();
		groupMapping.setTypeMapping(typeMapping);

		// Each member gets one element mapping, attached to typeMapping through
		// setSenderRecRecordTypeMapping. It links the member's system signal to the structure
		// sub-element looked up by the member's plain signal name.
		for (ToplevelSignal signal : this.getSignals().values()) {
			SenderRecRecordElementMapping elementMapping = Autosar40Factory.eINSTANCE
					.createSenderRecRecordElementMapping();
			elementMapping.setSenderRecRecordTypeMapping(typeMapping);

			elementMapping.setSystemSignal(signal.getArSysSignal());
			elementMapping.setImplementationRecordElement(SystemModel.getImplementationDataTypeElement(
					this.getArImplType(), signal.getSignalPlainName()));
		}
		return groupMapping;
	}

	@Override
	public boolean isE2E() {
		return m_UsesE2E;
	}

	@Override
	public String getNetworkName() {
		// Returns the physical channel short name of the first ISignalTriggering that
		// findAllReferences yields for this group, because the loop body returns on its first
		// pass; the result is null when there is none.
		for (ISignalTriggering triggering : EbUtil.<ISignalTriggering> findAllReferences(
				m_ISignalGroup, ISignalTriggering.class)) {
			return triggering.getPhysicalChannel().getShortName();
		}
		return null;
	}
}
