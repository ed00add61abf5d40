/*
 * Harmonises transfer properties inside each ISignalIPdu when the signals of one signal group
 * disagree. It indexes the PDU's signal mappings by signal path and, for each group mapping,
 * collects the distinct transfer properties of the group's signals, ignoring PENDING. When more
 * than one remains, it picks one by a fixed priority and sets it on each member mapping that
 * differs and is not PENDING. Group signals with no mapping in the same PDU are logged and counted
 * as errors.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PatchSignalGroupTransferProperties extends PatchBase
{
    @Override
    public void apply( SystemModel model )
    {
        for( ISignalIPdu pdu : model.getElementsByType( ISignalIPdu.class ))
        {
            // Signal mappings are keyed by the signal's AR path so group members can be found in
            // this PDU; a mapping with neither a signal nor a group is ignored.
            Map<String, ISignalToIPduMapping> signalMappings = new LinkedHashMap<>();
            List<ISignalToIPduMapping> signalGroupMappings = new ArrayList<>();
            for( ISignalToIPduMapping mapping : pdu.getISignalToPduMappings() )
            {
                if( mapping.getISignal() != null )
                {
                    signalMappings.put( EbUtil.getArPath( mapping.getISignal() ), mapping );
                }
                else if( mapping.getISignalGroup() != null )
                {
                    signalGroupMappings.add( mapping );
                }
            }
            for( ISignalToIPduMapping signalGroupMapping : signalGroupMappings )
            {
                // Holds the distinct properties of the group's mapped signals.
                Set< TransferPropertyEnum > transferProperties = new LinkedHashSet<>();
                for( ISignal groupSignal : signalGroupMapping.getISignalGroup().getISignals() )
                {
                    ISignalToIPduMapping groupSignalMapping = signalMappings.get( EbUtil.getArPath( groupSignal ) );
                    if( groupSignalMapping != null )
                    {
                        transferProperties.add( groupSignalMapping.getTransferProperty() );
                    }
                    else
                    {
                        Log.get().Error( "Group signal is not mapped '%s'", groupSignal );
                        incErrorCount();
                    }
                }
                // PENDING never takes part in the conflict, so a group with only PENDING and one
                // other value is left unchanged.
                transferProperties.remove( TransferPropertyEnum.PENDING );
                // For example, {TRIGGERED, TRIGGERED_ON_CHANGE} is a conflict and resolves to
                // TRIGGERED.
                if( transferProperties.size() > 1 )
                {
                    // The section opened here is closed at the end of this block, so the change
                    // messages below are grouped under the group's message.
                    Log.get().StartSection( "Signalgroup '%s' has multiple tranferproperies '%s'", signalGroupMapping.getISignalGroup(),transferProperties).print();
                    TransferPropertyEnum newTransferproperty = getTransferProperty( transferProperties );
                    for( ISignal groupSignal : signalGroupMapping.getISignalGroup().getISignals() )
                    {
                        ISignalToIPduMapping groupSignalMapping = signalMappings.get( EbUtil.getArPath( groupSignal ) );
                        if( groupSignalMapping == null )
                        {
                            continue;
                        }
                        TransferPropertyEnum transferproperty =  groupSignalMapping.getTransferProperty();
                        // Mappings that already hold the chosen value or are PENDING are left as
                        // they are; each changed mapping counts as one patch.
                        if (transferproperty !=  newTransferproperty
                                && transferproperty != TransferPropertyEnum.PENDING)
                        {
                            Log.get().Info( "Change of transfer property '%s'->'%s' for '%s'",transferproperty,newTransferproperty,groupSignalMapping);
                            incPatchCount();
                            groupSignalMapping.setTransferProperty( newTransferproperty );
                        }
                    }
                    Log.get().EndSection();
                }
            }
        }
    }

    //@formatter:off
    final static TransferPropertyEnum[] transferPropertiesPriorities =
    {
         TransferPropertyEnum.TRIGGERED_WITHOUT_REPETITION    
        ,TransferPropertyEnum.TRIGGERED
        ,TransferPropertyEnum.TRIGGERED_ON_CHANGE_WITHOUT_REPETITION    
        ,TransferPropertyEnum.TRIGGERED_ON_CHANGE

    }
    ;
    //@formatter:on

    private TransferPropertyEnum getTransferProperty( Set< TransferPropertyEnum > transferPoroperties )
    {

        // Returns the first entry of transferPropertiesPriorities found in the set, so earlier
        // entries win: TRIGGERED_WITHOUT_REPETITION beats TRIGGERED, and so on; PENDING is
        // returned when none of the listed values is present.
        for( TransferPropertyEnum transferPropertiesPriority : transferPropertiesPriorities )
        {
            if( transferPoroperties.contains( transferPropertiesPriority ) )
            {
                return transferPropertiesPriority;
            }
        }
        return TransferPropertyEnum.PENDING;
    }
}
