package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalGroupFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

/**
 *
 * PDU Signal Mapping using System Signal Groups.
 *
 * System signal groups referenced by ISignalGroups may be unresolved
 * proxies in the system model.
 * Here, ensure these proxies are replaced with real system signal groups.
 *
 *
 */
@Deprecated
public class PatchMissingSystemSignalGroups extends PatchBase
{
    /**
     * ISignalGroups that reference no SystemSignalGroup at all are reported as errors and left
     * unchanged.
     */
    @Override
    public void apply(SystemModel model)
    {
        Log.get().log(Log.LogType.Info, "checking for missing system signal groups");
        List<ISignalGroup> iSignalGroups = model.getElementsByType(ISignalGroup.class);
        for (ISignalGroup iSignalGroup : iSignalGroups)
        {
            SystemSignalGroup systemSignalGroup = iSignalGroup.getSystemSignalGroup();
            if(systemSignalGroup == null)
            {
                Log.get().log(Log.LogType.Error, "missing systemsignal reference for "+EbUtil.getArPath(iSignalGroup));
                incErrorCount();
            }
            else
            {
                if(systemSignalGroup.eIsProxy())
                {
                    String path = EbUtil.getArPath(systemSignalGroup);
                    // The path is split at its last slash; for /P/Q/G the name is G and the parent
                    // package is /P/Q.
                    int index = path.lastIndexOf("/");
                    String name = path.substring(index+1);
                    String parentPath = path.substring(0, index);

                    Log.get().log(Log.LogType.Warning, "missing systemsignal "+path
                            + " referenced by "+EbUtil.getArPath(iSignalGroup));

                    // Create a real group at the proxy's path and replace the proxy with it
                    SystemSignalGroup newSystemSignalGroup = new SystemSignalGroupFactory()
                            .ShortName(name)
                            .ARPackage(model.getOrCreatePackage(parentPath))
                            .create();
                    // The proxy must be replaced before the loop below fills the new group, so
                    // every reference already points at the real object.
                    EbUtil.replace(systemSignalGroup, newSystemSignalGroup,
                            EbUtil.getCrossReferenceAdapter(iSignalGroup));

                    // update the reference of the system signals
                    for (ISignal iSignal : iSignalGroup.getISignals())
                    {
                        // Each ISignal adds its system signal once per group, without a duplicate
                        // or null check.
                        newSystemSignalGroup.getSystemSignals().add(iSignal.getSystemSignal());
                    }

                    incPatchCount();
                }
            }
        }
    }
}
