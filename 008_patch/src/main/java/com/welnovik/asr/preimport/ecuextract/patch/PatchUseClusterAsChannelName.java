/*
 * Renames each physical channel of a CAN or LIN communication cluster to the cluster's short name.
 * Each bus kind is switched on or off by its own flag in the nested configuration, and both flags
 * are declared with a default of true.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchUseClusterAsChannelName extends PatchBase
{
    Configuration configuration = new Configuration();

    @Override
    public void apply(SystemModel sm)
    {
        // rename the channels of enabled cluster types to the cluster name
        for (CommunicationCluster cluster : sm.getElementsByType(CommunicationCluster.class))
        {
            // A cluster passes on only when it is a LinCluster with LIN enabled or a CanCluster
            // with CAN enabled. For example, a CanCluster fails the first test as not LIN, then
            // passes the second when CAN is true, while any other cluster type is skipped.
            if (!(cluster instanceof LinCluster) || !configuration.LIN.getValue())
            {
                if (!(cluster instanceof CanCluster) || !configuration.CAN.getValue())
                {
                    continue;
                }
            }
            final String newName = cluster.getShortName();
            for (PhysicalChannel channel : EbUtil.getChannels(cluster))
            {
                Log.get().Info("Renaming channel '%s' to '%s/%s'", channel, cluster, newName);
                // Every channel of the cluster gets the same name, so a cluster with two channels
                // yields two channels with equal short names; no patch count is added.
                channel.setShortName(newName);
            }
        }
    }

    private class Configuration extends PatchConfigurationBase
    {
        CAN CAN;
        LIN LIN;

        @ConfigValueBooleanDefault(defaultValue = true)
        private class CAN extends ConfigValueBoolean
        {
        }

        @ConfigValueBooleanDefault(defaultValue = true)
        private class LIN extends ConfigValueBoolean
        {
        }
    }
}
