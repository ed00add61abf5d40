/*
 * Removes PDU ports whose connector and direction do not also appear among the ports of the frame
 * or multiplexed PDU that carries the PDU. apply walks every frame triggering of every physical
 * channel and passes the frame's ports as parent ports to each PDU triggering of that frame.
 * processPdu checks the triggering's ports against those parents. For a multiplexed PDU it then
 * repeats the check on the static and dynamic part PDUs triggered in the same channel, using the
 * remaining ports as their parents. Network management PDUs are skipped.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@PatchIsHidden
public class PatchCommunicationDirections extends PatchBase
{

   @Override
   public void apply(SystemModel model)
   {
      for (PhysicalChannel channel : model.getElementsByType(PhysicalChannel.class))
      {
         Log logChannel = Log.get().StartSection("check channel '%s'", channel);
         for (FrameTriggering frameTrigger : channel.getFrameTriggerings())
         {
            Log logFrame = Log.get().StartSection("check Frame '%s' '%s'", frameTrigger.getShortName(),
               frameTrigger.getFrame());

            List<CommConnectorPort> ports = new ArrayList<>();
            ports.addAll(frameTrigger.getFramePorts());

            frameTrigger.getFrame().getPduToFrameMappings();

            for (PduTriggeringRefConditional pduTriggering : frameTrigger.getPduTriggerings())
            {
               processPdu(pduTriggering.getPduTriggering(), ports);
            }
            logFrame.close();
         }
         logChannel.close();
      }
   }

   /**
    * Checks every triggering of the PDU, in any channel, against the given parent ports.
    */
   public void processPdu(Pdu pdu, List<CommConnectorPort> parentPorts)
   {
      for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class))
      {
         processPdu(pduTriggering, parentPorts);
      }
   }

   /**
    * Works like the public overload but takes only triggerings held by the given channel, compared
    * by identity. A part PDU triggered on several channels is therefore checked only where its
    * multiplexed PDU is triggered.
    */
   private void processPdu(Pdu pdu, List<CommConnectorPort> parentPorts, Object channel)
   {
      for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class))
      {
         if (pduTriggering.eContainer() == channel)
         {
            processPdu(pduTriggering, parentPorts);
         }
      }
   }

   public void processPdu(PduTriggering pduTriggering, List<CommConnectorPort> parentPorts)
   {
      if (pduTriggering.getIPdu() instanceof NmPdu)
      {
         return;
      }

      Log logPdu = Log.get().StartSection("check pdu '%s' '%s'", pduTriggering.getShortName(),
         pduTriggering.getIPdu());

      // Example: parent ports A OUT and B IN give the map A -> {OUT}, B -> {IN}, so a PDU port A
      // IN or C OUT is removed below.
      Map<CommunicationConnector, Set<CommunicationDirectionType>> directionMap = getDirectionMap(parentPorts);

      // Iterates over a copy because ports are removed from the live list inside the loop.
      for (IPduPort port : new ArrayList<>(pduTriggering.getIPduPorts()))
      {
         if (!checkPort(port, directionMap))
         {
            Log.get().Info("Removing port not present for parent '%s'", port);
            pduTriggering.getIPduPorts().remove(port);
            incPatchCount();
         }
      }

      Pdu pdu = pduTriggering.getIPdu();

      // Built after the removal, so part PDUs are checked only against the ports that are left.
      List<CommConnectorPort> ports = new ArrayList<>();
      ports.addAll(pduTriggering.getIPduPorts());
      
      if (pdu instanceof MultiplexedIPdu) {
         MultiplexedIPdu multiplexedPdu = (MultiplexedIPdu)pdu;
         for (StaticPart staticPart : multiplexedPdu.getStaticParts())
         {
            processPdu(staticPart.getIPdu(), ports, pduTriggering.eContainer());
         }
         for (DynamicPart dynamicPart : multiplexedPdu.getDynamicParts())
         {
            for (DynamicPartAlternative dynamicPartAlternate : dynamicPart.getDynamicPartAlternatives())
            {
               processPdu(dynamicPartAlternate.getIPdu(), ports, pduTriggering.eContainer());
            }
         }
      }
      logPdu.close();

   }

   /**
    * Collects the directions for each connector; a connector with ports in both directions holds
    * both.
    */
   Map<CommunicationConnector, Set<CommunicationDirectionType>> getDirectionMap(List<CommConnectorPort> parentPorts)
   {
      Map<CommunicationConnector, Set<CommunicationDirectionType>> map = new LinkedHashMap<>();

      for (CommConnectorPort port : parentPorts)
      {
         EbUtil.getLinkedHashSetFromMap(map, port.getCommunicationConnector()).add(port.getCommunicationDirection());
      }

      return map;
   }

   /**
    * True only if the port's connector appears among the parents with the same direction; a
    * connector that is not listed gives false.
    */
   boolean checkPort(CommConnectorPort port,
      Map<CommunicationConnector, Set<CommunicationDirectionType>> directionMap)
   {
      Set<CommunicationDirectionType> directions = directionMap.get(port.getCommunicationConnector());
      if (directions == null)
         return false;
      return directions.contains(port.getCommunicationDirection());
   }
}
