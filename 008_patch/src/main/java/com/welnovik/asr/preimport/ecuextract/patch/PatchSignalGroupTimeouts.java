/*
 * Gives signal group ports a timeout taken from the ports of their group signals. For each signal
 * triggering that carries a signal group, it collects the non-zero timeouts set on the group
 * signals' ports in other triggerings. If the group's port has no non-zero timeout, it writes the
 * first collected value. Differing member timeouts are logged and counted as an error, but the
 * value is still written.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class PatchSignalGroupTimeouts extends PatchBase
{
    @Override
    public void apply( SystemModel model )
    {
        for( ISignalTriggering signalTiriggering : model.getElementsByType( ISignalTriggering.class ) )
        {
            ISignalGroup signalGroup = signalTiriggering.getISignalGroup();
            if( signalGroup == null )
            {
                continue;
            }
            // Ends up as the last port of the triggering, because the loop overwrites it; it stays
            // null when the triggering has no port.
            ISignalPort signalGroupPort = null;
            // Maps each group signal to a port with a set, non-zero timeout; when a signal has
            // several such ports, the last one found wins.
            Map< ISignal, ISignalPort > groupSignalPorts = new LinkedHashMap<>();	

            for( ISignalPort port : signalTiriggering.getISignalPorts() )
            {
                signalGroupPort = port;
            }

            for( ISignal groupSignal : signalGroup.getISignals() )
            {
                // The group signal's own triggerings are found through references to the signal,
                // not through the group's triggering.
                for( ISignalTriggering groupSignalTriggering : EbUtil.findAllReferences( groupSignal, ISignalTriggering.class ) )
                {
                    for( ISignalPort port : groupSignalTriggering.getISignalPorts() )
                    {
                        if( port.isSetTimeout()  && port.getTimeout()!= 0 )
                        {
                            groupSignalPorts.put( groupSignal, port );
                        }
                    }
                }
            }

            // Skipped if the group has no port, already has a non-zero timeout or no group signal has one.
            if( signalGroupPort == null || ( signalGroupPort.isSetTimeout() && signalGroupPort.getTimeout() != 0 ) || groupSignalPorts.isEmpty() )
            {
                continue;
            }

            // 0.0 acts as "not yet taken", so the first entry's timeout is adopted; with member
            // timeouts 0.5, 0.5 and 1.0 the result is 0.5 and the set is marked inconsistent.
            Double timeout = 0.0;
            boolean isConsistent = true;

            for( Map.Entry<ISignal, ISignalPort> groupSignalPort : groupSignalPorts.entrySet() )
            {
                if( timeout == 0.0 )
                {
                    timeout = groupSignalPort.getValue().getTimeout();
                }
                else if( !timeout.equals( groupSignalPort.getValue().getTimeout() ) )
                {
                    isConsistent = false;
                }
            }

            // Inconsistency is reported with every member's path and timeout, but the code does
            // not skip, so the first timeout found is still applied below.
            if( !isConsistent )
            {
                incErrorCount();
                Log.get().Error( "Inconsistent Group SignalTimeouts for %s", signalGroup );
                for( Map.Entry< ISignal, ISignalPort > groupSignalPort : groupSignalPorts.entrySet() )
                {
                    Log.get().Error( " - " + EbUtil.getArPath( groupSignalPort.getKey() ) + " : "
                                    + groupSignalPort.getValue().getTimeout() );
                }
            }
            incPatchCount();
            Log.get().Info( "Setting timeout of '" + EbUtil.getArPath( signalGroup ) + "' to " + timeout );
            signalGroupPort.setTimeout( timeout );
        }
    }
}
