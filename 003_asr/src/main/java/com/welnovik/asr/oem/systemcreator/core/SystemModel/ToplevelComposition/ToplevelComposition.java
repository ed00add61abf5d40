/*
 * Finds the system signals and signal groups that the given ECU sends or receives, and sorts them
 * into an input map and an output map. It skips any that are already data-mapped or that travel in
 * NM PDUs. The constructor calls update at once, so both maps are filled when construction ends.
 * generate then turns each map entry into an R or P port on the top-level composition, with a
 * non-queued com spec. It also adds a data mapping to a system mapping named after the ECU. Signal
 * wrappers come from ToplevelSignal.getSignal, so every ISignal of one system signal shares one
 * object.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel.ToplevelComposition;

import autosar40.commonstructure.constants.ConstantReference;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.communication.HandleOutOfRangeEnum;
import autosar40.swcomponent.communication.HandleTimeoutEnum;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.resource.Resource;

public class ToplevelComposition
{

    SystemModel m_SystemModel;

    autosar40.system.System m_System;
    /**
     * The root prototype's software composition, cast to a composition type. generate adds every
     * new port here, and the constructor's cast fails if the root holds another kind of component.
     */
    CompositionSwComponentType m_ToplevelComposition;
    RootSwCompositionPrototype m_RootComposition;
    /**
     * ECUs are matched by short name, not by object identity. An ISignalPort on a connector of a
     * different EcuInstance object with the same short name still counts as this ECU.
     */
    EcuInstance m_Ecu;
    Resource m_Resource;

    public ToplevelComposition( SystemModel systemModel, autosar40.system.System system,
            RootSwCompositionPrototype root_proto, EcuInstance ecuInstance, Resource system_resd )
    {
        m_SystemModel = systemModel;
        m_System = system;
        m_RootComposition = root_proto;
        m_ToplevelComposition = (CompositionSwComponentType) root_proto.getSoftwareComposition();
        m_Ecu = ecuInstance;
        m_Resource = system_resd;

        // The maps at the field declarations are already set up here, because Java runs field
        // initializers before the constructor body.
        update();
    }

    /*
     * Rejects system signals that are already data-mapped (directly or via a group)
     * or that are carried as NM user data.
     */
    private boolean checkSystemSignal( SystemSignal sysSignal )
    {
        // A system signal referenced by any DataMapping already has a port in some composition, so
        // no second one is made.
        if ( !EbUtil.findAllReferences( sysSignal, DataMapping.class ).isEmpty() )
        {
            return false;
        }

        // Membership in a system signal group that is itself data-mapped also rejects the signal,
        // even if the signal alone is unmapped.
        for ( SystemSignalGroup sysSignalGroup : EbUtil.findAllReferences( sysSignal, SystemSignalGroup.class ) )
        {
            if ( !EbUtil.findAllReferences( sysSignalGroup, DataMapping.class ).isEmpty() )
            {
                return false;
            }
        }

        for ( ISignal iSignal : EbUtil.findAllReferences( sysSignal, ISignal.class ) )
        {
            for ( ISignalToIPduMapping iSignalToIpduMapping : EbUtil.findAllReferences( iSignal,
                    ISignalToIPduMapping.class ) )
            {
                // A mapping's container is the PDU it places the signal in. One mapping into an
                // NmPdu rejects the signal, even if other mappings put it into ordinary PDUs.
                if ( iSignalToIpduMapping.eContainer() instanceof NmPdu )
                {
                    Log.get().Debug( "Skip Nm userdata signal " + EbUtil.getArPath( sysSignal ) );
                    return false;
                }
            }
        }


        return true;
    }

    /**
     * Fills m_InSignals and m_OutSignals from every system signal in the model that passes
     * checkSystemSignal. Each ISignal of that system signal is followed through its triggerings to
     * their ports. Only ports whose connector sits on m_Ecu count, and the port direction picks
     * the map. A port with direction IN adds to the inputs, and any other direction adds to the
     * outputs. A signal seen on several channels goes under the same key each time, so it still
     * yields one entry per map.
     */
    void update()
    {

        for ( SystemSignal sysSignal : m_SystemModel.<SystemSignal>getElementsByType( SystemSignal.class ) )
        {

            if ( !checkSystemSignal( sysSignal ) )
            {
                continue;
            }

            for ( ISignal iSignal : EbUtil.findAllReferences( sysSignal, ISignal.class ) )
            {
                Set<ISignalGroup> iSignalGroups = EbUtil.findAllReferences( iSignal, ISignalGroup.class );

                // An ISignal in no ISignalGroup becomes its own port, keyed by its SystemSignal.
                if ( iSignalGroups.isEmpty() )
                {

                    for ( ISignalTriggering iSignalTriggering : EbUtil.findAllReferences( iSignal,
                            ISignalTriggering.class ) )
                    {
                        for ( ISignalPort iSignalPort : iSignalTriggering.getISignalPorts() )
                        {
                            EcuInstance ecuInstance =
                                    (EcuInstance) iSignalPort.getCommunicationConnector().eContainer();

                            // Ungrouped signals need network representation props, because
                            // ToplevelSignal.getArImplType reads their first variant. Signals
                            // without them are skipped here.
                            if ( ecuInstance.getShortName().equals( m_Ecu.getShortName() )
                                    && iSignal.getNetworkRepresentationProps() != null )
                            {
                                if ( iSignalPort.getCommunicationDirection() == CommunicationDirectionType.IN )
                                {
                                    m_InSignals.put( sysSignal, ToplevelSignal.getSignal( iSignal ) );
                                    Log.get().Debug( "Adding SystemSignal as Input " + EbUtil.getArPath( sysSignal ) );
                                }
                                else
                                {
                                    m_OutSignals.put( sysSignal, ToplevelSignal.getSignal( iSignal ) );
                                    Log.get().Debug( "Adding SystemSignal as Output " + EbUtil.getArPath( sysSignal ) );
                                }
                            }

                        }
                    }
                }
                else
                {

                    // A grouped signal is added to each of its groups. Members found under
                    // different system signals collect under the same SystemSignalGroup key, so a
                    // group gets one port.
                    for ( ISignalGroup iSignalGroup : iSignalGroups )
                    {
                        /*
                         * Do not use signal group when it is part of a DataMapping
                         */
                        if ( !EbUtil.findAllReferences( iSignalGroup.getSystemSignalGroup(), DataMapping.class )
                                .isEmpty() )
                        {
                            continue;
                        }

                        for ( ISignalTriggering iSignalTriggering : EbUtil.findAllReferences( iSignal,
                                ISignalTriggering.class ) )
                        {
                            for ( ISignalPort iSignalPort : iSignalTriggering.getISignalPorts() )
                            {
                                EcuInstance ecuInstance =
                                        (EcuInstance) iSignalPort.getCommunicationConnector().eContainer();


                                // Unlike the ungrouped branch, this check does not require network
                                // representation props.
                                if ( ecuInstance.getShortName().equals( m_Ecu.getShortName() ) )
                                {
                                    if ( iSignalPort.getCommunicationDirection() == CommunicationDirectionType.IN )
                                    {
                                        addSystemSignalGroupToList( m_InSignals, iSignalGroup, iSignal );
                                        Log.get()
                                                .Debug( "Adding SystemGroupSignal as Input " + EbUtil.getArPath( sysSignal ) );
                                    }
                                    else
                                    {
                                        addSystemSignalGroupToList( m_OutSignals, iSignalGroup, iSignal );
                                        Log.get().Debug( "Adding SystemGroupSignal as Output " + EbUtil.getArPath( sysSignal ) );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets or creates the group wrapper stored under the group's SystemSignalGroup, then adds the
     * signal to it. Example: group G with member signals A and B. The first call finds nothing,
     * creates the wrapper, sets its E2E flag and adds A. The second call finds that wrapper and
     * adds B. The cast relies on SystemSignalGroup keys only ever being written by this method.
     */
    private void addSystemSignalGroupToList( Map<ARElement, ToplevelSignalBase> list, ISignalGroup iSignalGroup,
            ISignal iSignal )
    {
        SystemSignalGroup sysSignalGroup = iSignalGroup.getSystemSignalGroup();

        ToplevelSignalGroup signalGroup = (ToplevelSignalGroup) list.get( sysSignalGroup );

        if ( signalGroup == null )
        {
            signalGroup = new ToplevelSignalGroup( iSignalGroup );
            // E2E is on if any EndToEndProtectionISignalIPdu references the group, or if the loop
            // below finds an E2E transformation property. The flag is computed once, when the
            // wrapper is created.
            boolean useE2E = EbUtil.findAllReferences( iSignalGroup, EndToEndProtectionISignalIPdu.class ).size() > 0;

            for ( TransformationISignalProps transformationISignalProps : iSignalGroup
                    .getTransformationISignalProps() )
            {
                if ( transformationISignalProps instanceof EndToEndTransformationISignalProps )
                {
                    useE2E |= true;
                }
            }

            signalGroup.setUsesE2E( useE2E );
        }
        signalGroup.addSignal( ToplevelSignal.getSignal( iSignal ) );

        // Putting an existing key again keeps its position in the LinkedHashMap, so the port order
        // stays the order in which groups were first found.
        list.put( iSignalGroup.getSystemSignalGroup(), signalGroup );
    }

    /**
     * Returns the timeout of the first port with direction IN on m_Ecu, in the set's iteration
     * order. It returns null when no such port exists, and the caller stores that null as the
     * alive timeout.
     */
    private Double getReceiverTimeout( Set<ISignalTriggering> signalTriggerings )
    {
        for ( ISignalTriggering iSignalTriggering : signalTriggerings )
        {
            for ( ISignalPort iSignalPort : iSignalTriggering.getISignalPorts() )
            {
                EcuInstance ecuInstance = (EcuInstance) iSignalPort.getCommunicationConnector().eContainer();
                if ( ecuInstance.getShortName().equals( m_Ecu.getShortName() )
                        && iSignalPort.getCommunicationDirection() == CommunicationDirectionType.IN )
                {
                    return iSignalPort.getTimeout();
                }
            }
        }
        return null;
    }

    /**
     * Keys are SystemSignal objects for single signals and SystemSignalGroup objects for groups.
     * Insertion order sets the order in which generate creates ports.
     */
    Map<ARElement, ToplevelSignalBase> m_InSignals = new LinkedHashMap<ARElement, ToplevelSignalBase>();
    Map<ARElement, ToplevelSignalBase> m_OutSignals = new LinkedHashMap<ARElement, ToplevelSignalBase>();

    /**
     * Adds ports, com specs and data mappings for the maps filled by update. Each call adds a new
     * set of ports, so it is called once per instance.
     */
    public void generate()
    {

        // The /Interfaces, /DataTypes and /InitConst packages are fetched or created in m_Resource
        // and unwrapped to plain ARPackage objects. Generated elements are placed in them below.
        ARPackage interfacesPkg =
                (ARPackage) EbUtil.unwrapSplitableObject( m_SystemModel.getOrCreatePackage( "/Interfaces", m_Resource ) );

        ARPackage implTypesPkg =
                (ARPackage) EbUtil.unwrapSplitableObject( m_SystemModel.getOrCreatePackage( "/DataTypes", m_Resource ) );

        ARPackage initConstsPkg =
                (ARPackage) EbUtil.unwrapSplitableObject( m_SystemModel.getOrCreatePackage( "/InitConst", m_Resource ) );


        // The system mapping is looked up by the name "DataMapping_" plus the ECU short name. A
        // newly created one joins the system's mappings through setSystem.
        SystemMapping systemMapping_data =
                (SystemMapping) EbUtil.unwrapSplitableObject( m_SystemModel.getElementByName( "DataMapping_"
                        + m_Ecu.getShortName(), SystemMapping.class ) );

        if ( systemMapping_data == null )
        {
            systemMapping_data = Autosar40Factory.eINSTANCE.createSystemMapping();
            systemMapping_data.setSystem( (autosar40.system.System) EbUtil.unwrapSplitableObject( m_System ) );
            systemMapping_data.unsetUuid();
            systemMapping_data.setShortName( "DataMapping_" + m_Ecu.getShortName() );
        }


        for ( ToplevelSignalBase toplevelSignalBase : m_InSignals.values() )
        {
            // Places the signal's implementation type, init constant and interface into the three
            // packages, using the helper that only sets a package when none is set yet.
            EbUtil.setPackageIfNotYetSet( toplevelSignalBase.getArImplType(), implTypesPkg );
            EbUtil.setPackageIfNotYetSet( toplevelSignalBase.getArInitConst(), initConstsPkg );
            EbUtil.setPackageIfNotYetSet( toplevelSignalBase.getArInterface(), interfacesPkg );


            RPortPrototype rPortPrototype = autosar40.util.Autosar40Factory.eINSTANCE.createRPortPrototype();
            rPortPrototype.unsetUuid();
            // The port is named from the signal or group name. For example, a system signal
            // "Speed" gives "R_Speed".
            rPortPrototype.setShortName( "R_" + toplevelSignalBase.getName() );
            rPortPrototype.setRequiredInterface( toplevelSignalBase.getArInterface() );

            NonqueuedReceiverComSpec receiverComSpec = Autosar40Factory.eINSTANCE.createNonqueuedReceiverComSpec();
            ConstantReference initValueRef =  Autosar40Factory.eINSTANCE.createConstantReference();
            // The init value is a reference to the shared ConstantSpecification, not a copy of its
            // value.
            initValueRef.setConstant( toplevelSignalBase.getArInitConst() );
            
            receiverComSpec.setInitValue( initValueRef  );
            
            // The com spec and the data mapping both target the interface's first data element, so
            // every generated interface needs at least one.
            receiverComSpec.setDataElement( (AutosarDataPrototype) toplevelSignalBase.getArInterface()
                    .getDataElements().get( 0 ) );
            receiverComSpec.setEnableUpdate( true );

            receiverComSpec.setUsesEndToEndProtection( EbUtil.createBoolean( toplevelSignalBase.isE2E() ) );
            receiverComSpec.setHandleTimeoutType( HandleTimeoutEnum.NONE );
            receiverComSpec.setHandleOutOfRange( HandleOutOfRangeEnum.DEFAULT );

            rPortPrototype.getRequiredComSpecs().add( receiverComSpec );

            m_ToplevelComposition.getPorts().add( rPortPrototype );

            // The signal or group builds its own mapping, tying this port in the root composition
            // to its system signal or group.
            systemMapping_data.getDataMappings().add(
                    toplevelSignalBase.getDataMapping( m_RootComposition, rPortPrototype ) );

            // For a group, each member's implementation type and init constant are also placed in
            // packages, besides the group's own.
            if ( toplevelSignalBase instanceof ToplevelSignalGroup )
            {
                for ( ToplevelSignal signal : ((ToplevelSignalGroup) toplevelSignalBase).getSignals().values() )
                {
                    EbUtil.setPackageIfNotYetSet( signal.getArImplType(), implTypesPkg );
                    EbUtil.setPackageIfNotYetSet( signal.getArInitConst(), initConstsPkg );
                }

                // The first member stands in for the whole group when reading the timeout. A group
                // in the map always holds at least one member, since addSystemSignalGroupToList
                // adds one on creation.
                ToplevelSignal signal = ((ToplevelSignalGroup) toplevelSignalBase).getSignals().values().iterator().next();

                Set<ISignalTriggering> signalTriggerings =
                        EbUtil.findAllReferences( signal.getArISignal(), ISignalTriggering.class );

                // Uses the first incoming port of m_Ecu found among the triggerings; the timeout
                // is null if there is none.
                Double timeout = getReceiverTimeout( signalTriggerings );
                receiverComSpec.setAliveTimeout( timeout );
            }
            else if ( toplevelSignalBase instanceof ToplevelSignal )
            {
                Set<ISignalTriggering> signalTriggerings =
                        EbUtil.findAllReferences( toplevelSignalBase.getArISignal(), ISignalTriggering.class );

                Double timeout = getReceiverTimeout( signalTriggerings );
                receiverComSpec.setAliveTimeout( timeout );

            }
        }


        // Outputs mirror the inputs but get a P port and a sender com spec. They set no alive
        // timeout and no update flag.
        for ( ToplevelSignalBase toplevelSignalBase : m_OutSignals.values() )
        {
            EbUtil.setPackageIfNotYetSet( toplevelSignalBase.getArImplType(), implTypesPkg );
            EbUtil.setPackageIfNotYetSet( toplevelSignalBase.getArInitConst(), initConstsPkg );
            EbUtil.setPackageIfNotYetSet( toplevelSignalBase.getArInterface(), interfacesPkg );


            PPortPrototype pPort = Autosar40Factory.eINSTANCE.createPPortPrototype();
            pPort.unsetUuid();
            // Named like the input ports, with "P_" in front, so "Speed" gives "P_Speed".
            pPort.setShortName( "P_" + toplevelSignalBase.getName() );
            pPort.setProvidedInterface( toplevelSignalBase.getArInterface() );


            NonqueuedSenderComSpec senderComSpec = Autosar40Factory.eINSTANCE.createNonqueuedSenderComSpec();
            
            ConstantReference initValRef = Autosar40Factory.eINSTANCE.createConstantReference();
            initValRef.setConstant( toplevelSignalBase.getArInitConst() );
            senderComSpec.setInitValue( initValRef  );
            
            
            senderComSpec.setDataElement( (AutosarDataPrototype) toplevelSignalBase.getArInterface()
                    .getDataElements().get( 0 ) );
            senderComSpec.setUsesEndToEndProtection( EbUtil.createBoolean( toplevelSignalBase.isE2E() ) );
            senderComSpec.setHandleOutOfRange( HandleOutOfRangeEnum.DEFAULT );

            pPort.getProvidedComSpecs().add( senderComSpec );

            m_ToplevelComposition.getPorts().add( pPort );

            systemMapping_data.getDataMappings().add(
                    toplevelSignalBase.getDataMapping( m_RootComposition, pPort ) );


            if ( toplevelSignalBase instanceof ToplevelSignalGroup )
            {
                for ( ToplevelSignal signal : ((ToplevelSignalGroup) toplevelSignalBase).getSignals().values() )
                {
                    EbUtil.setPackageIfNotYetSet( signal.getArImplType(), implTypesPkg );
                    EbUtil.setPackageIfNotYetSet( signal.getArInitConst(), initConstsPkg );
                }
            }
        }
    }

}
