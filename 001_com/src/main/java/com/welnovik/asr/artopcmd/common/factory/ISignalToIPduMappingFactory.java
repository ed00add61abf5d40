package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;

/**
 * Factory for the ISignalToIPduMapping Element
 *
 */
public class ISignalToIPduMappingFactory extends IdentifiableFactory<ISignalToIPduMappingFactory, ISignalToIPduMapping> {

	/**
	 * Values left null are not applied to the element. Only a non-null ISignalIPdu receives the
	 * new mapping.
	 */
	protected ISignal ISignal;
	protected ISignalGroup ISignalGroup;
	protected Integer StartPosition;
	protected TransferPropertyEnum TransferProperty;
	protected ByteOrderEnum PackingByteOrder;
	protected Integer UpdateIndicationBitPosition;
	protected ISignalIPdu ISignalIPdu;

	@Override
	protected void doCreate(ISignalToIPduMapping Element) {
		if (ISignal != null) {
			Element.setISignal(ISignal);
		}

		if (ISignalGroup != null) {
			Element.setISignalGroup(ISignalGroup);
		}
		
		if (ISignalGroup != null) {
			Element.setStartPosition(StartPosition);
		}

		if (TransferProperty != null) {
			Element.setTransferProperty(TransferProperty);
		}

		if (PackingByteOrder != null) {
			Element.setPackingByteOrder(PackingByteOrder);
		}

		if (StartPosition != null) {
			Element.setStartPosition(StartPosition);
		}
		
		if (UpdateIndicationBitPosition != null) {
			Element.setUpdateIndicationBitPosition(UpdateIndicationBitPosition);
		}
		
		if (ISignalIPdu!=null) {
		// Adding the mapping to the PDU's list makes the PDU own it.
		ISignalIPdu.getISignalToPduMappings().add(Element);
		}

	}

	/**
	 * Add a ISignal to the ISignalToIPduMapping
	 *
	 * @param ISignal
	 *            the new ISignal
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory ISignal(ISignal ISignal) {
		this.ISignal = ISignal;
		return this;
	}

	/**
	 * Add a ISignalGroup to the ISignalToIPduMapping
	 *
	 * @param ISignalGroup
	 *            the new ISignalGroup
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory ISignalGroup(ISignalGroup ISignalGroup) {
		this.ISignalGroup = ISignalGroup;
		return this;
	}

	/**
	 * Add a StartPosition to the ISignalToIPduMapping
	 *
	 * @param StartPosition
	 *            the new StartPosition
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory StartPosition(Integer StartPosition) {
		this.StartPosition = StartPosition;
		return this;
	}

	/**
	 * Add a StartPosition to the ISignalToIPduMapping
	 *
	 * @param StartPosition
	 *            the new StartPosition
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory StartPosition(Long StartPosition) {
		// The Long overload converts through longToInt and then uses the Integer setter.
		return StartPosition(longToInt(StartPosition));
	}

	/**
	 * Add a TransferProperty to the ISignalToIPduMapping
	 *
	 * @param TransferProperty
	 *            the new TransferProperty
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory TransferProperty(TransferPropertyEnum TransferProperty) {
		this.TransferProperty = TransferProperty;
		return this;
	}

	/**
	 * Add a PackingByteOrder to the ISignalToIPduMapping
	 *
	 * @param PackingByteOrder
	 *            the new PackingByteOrder
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory PackingByteOrder(ByteOrderEnum PackingByteOrder) {
		this.PackingByteOrder = PackingByteOrder;
		return this;
	}

	/**
	 * Add a UpdateIndicationBitPosition to the ISignalToIPduMapping
	 *
	 * @param UpdateIndicationBitPosition
	 *            the new UpdateIndicationBitPosition
	 * @return this factory
	 */
	public ISignalToIPduMappingFactory UpdateIndicationBitPosition(Integer UpdateIndicationBitPosition) {
		this.UpdateIndicationBitPosition = UpdateIndicationBitPosition;
		return this;
	}
	
	
	public ISignalToIPduMappingFactory ISignalIPdu(ISignalIPdu ISignalIPdu) {
		this.ISignalIPdu = ISignalIPdu;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		if (ISignal != null) {
			return ISignal.getShortName();
		}

		if (ISignalGroup != null) {
			return ISignalGroup.getShortName();
		}

		return null;
	}

}
