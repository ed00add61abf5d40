/*
 * Models a secured PDU in one of two ways: it wraps an existing SecuredIPdu, loading its
 * triggering and contained payload PDU, or it builds a new one on demand from a name, a length and
 * secure-communication defaults. Loading happens once, in the SecuredIPdu constructor. Building
 * happens lazily in getArPdu, which takes the payload triggering from the first PduISignal child.
 * The setters only change what a later build writes, so they must be called before the first
 * getArPdu call on a name-built instance, and they have no effect on a loaded one.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SecureCommunicationPropsFactory;
import com.welnovik.asr.artopcmd.common.factory.SecuredIPduFactory;

public class PduSecured extends PduBase
{
    private SecuredIPdu securedIPdu;
    private SecureCommunicationProps secCommProps;

    // TODO : review all class methods and member if they should be private / protected or public
    public PduSecured(String name)
    {
        super(name);
    }

    /**
     * Loads at once, so getArPdu returns the given pdu and never builds a new one.
     */
    public PduSecured(SecuredIPdu pdu)
    {
        super(pdu.getShortName());

        loadPdu(pdu);
    }

    /**
     * These defaults are written into the SecureCommunicationProps only when getArPdu builds a new
     * SecuredIPdu. For example, 28 is used as the auth info transmit length unless
     * setAuthInfoTxLength changes it first.
     */
    private Long authInfoTxLength = 28L ;
    private Long dataId = 0L;
    private Long freshnessValueId = 0L;
    private Long freshnessValueLength = 48L;
    private Long freshnessValueTxLength = 4L;

    private void loadPdu(SecuredIPdu pdu)
    {
        Log.get().incIndentLevelDebug("SecuredIPdu '%s'", pdu);

        securedIPdu = pdu;

        // Set PduTriggering (the last referencing triggering wins)
        for (PduTriggering pt : EbUtil.findAllReferences(securedIPdu ,PduTriggering.class))
        {
            m_PduTriggering = pt;
        }

        // The wrapped payload is loaded as its own PduBase and attached as a child, so getPayload
        // can find it later when it is a PduISignal.
        PduBase containedPdu = PduBase.load(pdu.getPayload().getIPdu());
        setChild(containedPdu);

        Log.get().EndSection();
    }

    @Override
    public SecuredIPdu getArPdu()
    {
        // Builds only once: a loaded pdu or an earlier build is returned unchanged, so setter
        // calls made afterwards are not reflected.
        if (securedIPdu == null)
        {
            securedIPdu = Autosar40Factory.eINSTANCE.createSecuredIPdu();
            securedIPdu = new SecuredIPduFactory()
                            .ShortName(getPduName())
                            .validateSystem(false)
                            .Length(m_Size)
                            .SecureCommunicationProps(new SecureCommunicationPropsFactory()
                                                            .AuthInfoTxLength(authInfoTxLength)
                                                            .DataId(dataId)
                                                            .FreshnessValueId(freshnessValueId)
                                                            .FreshnessValueLength(freshnessValueLength)
                                                            .FreshnessValueTxLength(freshnessValueTxLength)
                                                            .create()
                            )

                            .Payload(getPayload().getArPduTriggering())
                            .create();
        }

        return securedIPdu;

    }

    public void setAuthInfoTxLength(Long authInfoTxLength) { this.authInfoTxLength = authInfoTxLength; }

    public void setDataId(Long dataId) { this.dataId = dataId; }

    public void setFreshnessValueLength(Long freshnessValueLength) { this.freshnessValueLength = freshnessValueLength; }

    public void setFreshnessValueTxLength(Long freshnessValueTxLength) { this.freshnessValueTxLength = freshnessValueTxLength; }

    public void setFreshnessValueId(long freshnessValueId) {
        this.freshnessValueId = freshnessValueId;
    }

    /**
     * Returns the first PduISignal child the map yields, or null when there is none. getArPdu
     * dereferences the result, so a name-built secured PDU needs a PduISignal child before it is
     * built.
     */
    private PduISignal getPayload()
    {
        for (PduISignal pduSig : getChilds(PduISignal.class).values())
        {
            return pduSig;
        }

        return null;
    }
}
