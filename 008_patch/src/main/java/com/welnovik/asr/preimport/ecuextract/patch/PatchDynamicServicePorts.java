/*
 * Turns fixed TCP ports of service endpoints into dynamically assigned ones. apply walks every
 * ApplicationEndpoint in the model and keeps those with a TcpTp configuration and at least one
 * consumed or provided service instance. Each one that isLocalPort does not accept loses its port
 * number and gets the dynamic flag, counted as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDynamicServicePorts extends PatchBase {

    /**
     * An endpoint with neither consumed nor provided service instances is left untouched by apply.
     */
    boolean isServicePort(ApplicationEndpoint endpoint) {
        return !endpoint.getConsumedServiceInstances().isEmpty() || !endpoint.getProvidedServiceInstances().isEmpty();
    }

    /**
     * Local means the socket address has a connector and at least one IPv6 address on the network
     * endpoint that does not begin with "ff14"; IPv4 entries never count, so a connector with only
     * IPv4 addresses gives false.
     */
    boolean isLocalPort(ApplicationEndpoint endpoint) {
        if (endpoint.getSocketAddress().getConnector() != null) {
            for (NetworkEndpointAddress address : endpoint.getNetworkEndpoint().getNetworkEndpointAddress()) {
                if (address instanceof Ipv6Configuration && !(((Ipv6Configuration) address).getIpv6Address().startsWith("ff14"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void apply(SystemModel model) {
        for (ApplicationEndpoint endpoint : model.getElementsByType(ApplicationEndpoint.class)) {
            TransportProtocolConfiguration tpconfig = endpoint.getTpConfiguration();
            if (tpconfig instanceof TcpTp && isServicePort(endpoint)) {
                try (Log l = Log.get().StartSection("Checking Tcp service port %s '%s'", endpoint.eClass(), endpoint).print()) {
                    if (isLocalPort(endpoint)) {
                        Log.get().Info("Skip: Is local address", endpoint);
                    } else {
                        TcpTp tcp = (TcpTp) tpconfig;

                        // An unset port number is taken as already dynamic; the dynamic flag
                        // itself is not read here.
                        if (tcp.getTcpTpPort().isSetPortNumber()) {
                            Log.get().Info("Patching", endpoint.eClass(), endpoint);
                            incPatchCount();

                            // The number is unset rather than set to zero, so isSetPortNumber
                            // reports false on a later run and the endpoint is then skipped as
                            // already dynamic.
                            tcp.getTcpTpPort().unsetPortNumber();
                            tcp.getTcpTpPort().setDynamicallyAssigned(true);
                        } else {
                            Log.get().Info("Skip: Port is already dynamic", endpoint.eClass(), endpoint);
                        }
                    }
                }
            }
        }
    }
}
