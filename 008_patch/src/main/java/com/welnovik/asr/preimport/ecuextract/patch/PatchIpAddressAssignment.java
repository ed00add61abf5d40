/*
 * Makes each EthernetCommunicationConnector of an ethernet physical channel reference all
 * NetworkEndpoints defined on that channel. The patch goes channel by channel and connector by
 * connector, adds only the endpoints a connector lacks, and counts one patch per added reference.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Adds reference to Network Endpoints to EthernetCommunicationConnectors.
 */
public class PatchIpAddressAssignment extends PatchBase
{
    /*
     * Adds each network endpoint of an ethernet physical channel to every connector of that channel
     * which does not reference it yet.
     */
    @Override
    public void apply(SystemModel model)
    {
        Log.get().log(Log.LogType.Info, " checking Ip Address Assignment");
        List<EthernetPhysicalChannel> ethPhysChannels = model.getElementsByType(EthernetPhysicalChannel.class, false);
        for (EthernetPhysicalChannel ethPhysChannel : ethPhysChannels)
        {
            for (CommunicationConnectorRefConditional conditional : ethPhysChannel.getCommConnectors())
            {
                // The cast requires every connector attached to an EthernetPhysicalChannel to be
                // an EthernetCommunicationConnector; any other type throws ClassCastException and
                // stops the patch.
                EthernetCommunicationConnector ethConnector =
                        (EthernetCommunicationConnector) conditional.getCommunicationConnector();
                for (NetworkEndpoint endPoint : ethPhysChannel.getNetworkEndpoints())
                {
                    // The contains check keeps a reference from being added twice; for example,
                    // endpoints A and B on a channel whose two connectors hold A and nothing give
                    // three additions.
                    if (!ethConnector.getNetworkEndpoints().contains(endPoint))
                    {
                        Log.get().log(Log.LogType.Info,
                                " adding missing Network endpoint reference: " + EcoreUtil.getURI(endPoint).fragment());
                        ethConnector.getNetworkEndpoints().add(endPoint);
                        incPatchCount();
                    }
                }
            }

        }
    }
}
