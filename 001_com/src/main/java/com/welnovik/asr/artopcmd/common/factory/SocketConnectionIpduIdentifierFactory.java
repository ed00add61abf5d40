package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.PduCollectionSemanticsEnum;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.PduCollectionTriggerEnum;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Factory class to simplify the creation of {@link SocketConnectionIpduIdentifier}
 */
public class SocketConnectionIpduIdentifierFactory
        extends ARObjectFactory<SocketConnectionIpduIdentifierFactory, SocketConnectionIpduIdentifier> {

    /**
     * Pdu on Physical Channel this Socket Connection is part of.
     */
    protected PduTriggering PduTriggering;

    /**
     * 32 Bit identification of the PDU. The 16 bits "ManufacturerId" and the 16 bits "HeadrId" together uniquely
     * identify a collection PDU transported over the TCP socket connection. This allows support of different manager
     * plug-ins for one TCP socket connection (e.g. Vector, AUTOSAR diagnostics, Timing,...). Optional for a SocketFW
     * type socketFwTriggeredCollection, mandatory for all other socket connection types.
     */
    protected Long HeaderId;

    /**
     * Parent element of PduTriggering
     */
    protected ARObject Parent;

    /**
     * In case the field is present, this IPDU should be triggered using just routing specified by this RoutingGroup.
     * Otherwise, routing information is to be retrieved from usual locations. This reference is optional, so pointing
     * from a IPduTriggering to a RoutingGrouping should only be used if really needed. A typical use case is the
     * targeted triggering of diagnostic PDUs, acting as response to diagnostic requests. The RoutingGroup will typically
     * cover exactly the access path of the request to the transmission of the response.
     */
    protected List<SoAdRoutingGroup> RoutingGroupRef = new ArrayList<SoAdRoutingGroup>();

    /**
     * Defines the order we store and read received PDUs while collection is enabled. Optional for a SocketFW type
     * socketFwTriggeredCollection, mandatory for all other socket connection types.
     */
    private PduCollectionSemanticsEnum PduCollectionSemantics;

    /**
     * Specifies the trigger type the PDU collection is send through the socket connection. Optional for a SocketFW type
     * socketFwTriggeredCollection, mandatory for all other socket connection types.
     */
    private PduCollectionTriggerEnum PduCollectionTrigger;

    /**
     * Apply the configured values to a new SocketConnection IPDU Identifier.
     *
     * @param Element the new SocketConnection IPDU Identifier
     */
    @Override
    protected void doCreate(SocketConnectionIpduIdentifier Element) {

        // As in the connection factory, only values that were set are copied onto the new
        // identifier.
        if (PduTriggering != null) {
            Element.setPduTriggering(PduTriggering);
        }

        if (HeaderId != null) {
            Element.setHeaderId(HeaderId);
        }

        if (PduCollectionTrigger != null) {
            Element.setPduCollectionTrigger(PduCollectionTrigger);
        }

        if (PduCollectionSemantics != null) {
            Element.setPduCollectionSemantics(PduCollectionSemantics);
        }

        // The identifier is attached only when the parent is a socket connection or a bundle; any
        // other ARObject kind leaves it unattached without an error.
        if (Parent != null) {

            if (Parent instanceof SocketConnection) {
                ((SocketConnection) Parent).getPdus().add(Element);
            } else if (Parent instanceof SocketConnectionBundle) {
                ((SocketConnectionBundle) Parent).getPdus().add(Element);
            }
        }

        // Routing groups are added in the order collected; null entries can enter only through the
        // Collection overload, since the single-element overload skips null.
        Element.getRoutingGroups().addAll(RoutingGroupRef);
    }

    /**
     * Set the order we store and read received PDUs while collection is enabled.
     * 
     * @see {@link PduCollectionSemanticsEnum}
     * @param PduCollectionSemantics
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory PduCollectionSemantics(PduCollectionSemanticsEnum PduCollectionSemantics) {
        this.PduCollectionSemantics = PduCollectionSemantics;
        return this;
    }

    /**
     * Set the trigger type the PDU collection is send through the socket connection.
     * 
     * @see {@link PduCollectionTriggerEnum}
     * @param PduCollectionTrigger
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory PduCollectionTrigger(PduCollectionTriggerEnum PduCollectionTrigger) {
        this.PduCollectionTrigger = PduCollectionTrigger;
        return this;
    }

    /**
     * Set the Pdu on Physical Channel; this should be a TCP Channel here.
     * 
     * @param PduTriggering
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory PduTriggering(PduTriggering PduTriggering) {
        this.PduTriggering = PduTriggering;
        return this;
    }

    /**
     * Set the 32 Bit identification of the PDU. The 16 bits "ManufacturerId" and the 16 bits "HeadrId" together
     * uniquely identify a collection PDU transported over the TCP socket connection. This allows support of different
     * manager plug-ins for one TCP socket connection (e.g. Vector, AUTOSAR diagnostics, Timing,...). Optional for a
     * SocketFW type socketFwTriggeredCollection, mandatory for all other socket connection types.
     * 
     * @param Upper16HeaderId
     * @param Lower16HeaderId
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory HeaderId(Integer Upper16HeaderId, Integer Lower16HeaderId) {
        // Upper part shifted by 16 bits, plus the lower part, for example upper 0x0001 and lower
        // 0x0002 give 0x00010002 (65538). The cast to long happens before the shift, so an upper
        // value up to 0xFFFF does not overflow int. The lower value is added, not masked, so a
        // lower value above 0xFFFF or below zero changes the upper bits. A null argument throws
        // NullPointerException on intValue.
        HeaderId = ((long) Upper16HeaderId.intValue() << 16) + Lower16HeaderId.intValue();
        return this;
    }

    /**
     * Set the 32 Bit identification of the PDU. The 16 bits "ManufacturerId" and the 16 bits "HeadrId" together
     * uniquely identify a collection PDU transported over the TCP socket connection. This allows support of different
     * manager plug-ins for one TCP socket connection (e.g. Vector, AUTOSAR diagnostics, Timing,...). Optional for a
     * SocketFW type socketFwTriggeredCollection, mandatory for all other socket connection types.
     * 
     * @param HeaderId
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory HeaderId(Integer HeaderId) {
        // Unboxing a null Integer here throws NullPointerException, unlike the Long overload,
        // which stores null and so leaves the header id unset.
        this.HeaderId = (long) HeaderId;
        return this;
    }

    /**
     * Set the 32 Bit identification of the PDU. The 16 bits "ManufacturerId" and the 16 bits "HeadrId" together
     * uniquely identify a collection PDU transported over the TCP socket connection. This allows support of different
     * manager plug-ins for one TCP socket connection (e.g. Vector, AUTOSAR diagnostics, Timing,...). Optional for a
     * SocketFW type socketFwTriggeredCollection, mandatory for all other socket connection types.
     * 
     * @param HeaderId
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory HeaderId(Long HeaderId) {
        this.HeaderId = HeaderId;
        return this;
    }

    /**
     * Set the Parent of this IPDU identifier; this should be either a socket connection or a bundle of connection.
     * 
     * @see {@link ARObject}
     * @param Parent
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory Parent(SocketConnection Parent) {
        // The parent is held as a plain ARObject, and the overloads limit callers to the two kinds
        // that doCreate knows how to attach to.
        this.Parent = Parent;
        return this;
    }

    /**
     * Set the Parent of this IPDU identifier; this should be either a socket connection or a bundle of connection.
     * 
     * @see {@link ARObject}
     * @param Parent
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory Parent(SocketConnectionBundle Parent) {
        this.Parent = Parent;
        return this;
    }

    /**
     * Set the parent from a generic object; the parent is cleared if it is neither a socket connection nor a bundle.
     * 
     * @param Parent
     * @return this factory
     */
    private SocketConnectionIpduIdentifierFactory Parent(EObject Parent) {

        // Used by Copy with the source's container. Any container that is neither a connection nor
        // a bundle, including null, clears a previously set parent instead of keeping it.
        if (Parent instanceof SocketConnection) {
            Parent((SocketConnection) Parent);
        } else if (Parent instanceof SocketConnectionBundle) {
            Parent((SocketConnectionBundle) Parent);
        } else {
            this.Parent = null;
        }

        return this;
    }

    /**
     * Add a RoutingGroupRef to this object
     * 
     * @param RoutingGroupRef
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory RoutingGroupRef(SoAdRoutingGroup RoutingGroupRef) {

        if (RoutingGroupRef != null) {
            this.RoutingGroupRef.add(RoutingGroupRef);
        }

        return this;
    }

    /**
     * Add a collection of RoutingGroupRef to this object
     * 
     * @param RoutingGroupRef
     * @return this factory
     */
    public SocketConnectionIpduIdentifierFactory RoutingGroupRef(Collection<SoAdRoutingGroup> RoutingGroupRef) {
        // A null collection throws here, while the single-element overload tolerates null.
        this.RoutingGroupRef.addAll(RoutingGroupRef);
        return this;
    }

    /**
     * Take over the PDU triggering, header id and parent of another IPDU identifier.
     *
     * @param other
     * @return this factory
     */
    @Override
    public SocketConnectionIpduIdentifierFactory Copy(SocketConnectionIpduIdentifier other) {

        // Only triggering, header id and parent are taken over; collection trigger, semantics and
        // routing groups of the source are not copied. A null header id on the source resolves to
        // the Long overload and leaves the id unset.
        PduTriggering(other.getPduTriggering());
        HeaderId(other.getHeaderId());
        Parent(other.eContainer());

        return this;
    }
}
