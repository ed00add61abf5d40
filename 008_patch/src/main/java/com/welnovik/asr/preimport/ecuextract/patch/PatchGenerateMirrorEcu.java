/*
 * For each ECU instance returned by the model's type lookup, the patch adds a deep copy to the
 * same package under a "_Mirror" name and flips the direction of every copied port between IN and
 * OUT. Each copied connector is matched to its original by short name and attached to every
 * physical channel that references that original. Each copied port is then added beside its
 * same-named original port to every frame, PDU or signal triggering that references the original.
 * As a result, the mirror ECU receives what the original sends, and sends what it receives.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Generates for each STD-ECU a mirror-ECU where all INPUTS/OUTPUTS are swapped.
 */
@PatchIsHidden
public class PatchGenerateMirrorEcu extends PatchBase {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.welnovik.asr.preimport.ecuextract.core.PatchBase#apply(com.welnovik.asr.preimport.ecuextract.core.SystemModel
     * .SystemModel)
     */
    @Override
    public void apply( SystemModel model ) {
        for ( EcuInstance ecu : model.getElementsByType( EcuInstance.class ) ) {

            ARPackage ecuPackage = ecu.getARPackage();
            // EcoreUtil.copy duplicates the whole containment tree, so the connectors and ports
            // below are new objects with the same short names and types as the originals.
            EcuInstance mirrorEcu = EcoreUtil.copy( ecu );
            // pure 1-1 copy which we will alter
            EbUtil.clearUuid( mirrorEcu );
            // For example, an ECU named "Ecu1" yields a copy named "Ecu1_Mirror".
            mirrorEcu.setShortName( ecu.getShortName() + "_Mirror" );
            model.addToSystem( ecuPackage, mirrorEcu );

            // Handle all Connectors of the mirrorEcu
            for ( CommunicationConnector connectorMirror : mirrorEcu.getConnectors() ) {

                // Connector with same shortname
                CommunicationConnector connector = null;
                // The copy keeps the original short names, so this linear search pairs each mirror
                // connector with its source connector, and the first match wins.
                for ( CommunicationConnector con : ecu.getConnectors() ) {
                    if ( con.getShortName().equals( connectorMirror.getShortName() ) ) {
                        connector = con;
                        break;
                    }
                }

                // Enable Connectors in all PhysicalChannels which were enabled in the original ECU
                for ( PhysicalChannel channel : EbUtil.getParents( EbUtil.findAllReferences( connector,
                        CommunicationConnectorRefConditional.class ), PhysicalChannel.class ) ) {

                    // A new conditional reference is created for each channel, because the
                    // channel's list holds it as a contained child.
                    CommunicationConnectorRefConditional con = Autosar40Factory.eINSTANCE
                            .createCommunicationConnectorRefConditional();
                    con.setCommunicationConnector( connectorMirror );
                    channel.getCommConnectors().add( con );
                }

                // Swap INPUT OUTPUT
                Map<String, CommConnectorPort> originalPorts = new HashMap<String, CommConnectorPort>();
                // The original ports are indexed by short name so that each mirror port can find
                // its counterpart; if two ports share a name, the later one replaces the earlier.
                for ( CommConnectorPort comPort : connector.getEcuCommPortInstances() ) {
                    originalPorts.put( comPort.getShortName(), comPort );
                }
                for ( CommConnectorPort mirrorComPort : connectorMirror.getEcuCommPortInstances() ) {
                    CommConnectorPort port = originalPorts.get( mirrorComPort.getShortName() );

                    // Any direction other than IN, including OUT, becomes IN.
                    if ( mirrorComPort.getCommunicationDirection() == CommunicationDirectionType.IN ) {
                        mirrorComPort.setCommunicationDirection( CommunicationDirectionType.OUT );
                    } else {
                        mirrorComPort.setCommunicationDirection( CommunicationDirectionType.IN );
                    }

                    // The port is dispatched on its concrete subtype to the matching overload, and
                    // the original is cast to the same type, which the copy preserves. A port of
                    // any other subtype only has its direction flipped.
                    if ( mirrorComPort instanceof FramePort ) {
                        handleComPort( (FramePort)mirrorComPort, (FramePort)port );
                    } else if ( mirrorComPort instanceof IPduPort ) {
                        handleComPort( (IPduPort)mirrorComPort, (IPduPort)port );
                    } else if ( mirrorComPort instanceof ISignalPort ) {
                        handleComPort( (ISignalPort)mirrorComPort, (ISignalPort)port );
                    }
                }
            }
            // The count rises once per mirrored ECU.
            incPatchCount();
        }
    }


    /**
     * The mirror port is added next to the original in each triggering, so every frame triggering
     * now references both ports.
     */
    public void handleComPort( FramePort mirrorComPort, FramePort comPort ) {
        // Add mirror port to every frameTriggering of the original port
        for ( FrameTriggering triggering : EbUtil.findAllReferences( comPort, FrameTriggering.class ) ) {
            triggering.getFramePorts().add( mirrorComPort );
        }
    }

    /**
     * The PDU counterpart of the frame case: each PDU triggering that lists the original port also
     * gains the mirror port.
     */
    public void handleComPort( IPduPort mirrorComPort, IPduPort comPort ) {
        // Add mirror port to every pduTriggering of the original port
        for ( PduTriggering triggering : EbUtil.findAllReferences( comPort, PduTriggering.class ) ) {
            triggering.getIPduPorts().add( mirrorComPort );
        }
    }

    /**
     * The signal counterpart: each signal triggering that references the original port also gains
     * the mirror port.
     */
    public void handleComPort( ISignalPort mirrorComPort, ISignalPort comPort ) {
        for ( ISignalTriggering triggering : EbUtil.findAllReferences( comPort, ISignalTriggering.class ) ) {
            triggering.getISignalPorts().add( mirrorComPort );
        }
    }
}
