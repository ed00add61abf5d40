/*
 * Gives each further SocketConnectionBundle that shares a dynamic TCP client socket its own copy
 * of that socket. When the SplitClientSocketForBundles option is on, apply calls
 * splitClientSocketForBundles. That method takes the sockets from getDynamicTcpSockets and walks
 * the SocketConnections that reference each one: the first bundle keeps the original socket, and
 * every further one gets a deep copy. On each copy, consumed service instances whose provider is
 * not the bundle's server port are deleted. The kept ones take over the references that pointed at
 * the matching original instance, found by getOldCsi, and at its event groups, after which the
 * original instance is deleted.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SocketAddressFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchDynamicTcpClientPort extends PatchBase {

    /**
     * Switch for the split step, on unless configured otherwise; when it is off, apply only logs
     * the end.
     */
    @ConfigValueBooleanDefault(defaultValue = true)
    class SplitClientSocketForBundles extends ConfigValueBoolean {
    }

    /**
     * Nothing in this class assigns this field, so it must already be set when apply runs.
     */
    SplitClientSocketForBundles SplitClientSocketForBundles;

    public void apply(SystemModel model) {
        if (SplitClientSocketForBundles.getValue()) {
            splitClientSocketForBundles();
        }

        Log.get().Debug("End");
    }

    /**
     * Finds the instance on the original socket that a copied instance stems from, matched by
     * short name. Originals without a provided instance, or whose provided instance is an
     * unresolved proxy, are skipped with a warning. The result is null, with one error counted,
     * when the copy itself is a proxy or when the name matches zero or several originals; for
     * example, two originals with the same name give a count of 2.
     */
    private ConsumedServiceInstance getOldCsi(SocketAddress oldSocket, ConsumedServiceInstance newCsi, List<ConsumedServiceInstance> oldCsiList) {
        List<ConsumedServiceInstance> oldCsis = new ArrayList<ConsumedServiceInstance>();
        if (newCsi.eIsProxy()) {
            Log.get().Error("ConsumedServiceInstance does not exist: '%s'", newCsi);
            incErrorCount();
            return null;
        }
        for (ConsumedServiceInstance oldCsi : oldCsiList) {
            ProvidedServiceInstance oldPsi = oldCsi.getProvidedServiceInstance();
            if (oldPsi != null) {
                if (oldPsi.eIsProxy()) {
                    Log.get().Warning("Skip of ConsumedServiceInstance '%s' as referenced ProvidedServiceInstance '%s' does not exist", oldCsi, oldPsi);
                    continue;
                }

                if (oldCsi.getShortName().equals(newCsi.getShortName())) {
                    oldCsis.add(oldCsi);
                }
            } else {
                Log.get().Warning("Skip of ConsumedServiceInstance as it does not have %s ProvidedServiceInstance", oldCsi);
            }
        }

        if (oldCsis.size() != 1) {
            Log.get().Error("Find %d ConsumedServiceInstances for %s, should be 1", oldCsis.size(), oldSocket);
            incErrorCount();

            return null;
        }

        // Exactly one match is required, and its wrapOrUnwrap form is what the caller searches
        // references for and later deletes.
        return (ConsumedServiceInstance) EbUtil.wrapOrUnwrap(oldCsis.get(0), false);
    }

    private void splitClientSocketForBundles() {

        // The label lets a failed lookup abandon all remaining connections of the current socket
        // at once, not just the current instance; the next dynamic socket is still processed.
        outer: for (SocketAddress oldSocket : getDynamicTcpSockets()) {
            // A fresh map is made for each socket, and only the key oldSocket is ever tested, so
            // it decides whether a connection is the first seen (it keeps the original) or a later
            // one (it gets a copy).
            HashMap<SocketAddress, SocketConnectionBundle> client2serverMapping = new HashMap<SocketAddress, SocketConnectionBundle>();
            // Suffix for copies: the first copy of socket "C" is named "C_0" and the next "C_1";
            // it is raised only after a split completes.
            int counter = 0;

            for (SocketConnection connection : EbUtil.findAllReferences(oldSocket, SocketConnection.class, false)) {
                // The bundle is the connection's container; its server port decides which consumed
                // instances a copy keeps.
                SocketConnectionBundle bundle = (SocketConnectionBundle) connection.eContainer();
                if (!client2serverMapping.containsKey(oldSocket)) {
                    client2serverMapping.put(oldSocket, bundle);
                    continue;
                }

                Log.get().Info("Split client '%s' of bundle '%s'", oldSocket.getShortName(), bundle.getShortName());
                incPatchCount();

                // deep copy
                SocketAddress newSocket = (SocketAddress) EcoreUtil.copy(oldSocket);
                // we need to unset the UUIDs for unique values if
                // the UUID field was not deleted.
                newSocket.unsetUuid();
                newSocket.setShortName(oldSocket.getShortName() + "_" + counter);
                // The copy is added to the same SoAdConfig that holds the original.
                oldSocket.getSoAdConfig().getSocketAddress().add(newSocket);

                // The copied endpoint also gets its UUID unset and is pointed at the copy, and
                // every event group of its consumed instances is rebound to it, so nothing on the
                // copy still names the original endpoint.
                newSocket.getApplicationEndpoint().unsetUuid();
                newSocket.getApplicationEndpoint().setSocketAddress(newSocket);
                newSocket.getApplicationEndpoint().getConsumedServiceInstances().stream().flatMap(csi -> csi.getConsumedEventGroups().stream()).forEach(ceg -> ceg.setApplicationEndpoint(newSocket.getApplicationEndpoint()));

                // From here on the connection uses the copy as its client port, so the original no
                // longer serves this bundle.
                connection.setClientPort(newSocket);
                client2serverMapping.put(newSocket, bundle);

                // delete the consumed service instances that - in relation to the newly split socket - do not
                // talk to the PSI of this connections' bundle.
                List<ConsumedServiceInstance> oldCsiList = new ArrayList<ConsumedServiceInstance>(oldSocket.getApplicationEndpoint().getConsumedServiceInstances());
                // Both lists are snapshots because the deletions below change the endpoints' live
                // lists while these loops run.
                List<ConsumedServiceInstance> newCsiList = new ArrayList<ConsumedServiceInstance>(newSocket.getApplicationEndpoint().getConsumedServiceInstances());
                for (ConsumedServiceInstance newCsi : newCsiList) {
                    ConsumedServiceInstance oldCsi = getOldCsi(oldSocket, newCsi, oldCsiList);
                    if (oldCsi == null) {
                        continue outer;
                    }

                    // The provider's socket is compared with the bundle's server port; on a
                    // mismatch the copied instance and its contents are removed from the copy.
                    SocketAddress serverSocket = newCsi.getProvidedServiceInstance().getApplicationEndpoint().getSocketAddress();
                    if (!EbUtil.compareARObjects(serverSocket, bundle.getServerPort())) {
                        EcoreUtil.delete(newCsi, true);
                    } else {
                        // If the connection's bundle talks to this ConsumedServiceInstance, we have to
                        // register the new CSI in all EObjects that need to know about it. These are:
                        // * DataMapping
                        // * EventHandler
                        // Note: The list of object types might not be complete.

                        // iterate through all actual model objects that are using our new CSI and update
                        // those things
                        for (EObject eo : EbUtil.findAllReferences(oldCsi, false)) {

                            // Data mappings gain the new instance; the endpoint that holds the old
                            // instance and the old instance's own event groups are ignored because
                            // they go away with it, and any other referrer counts as an error.
                            if (eo instanceof DataMapping) {
                                ((DataMapping) eo).getServiceInstances().add(newCsi);
                            } else if (eo instanceof ApplicationEndpoint && ((ApplicationEndpoint) eo).getConsumedServiceInstances().contains(oldCsi)
                                    || eo instanceof ConsumedEventGroup && oldCsi.getConsumedEventGroups().contains(eo)) {
                                // already processed or will be deleted anyway
                            } else {
                                Log.get().Error("Cannot replace ConsumedServiceInstance '%s' in '%s'", oldCsi, eo);
                                incErrorCount();
                            }
                        }

                        // align ConsumedEventGroups in new CSI with old CSI
                        for (ConsumedEventGroup newCeg : newCsi.getConsumedEventGroups()) {
                            // Event groups are matched by identifier; zero or several matches
                            // count an error and abandon the socket, just like a failed instance
                            // lookup.
                            List<ConsumedEventGroup> oldCegs = oldCsi.getConsumedEventGroups().stream()
                                    .filter(oldCeg -> newCeg.getEventGroupIdentifier().equals(oldCeg.getEventGroupIdentifier())).collect(Collectors.toList());
                            if (oldCegs.size() != 1) {
                                Log.get().Error("Find %d ConsumedEventGroups for '%s', should be 1", oldCegs.size(), oldCsi);
                                incErrorCount();
                                continue outer;
                            } else {
                                ConsumedEventGroup oldCeg = oldCegs.get(0);
                                // iterate through all actual model objects that are using our ConsumedEventGroup and
                                // update those things
                                for (EObject eo : EbUtil.findAllReferences(oldCeg, false)) {
                                    // Event handlers and data mappings get the new event group
                                    // added next to the old one, which disappears when the old
                                    // instance is deleted.
                                    if (eo instanceof EventHandler) {
                                        ((EventHandler) eo).getConsumedEventGroups().add(newCeg);
                                    } else if (eo instanceof DataMapping) {
                                        ((DataMapping) eo).getEventGroups().add(newCeg);
                                    } else if (eo instanceof ConsumedServiceInstance && eo == oldCsi) {
                                        // just like when deleting the CSI, do not care for what is to be deleted anyway
                                    } else {
                                        Log.get().Error("Cannot replace ConsumedEventGroup '%s' in '%s'", oldCeg, eo);
                                        incErrorCount();
                                    }
                                }
                            }
                        }

                        // delete the old ConsumedServiceInstance - since we have "transferred" all things to the new CSI, we can now delete
                        // all ConsumedEventGroups in the old CSI
                        EcoreUtil.delete(oldCsi, true);
                    }
                }

                // This line is reached only when every copied instance was handled. Because
                // matching old instances were deleted from the original's endpoint, later copies
                // of the same socket no longer contain them.
                counter++;
            }
        }
    }

    /**
     * Collects socket addresses that have an application endpoint and a TcpTp whose port is
     * flagged as dynamically assigned, reading the inherited m_Model rather than apply's
     * parameter. The LinkedHashSet keeps model order and drops addresses whose wrapOrUnwrap
     * results are equal.
     */
    private Set<SocketAddress> getDynamicTcpSockets() {
        Set<SocketAddress> addresses = new LinkedHashSet<>();

        for (SocketAddress address : m_Model.getElementsByType(SocketAddress.class)) {
            if (address.getApplicationEndpoint() != null) {
                TcpTp tp = SocketAddressFactory.getTpConfiguration(address, TcpTp.class);
                if (tp != null && tp.getTcpTpPort().getDynamicallyAssigned()) {
                    addresses.add(EbUtil.wrapOrUnwrap(address, false));
                }
            }
        }

        return addresses;
    }
}
