/*
 * Base for an IP address on an Ethernet network. Subclasses supply the text that "any" stands for
 * and the address configuration object. getArNetworkEndpoint resolves the address to a network
 * endpoint on a channel, reusing one whose IPv4 or IPv6 address text equals this address exactly,
 * or else creating a new one. The result is cached after the first call.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.NetworkEndpointFactory;

public abstract class IpAddress extends NamedObject
{
   private NetworkEth m_Network;
   NetworkEndpoint m_NetworkEndpoint;
   String m_IpAddress;

   public IpAddress(NetworkEth network, String ipAddress)
   {
      super(ipAddress.replace(":", "_").replace(".", "_"));
      m_IpAddress = ipAddress;
      if (ipAddress.equalsIgnoreCase("any"))
      {
         m_IpAddress = getAny();
      }
      m_Network = network;
   }

   abstract protected String getAny();

   public String getArName()
   {
      return "NE_" + m_Name;
   }

   public NetworkEndpoint getArNetworkEndpoint(EthernetPhysicalChannel channel)
   {
      if (m_NetworkEndpoint == null)
      {
         for (NetworkEndpoint ne : channel.getNetworkEndpoints())
         {
            for (NetworkEndpointAddress address : ne.getNetworkEndpointAddress())
            {
               if (address instanceof Ipv6Configuration)
               {
                  String existingip = ((Ipv6Configuration)address).getIpv6Address();
                  if (existingip != null && existingip.equals(m_IpAddress))
                  {
                     m_NetworkEndpoint = ne;
                     Log.get().Info("Using existing NetworkEndpoint " + EbUtil.getArPath(m_NetworkEndpoint));
                     // The break ends only the address loop of the current endpoint, and the scan
                     // goes on through the remaining endpoints.
                     break;
                  }
               }
               else if (address instanceof Ipv4Configuration)
               {
                  String existingip = ((Ipv4Configuration)address).getIpv4Address();
                  if (existingip != null && existingip.equals(m_IpAddress))
                  {
                     m_NetworkEndpoint = ne;
                     Log.get().Info("Using existing NetworkEndpoint " + EbUtil.getArPath(m_NetworkEndpoint));
                     break;
                  }
               }
            }
         }

         if (m_NetworkEndpoint == null)
         {
            // The new endpoint is named by getArName, for example "NE_192_168_0_1", and carries
            // the subclass's address configuration.
            m_NetworkEndpoint = new NetworkEndpointFactory()
            .ShortName(getArName())
            .NetworkEndpointAddress(createNetworkEndpointAddress())
            .create();
         }
      }
      return m_NetworkEndpoint;
   }

   abstract protected NetworkEndpointAddress createNetworkEndpointAddress();
}
