/*
 * Deletes socket connection bundles whose server port belongs to a different Ethernet channel. For
 * each channel with a SoAd config, each bundle's server port is followed back to its own SoAd
 * config and channel. If that channel differs from the current one, the bundle is collected.
 * Deletion runs in a second loop, so the bundle lists are not changed while they are being
 * iterated.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchDeletesInvalidSocketAddress extends PatchBase {
	@Override
	public void apply(SystemModel model) {
		ArrayList<SocketConnectionBundle> socketToRemove = new ArrayList<SocketConnectionBundle>();
		for (EthernetPhysicalChannel ph : model.getElementsByType(EthernetPhysicalChannel.class)) {
			SoAdConfig soAdConfig = ph.getSoAdConfig();
			if (soAdConfig != null) {
				for (SocketConnectionBundle bundle : soAdConfig.getConnectionBundles()) {
					SocketAddress serverPort = bundle.getServerPort();
					if (!ph.equals(serverPort.getSoAdConfig().getEthernetPhysicalChannel())) {
						socketToRemove.add(bundle);
					}
				}
			}
		}
		for (SocketConnectionBundle bundle : socketToRemove) {
			// The log shows the bundle's URI fragment with any "?type…" suffix cut off.
			Log.get().Info("Deleting Socket Connection Bundle:" + EcoreUtil.getURI(bundle).fragment().replaceAll("\\?type.*",""));
			EbUtil.delete(bundle);
			this.incPatchCount();
		}
	}
	
}
