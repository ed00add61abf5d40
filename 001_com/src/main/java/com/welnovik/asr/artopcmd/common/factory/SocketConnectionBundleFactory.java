/*
 * Builds a SocketConnectionBundle, adds it to a SoAdConfig's connection bundles, sets its server
 * port and copies in the collected socket connections. The short name is derived from the server
 * port's name. A static helper lists the distinct client ports of an existing bundle.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SocketConnectionBundleFactory extends ReferableFactory<SocketConnectionBundleFactory,SocketConnectionBundle>{

   protected SoAdConfig SoAdConfig;
   protected SocketAddress ServerPort;
   /**
    * A plain list: the same connection added twice is kept twice here, and nulls are not filtered
    * out.
    */
   protected List<SocketConnection> SocketConnection=new ArrayList<>();

   @Override
   protected void doCreate(SocketConnectionBundle Element) {
      if (SoAdConfig!=null) SoAdConfig.getConnectionBundles().add(Element);
      if (ServerPort!=null) Element.setServerPort(ServerPort);
      Element.getBundledConnections().addAll(SocketConnection);
   }
   

   public SocketConnectionBundleFactory SoAdConfig(SoAdConfig SoAdConfig) {
      this.SoAdConfig=SoAdConfig;
      return this;
   }
   public SocketConnectionBundleFactory ServerPort(SocketAddress ServerPort) {
      this.ServerPort=ServerPort;
      return this;
   }
   public SocketConnectionBundleFactory SocketConnection(SocketConnection SocketConnection) {
      this.SocketConnection.add(SocketConnection);
      return this;
   }
   

   @Override
   public String autocalculateShortName() {
      // Prefixes "SCB_" to the server port's short name, so a port named "SP1" gives "SCB_SP1";
      // with no server port it returns null.
      if (ServerPort!=null)
         return "SCB_" + ServerPort.getShortName();
      else
         return null;
   }


   public static Set<SocketAddress> getClients(SocketConnectionBundle bundle) {
      // The LinkedHashSet collapses connections that share a client port into one entry and keeps
      // the order of first appearance. A bundle with no connections gives an empty set.
      Set<SocketAddress> addresses=new LinkedHashSet<>();
      for (SocketConnection connection : bundle.getBundledConnections()) {
         addresses.add(connection.getClientPort());
      }
      return addresses;
   }
}
