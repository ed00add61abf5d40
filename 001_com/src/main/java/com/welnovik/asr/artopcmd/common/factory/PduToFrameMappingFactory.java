/*
 * Builds a mapping that places a PDU inside a frame, with an optional packing byte order and start
 * position. The new mapping is added to the frame's mapping list, while the PDU is only
 * referenced. Its short name can be taken from the PDU.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;

public class PduToFrameMappingFactory extends IdentifiableFactory<PduToFrameMappingFactory, PduToFrameMapping> {

    protected Pdu Pdu;

    protected Frame Frame;

    protected ByteOrderEnum PackingByteOrder;

    protected Integer StartPosition;

    @Override
    protected void doCreate(PduToFrameMapping Element) {
        if (Pdu != null) {
            Element.setPdu(Pdu);
        }

        // Adding the mapping to the frame's list is what attaches it. Without a Frame, the mapping
        // is created but belongs to no frame.
        if (Frame != null) {
            Frame.getPduToFrameMappings().add(Element);
        }

        if (PackingByteOrder != null) {
            Element.setPackingByteOrder(PackingByteOrder);
        }

        if (StartPosition != null) {
            Element.setStartPosition(StartPosition);
        }

    }

    /**
     * @deprecated use  {@link #Pdu(Pdu)}
     */
    @Deprecated
    public PduToFrameMappingFactory ISignalIPdu(ISignalIPdu ISignalIPdu) {
        this.Pdu = ISignalIPdu;
        return this;
    }

    public PduToFrameMappingFactory PackingByteOrder(ByteOrderEnum PackingByteOrder) {
        this.PackingByteOrder = PackingByteOrder;
        return this;
    }

    public PduToFrameMappingFactory StartPosition(Integer StartPosition) {
        this.StartPosition = StartPosition;
        return this;
    }

    public PduToFrameMappingFactory Pdu(Pdu pdu) {
        this.Pdu = pdu;
        return this;
    }

    public PduToFrameMappingFactory Frame(Frame Frame) {
        this.Frame = Frame;
        return this;
    }

    /**
     * Copies the byte order, PDU and start position but not the frame, so Frame must be called to
     * attach the new mapping.
     */
    @Override
    public PduToFrameMappingFactory Copy(PduToFrameMapping element) {
        PackingByteOrder(element.getPackingByteOrder());
        Pdu(element.getPdu());
        StartPosition(element.getStartPosition());
        return super.Copy(element);
    }

    /**
     * Uses the PDU's short name unchanged, for example "EngineData". Without a PDU, null is
     * returned.
     */
    @Override
    public String autocalculateShortName() {
        if (Pdu != null) {
            return Pdu.getShortName();
        } else {
            return null;
        }
    }
}
