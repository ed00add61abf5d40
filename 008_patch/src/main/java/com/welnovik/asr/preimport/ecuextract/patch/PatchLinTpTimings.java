/*
 * Overwrites the P2Max and P2Timing values of LIN transport protocol nodes with values from a
 * configured list of channel records. Each record pairs a regular expression for the AUTOSAR path
 * of a LinPhysicalChannel with the two timings. apply tests every LinPhysicalChannel against every
 * record and, on a match, reaches the LinTpNodes through references to each communication
 * connector of that channel. A timing is written and counted only when it differs from the node's
 * current value.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.transportprotocols.LinTpNode;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueDouble;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRegularExpression;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchLinTpTimings extends PatchBase
{
    public class Channels extends ConfigValueList<Channels.Channel>
    {
        public class Channel extends ConfigValueRecord
        {
            /**
             * With the default pattern .* a record applies to every LIN physical channel.
             */
            @ConfigValueStringDefault(defaultValue=".*")
            public class Path extends ConfigValueRegularExpression {};
            public Path Path;
            
            private class P2Max extends ConfigValueDouble{};
            P2Max P2Max;

            private class P2Timing extends ConfigValueDouble{};
            P2Timing P2Timing;
        }
    }
    public Channels Channels;

    @Override
    public void apply(SystemModel model)
    {
        List<LinPhysicalChannel> physicalChannels = model.getElementsByType(LinPhysicalChannel.class);

        for (LinPhysicalChannel physicalChannel : physicalChannels)
        {
            String path = EbUtil.getArPath(physicalChannel);
            for (Channels.Channel channel : Channels.getAll())
            {
                // A channel can match several records; they are applied in list order, so the last
                // matching record's values remain on the nodes, and every change along the way is
                // counted.
                if (channel.Path.matches(EbUtil.getArPath(physicalChannel)))
                {
                    List<CommunicationConnectorRefConditional> commConnectors = physicalChannel.getCommConnectors();
                    for (CommunicationConnectorRefConditional communicationConnectorRefConditional : commConnectors)
                    {                        
                        // Nodes are found through references to the connector, so a node
                        // referencing two connectors of the channel is visited once per connector;
                        // the second visit changes nothing because the values already match.
                        List<LinTpNode> tpNodes = new java.util.ArrayList<>(EbUtil.findAllReferences(communicationConnectorRefConditional.getCommunicationConnector(), LinTpNode.class));
                        for (LinTpNode tpNode : tpNodes)
                        {
                            Log s = Log.get().StartSection("Processing %s '%s'", tpNode.eClass(), tpNode);
                            
                            Double oldP2Max = tpNode.getP2Max(); 
                            Double newP2Max = channel.P2Max.getValue();
                            // Double.equals holds only for the same value, so a null current value
                            // is always replaced; an old 0.05 with a new 0.05 leaves the node
                            // unchanged and uncounted.
                            if(!newP2Max.equals(oldP2Max))
                            {
                                Log.get().Info("Changing P-2-MAX '%s' -> '%s'", oldP2Max, newP2Max);                        
                                tpNode.setP2Max(newP2Max);
                                incPatchCount();
                            }

                            Double oldP2Timing = tpNode.getP2Timing();                        
                            Double newP2Timing = channel.P2Timing.getValue();
                            if(!newP2Timing.equals(oldP2Timing))
                            {
                                Log.get().Info("Changing P-2-TIMING '%s' -> '%s'", oldP2Timing, newP2Timing);                        
                                tpNode.setP2Timing(newP2Timing);
                                incPatchCount();
                            }
                            
                            s.close();
                        }
                    }
                }
            }
        }
    }

}
