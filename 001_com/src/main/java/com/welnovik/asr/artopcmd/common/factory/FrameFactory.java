/*
 * Base builder for frames that collects a frame length and PDU-to-frame mappings. internalCreate
 * builds the frame through the parent factory, sets the length when one was given and adds the
 * mappings in the order they were registered. Mappings may be ready objects or factories;
 * factories are built only when the frame is created.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;

import java.util.ArrayList;
import java.util.List;

public abstract class FrameFactory<T extends FrameFactory, O extends Frame> extends FibexElementFactory<T, O> {

	protected Integer Length;
	/**
	 * Holds PduToFrameMapping objects and PduToFrameMappingFactory objects mixed together;
	 * internalCreate skips entries of any other type.
	 */
	List<Object> pduFrameMappings = new ArrayList<Object>();

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		if (Length != null) {
			Element.setFrameLength(Length);
		}

		// Stored factories are resolved here, so each build of this frame calls create on the same
		// stored factory again.
		for (Object mapping : pduFrameMappings) {
			if (mapping instanceof PduToFrameMapping) {
				Element.getPduToFrameMappings().add((PduToFrameMapping) mapping);
			} else if (mapping instanceof PduToFrameMappingFactory) {
				Element.getPduToFrameMappings().add(((PduToFrameMappingFactory) mapping).create());
			}
		}
		return Element;
	}

	public T Length(Integer Length) {
		this.Length = Length;
		return (T) this;
	}

	/**
	 * Delegates through longToInt to the Integer setter.
	 */
	public T Length(Long Length) {
		return Length(longToInt(Length));
	}

	public T Pdu(Pdu pdu, Integer startPosition) {
		return Pdu(pdu, startPosition, null);
	}

	public T Pdu(PduToFrameMapping pdu) {
		if (pdu != null) {
			pduFrameMappings.add(pdu);
		}
		return (T) this;
	}

	public T Pdu(PduToFrameMappingFactory pdu) {
		if (pdu != null) {
			pduFrameMappings.add(pdu);
		}
		return (T) this;
	}

	/**
	 * Unlike the factory overload, this builds the mapping at once; a null pdu is ignored, and the
	 * two-argument overload passes a null byte order.
	 */
	public T Pdu(Pdu pdu, Integer startPosition, ByteOrderEnum packingByteOrder) {
		if (pdu != null) {
			pduFrameMappings.add(new PduToFrameMappingFactory().Pdu(pdu).StartPosition(startPosition)
					.PackingByteOrder(packingByteOrder).create());
		}
		return (T) this;
	}

	/**
	 * Takes over the frame length before the parent copies the rest.
	 */
	@Override
	public T Copy(O Element) {
		Length(Element.getFrameLength());
		return super.Copy(Element);
	}
}
