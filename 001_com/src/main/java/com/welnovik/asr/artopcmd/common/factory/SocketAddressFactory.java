/*
 * Builds a socket address and links it to its SoAdConfig, an application endpoint, a unicast
 * connector and any number of multicast connectors. A short name can be derived from the
 * endpoint's name. A static helper reaches the transport protocol configuration of an existing
 * address through its endpoint.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import java.util.LinkedHashSet;
import java.util.Set;

public class SocketAddressFactory extends IdentifiableFactory<SocketAddressFactory,SocketAddress>{

   protected SoAdConfig SoAdConfig;
   protected ApplicationEndpoint ApplicationEndpoint;
   protected EthernetCommunicationConnector Connector;
   /**
    * The LinkedHashSet drops repeated connectors and keeps insertion order, so each multicast
    * connector reaches the element once, in the order it was first given.
    */
   protected Set<EthernetCommunicationConnector> MulticastConnectors=new LinkedHashSet<EthernetCommunicationConnector>();
   
   @Override
   protected void doCreate(SocketAddress Element) {
      if (SoAdConfig!=null) SoAdConfig.getSocketAddress().add(Element);
      if (ApplicationEndpoint!=null) Element.setApplicationEndpoint(ApplicationEndpoint);
      if (Connector!=null) Element.setConnector(Connector);
      // Runs unconditionally; an empty set adds nothing.
      Element.getMulticastConnectors().addAll(MulticastConnectors);
   }

   public SocketAddressFactory SoAdConfig(SoAdConfig SoAdConfig) {
      this.SoAdConfig=SoAdConfig;
      return this;
   }
   public SocketAddressFactory ApplicationEndpoint(ApplicationEndpoint ApplicationEndpoint) {
      this.ApplicationEndpoint=ApplicationEndpoint;
      return this;
   }
   public SocketAddressFactory Connector(EthernetCommunicationConnector Connector) {
      this.Connector=Connector;
      return this;
   }
   public SocketAddressFactory MulticastConnector(EthernetCommunicationConnector MulticastConnector) {
      // Null arguments are skipped here, whereas the single-valued setters store whatever they
      // receive.
      if (MulticastConnector!=null) this.MulticastConnectors.add(MulticastConnector);
      return this;
   }
   
   
   @Override
   public String autocalculateShortName() {
      // Strips a leading "AE_" from the endpoint name and prefixes "SA_", so "AE_Cam1" and "Cam1"
      // both give "SA_Cam1". Without an endpoint, or without an endpoint name, it returns null.
      if (ApplicationEndpoint!=null && ApplicationEndpoint.getShortName()!=null)
         return "SA_" + ApplicationEndpoint.getShortName().replaceAll("^AE_", "");
      else
         return null;
   }

   /**
    * Delegates to ApplicationEndpointFactory with the address's endpoint and returns null when the
    * address has none.
    */
   public static <T extends TransportProtocolConfiguration> T getTpConfiguration(SocketAddress address, Class<T> type) {
      ApplicationEndpoint ae = address.getApplicationEndpoint();
      if (ae!=null){
         return ApplicationEndpointFactory.getTpConfiguration(ae, type);
      }
      return null;
   }
}
