/*
 * Collects network-management settings for one CAN network through setters, then turns them on
 * first request into an AUTOSAR CAN NM cluster with one NM node per ECU connected to that network.
 * Every setter only stores a value, so each one must be called before the first getArNmCluster
 * call; a cluster that is already built does not see later changes. Each node is tied to the ECU's
 * controller on this network and gets the shared CAN ID range. Each node also lists the ECU's NM
 * PDUs as received or sent. The cluster is kept only when at least one ECU has an NM PDU.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.CanNmNode;
import autosar40.system.networkmanagement.CanNmRangeConfig;
import autosar40.util.Autosar40Factory;

import java.util.Map;

public class NmCluster {

    /**
     * Built lazily and cached by getArNmCluster; it stays null while no connected ECU carries an
     * NM PDU.
     */
    CanNmCluster m_CanNmCluster; 
    NetworkCan   m_Network;
    /**
     * The range bounds are written to each node only when both are non-null.
     */
    Long m_NmLowerCanId;
    Long m_NmUpperCanId;
    private Double m_MessageTimeoutTime = null;
    private Integer m_UserDataLength = null;
    private Integer m_CbvPosition = null;
    private Integer m_NidPosition = null;
    /**
     * Defaults to false rather than null, so the cluster gets an explicit false participation
     * unless a caller passes null.
     */
    private Boolean m_PncParticipation = false;
    private Double m_MessageCycleTime;
    private Double m_NetworkTimeout;
    private Double m_NmRepeatMessageTime;
    private Double m_WaitBusSleepTime;
    
    public NmCluster(NetworkCan network)
    {
        m_Network = network;
    }

    public void setCanIdRange(Long nmLowerCanId, Long nmUpperCanId)
    {
        m_NmLowerCanId = nmLowerCanId;
        m_NmUpperCanId = nmUpperCanId;
    }
    
    public void setWaitBusSleepTime(Double waitBusSleepTime)
    {
        m_WaitBusSleepTime = waitBusSleepTime;
    }

    public void setMessageCycleTime(Double messageCycleTime)
    {
        m_MessageCycleTime = messageCycleTime;
    }

    public void setNetworkTimeout(Double messageTimeout)
    {
        m_NetworkTimeout = messageTimeout;
    }
    
    public void setNmRepeatMessageTime(Double nmRepeatMessageTime)
    {
        m_NmRepeatMessageTime = nmRepeatMessageTime;
    }

    public void setPncParticipation(Boolean pncParticipation)
    {
        m_PncParticipation = pncParticipation;
    }

    public void setMessageTimeoutTime(Double messageTimeoutTime)
    {
        m_MessageTimeoutTime = messageTimeoutTime;
    }

    public void setUserDataLength(Integer userDataLength)
    {
        m_UserDataLength = userDataLength;
    }

    public void setCbvPosition(Integer cbvPosition)
    {
        m_CbvPosition = cbvPosition;
    }

    public void setNidPosition(Integer nidPosition)
    {
        m_NidPosition = nidPosition;
    }

    /**
     * Returns the cached cluster or builds it. Optional values that are null or negative count as
     * unset and are skipped, so a CBV position of -1 is left out while 0 is written. Returns null
     * when no node got an NM PDU. Because the field then stays null, the next call builds the
     * whole cluster again.
     */
    public CanNmCluster getArNmCluster()
    {
        if (m_CanNmCluster == null)
        {
            m_CanNmCluster = Autosar40Factory.eINSTANCE.createCanNmCluster();
            m_CanNmCluster.unsetUuid();
            m_CanNmCluster.setShortName(m_Network.getName());
            m_CanNmCluster.setCommunicationCluster(m_Network.getArCluster());
            
            if (m_CbvPosition != null && m_CbvPosition >= 0)
            {
                m_CanNmCluster.setNmCbvPosition(m_CbvPosition);
            }
            if (m_NidPosition != null && m_NidPosition >= 0)
            {
                m_CanNmCluster.setNmNidPosition(m_NidPosition);
            }
            if (m_PncParticipation != null)
            {
                m_CanNmCluster.setNmPncParticipation(m_PncParticipation.booleanValue());
            }
            if (m_UserDataLength != null && m_UserDataLength >= 0)
            {
                m_CanNmCluster.setNmUserDataLength(m_UserDataLength);
            }
            if (m_MessageTimeoutTime != null && m_MessageTimeoutTime >= 0)
            {
                m_CanNmCluster.setNmMessageTimeoutTime(m_MessageTimeoutTime);
            }
            if (m_MessageCycleTime != null && m_MessageCycleTime >= 0)
            {
                m_CanNmCluster.setNmMsgCycleTime(m_MessageCycleTime);
            }
            if (m_NetworkTimeout != null && m_NetworkTimeout >= 0)
            {
                m_CanNmCluster.setNmNetworkTimeout(m_NetworkTimeout);
            }
            if (m_NmRepeatMessageTime != null && m_NmRepeatMessageTime >= 0)
            {
                m_CanNmCluster.setNmRepeatMessageTime(m_NmRepeatMessageTime);
            }
            if (m_WaitBusSleepTime != null && m_WaitBusSleepTime >= 0)
            {
                m_CanNmCluster.setNmWaitBusSleepTime(m_WaitBusSleepTime);
            }

            // Set by any NM PDU of any ECU; it decides whether the built cluster is kept.
            boolean hasNm = false;
            for (Ecu ecu : m_Network.getConnectedEcus())
            {
                CanNmNode nmNode = Autosar40Factory.eINSTANCE.createCanNmNode();
                nmNode.unsetUuid();
                
                // The node is added to the cluster before its attributes are filled in; if the
                // cluster is later dropped, its nodes go with it.
                m_CanNmCluster.getNmNodes().add(nmNode);
                
                nmNode.setShortName(ecu.getName());
                nmNode.setController(ecu.getController(m_Network));
                nmNode.setNmIfEcu(ecu.getNmEcu());
                
                // Node-level values follow the same rule as the cluster values: null or negative
                // means the ECU left them unset.
                if (ecu.getNodeId() != null && ecu.getNodeId() >= 0)
                {
                    nmNode.setNmNodeId(ecu.getNodeId());
                }
                if (ecu.getNmCycleOffset() != null && ecu.getNmCycleOffset() >= 0)
                {
                    nmNode.setNmMsgCycleOffset(ecu.getNmCycleOffset());
                }
                if (ecu.getNmReducedTime() != null && ecu.getNmReducedTime() >= 0)
                {
                    nmNode.setNmMsgReducedTime(ecu.getNmReducedTime());
                }
                
                // Every node gets a range config, even when no CAN ID range was set; it then stays
                // empty.
                CanNmRangeConfig nmRangeConfig = Autosar40Factory.eINSTANCE.createCanNmRangeConfig();
                nmNode.setNmRangeConfig(nmRangeConfig);
                
                if ((m_NmUpperCanId != null) && (m_NmLowerCanId != null))
                {
                    nmRangeConfig.setUpperCanId(m_NmUpperCanId);
                    nmRangeConfig.setLowerCanId(m_NmLowerCanId);
                }

                for (Map.Entry<PduNm, CommunicationDirectionType> nmPdu : ecu.getDataElements(m_Network, PduNm.class).entrySet())
                {
                    // Only IN counts as receive; every other direction goes into the transmit
                    // list.
                    if (nmPdu.getValue() == CommunicationDirectionType.IN)
                    {
                        nmNode.getRxNmPdus().add(nmPdu.getKey().getArPdu());
                    }
                    else
                    {
                        nmNode.getTxNmPdus().add(nmPdu.getKey().getArPdu());
                    }
                    hasNm = true;
                }
            }
            if (!hasNm)
            {
                m_CanNmCluster = null;
            }
        }
        return m_CanNmCluster;
    }
    
}
