/*
 * Writes a semicolon-separated report line for each port of each atomic software component,
 * classifying how the component uses the port. apply sends provided ports to analyzePPort and
 * required ports to analyzeRPort. Both scan every object that references the port and derive a
 * communication type, a queue or call mode and an optional special note. They then log these at
 * Info level as ';swc;port;Provider|Require;type;queue;special'. Reference kinds they do not
 * recognise are logged as errors and leave the values unchanged. The patch only logs; it creates
 * no elements and never calls incPatchCount.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.communication.ClientComSpec;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.communication.QueuedReceiverComSpec;
import autosar40.swcomponent.communication.QueuedSenderComSpec;
import autosar40.swcomponent.communication.RPortComSpec;
import autosar40.swcomponent.communication.ServerComSpec;
import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.instancerefs.PModeGroupInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.RModeGroupInAtomicSWCInstanceRef;
import autosar40.swcomponent.components.instancerefs.RModeInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.ROperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.components.instancerefs.RVariableInAtomicSwcInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.PortAPIOption;
import autosar40.swcomponent.swcinternalbehavior.servercall.AsynchronousServerCallPoint;
import autosar40.swcomponent.swcinternalbehavior.servercall.ServerCallPoint;
import autosar40.swcomponent.swcinternalbehavior.servercall.SynchronousServerCallPoint;
import autosar40.swcomponent.swcinternalbehavior.servicemapping.RoleBasedPortAssignment;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

@PatchIsHidden
public class PatchCreateSwcReport extends PatchBase {
    /**
     * Labels written to the queue column; the call-mode labels share that column for client-server
     * required ports.
     */
    private static final String Nonqueued  = "Nonqueued";
    private static final String Queued     = "Queued";
    private static final String Asynchronous     = "Asynchronous";
    private static final String Synchronous      = "Synchronous";

    /**
     * Labels for the type column, each pairing the RunnableEntity access list that holds the
     * access with its implicit or explicit kind.
     */
    private static final String DataRead            = "DataRead - ImplicitRead";
    private static final String DataReceiveArgument = "DataReceivePointByArguments - ExplicitRead";
    private static final String DataReceiveValue    = "DataReceivePointByValues - ExplicitRead";
    private static final String DataWrite           = "DataWrite - ImplicitWrite";
    private static final String DataSend            = "DataSend - ExplicitWrite";

    @Override
    public void apply(SystemModel sm) {
        List<AtomicSwComponentType> swcs = sm.getElementsByType(AtomicSwComponentType.class);

        for (AtomicSwComponentType swc : swcs) {
            // Ports that are neither PPortPrototype nor RPortPrototype produce no line.
            for (PortPrototype port : swc.getPorts())
                if (port instanceof PPortPrototype)
                    analyzePPort(swc, (PPortPrototype) port);
                else if (port instanceof RPortPrototype)
                    analyzeRPort(swc, (RPortPrototype) port);
        }
    }

    /**
     * Each matching reference overwrites type and queue, so when several kinds reference the port,
     * the one met last in the reference collection decides the line; with none, both stay
     * 'undefined'.
     */
    private void analyzePPort(AtomicSwComponentType swc, PPortPrototype port) {
        String type = "undefined";
        Boolean indirectAPI = false;
        Boolean enableTakeAddress = false;
        String queue = "undefined";
        String special = "";

        Collection<EObject> refs = EbUtil.findAllReferences(port);

        for(EObject ref : refs) {
            // The owning component's own reference to its port carries no usage information and is
            // skipped, as is a reference from a composition instance ref.
            if(ref instanceof AtomicSwComponentType) {
                continue;
            } else if(ref instanceof POperationInAtomicSwcInstanceRef) {
                POperationInAtomicSwcInstanceRef op = (POperationInAtomicSwcInstanceRef)ref;
                ClientServerOperation operation = op.getTargetProvidedOperation();
                Collection<ServerComSpec> list = EbUtil.findAllReferences(operation, ServerComSpec.class);
                for(ServerComSpec comspec : list) {
                    comspec.getQueueLength();
                }
                // A provided operation has no queue entry in the report, so the column reads NA.
                queue = "NA";
                type = "ClientServer";
            } else if(ref instanceof PortAPIOption) {
                indirectAPI = ((PortAPIOption)ref).getIndirectAPI();
                enableTakeAddress = ((PortAPIOption)ref).getEnableTakeAddress();
            } else if(ref instanceof PModeGroupInAtomicSwcInstanceRef) {
                type = "ModeAccess";
            } else if(ref instanceof PPortInCompositionInstanceRef) {
                continue;
            } else if(ref instanceof VariableInAtomicSWCTypeInstanceRef) {
                // A variable instance ref counts only when its grandparent is a VariableAccess;
                // that access must sit directly in a RunnableEntity, otherwise the cast throws.
                // The runnable's lists then tell whether it is an explicit send or an implicit
                // write.
                if(((VariableInAtomicSWCTypeInstanceRef)ref).eContainer().eContainer() instanceof VariableAccess) {
                    VariableAccess access = (VariableAccess)((VariableInAtomicSWCTypeInstanceRef)ref).eContainer().eContainer();
                    RunnableEntity runnable = (RunnableEntity)access.eContainer();

                    if(runnable.getDataSendPoints().contains(access)) {
                        type = DataSend;
                        queue = "NA";
                    } else if(runnable.getDataWriteAccess().contains(access)) {
                        type = DataWrite;
                        queue = "NA";
                    } else {
                        Log.get().log(Log.LogType.Error, "Unhandled access ");
                    }
                }
            } else {
                Log.get().log(Log.LogType.Error, String.format("Undandled:%s,%s: %s", swc.getShortName(), port.getShortName(), ref.getClass().getSimpleName()));

            }

        }

        // Example: a write access in component Swc1 through port PP_Speed logs
        // ';Swc1;PP_Speed;Provider;DataWrite - ImplicitWrite;NA;', with the special column empty
        // because provided ports never set it.
        Log.get().log(Log.LogType.Info, String.format(";%s;%s;Provider;%s;%s;%s", swc.getShortName(), port.getShortName(), type, queue, special));
    }

    /**
     * Builds the Require line the same way as analyzePPort, but first reads the port's required
     * com specs and also records role-based port assignments in the special column.
     */
    private void analyzeRPort(AtomicSwComponentType swc, RPortPrototype port) {
        String type = "undefined";
        Boolean indirectAPI = false;
        Boolean enableTakeAddress = false;
        String queue = "undefined";
        String special = "";

        // Unlike provided ports, the queue column starts from the port itself: Nonqueued for any
        // sender-receiver interface, then overwritten by each com spec. The last receiver com spec
        // wins, and other com spec kinds are only reported as errors.
        if(port.getRequiredInterface() instanceof SenderReceiverInterface) {
            queue = Nonqueued;
        }

        for(RPortComSpec comSpec : port.getRequiredComSpecs()) {
            if(comSpec instanceof NonqueuedReceiverComSpec) {
                queue = Nonqueued;
            } else if(comSpec instanceof QueuedReceiverComSpec) {
                queue = Queued;
            } else {
                Log.get().log(Log.LogType.Error, "Unhandled comspec ");
            }
        }

        Collection<EObject> refs = EbUtil.findAllReferences(port);

        for(EObject ref : refs) {
            if(ref instanceof AtomicSwComponentType) {
                continue;
            } else if(ref instanceof RPortInCompositionInstanceRef) {
                continue;
            } else if(ref instanceof PortAPIOption) {
                indirectAPI = ((PortAPIOption)ref).getIndirectAPI();
                enableTakeAddress = ((PortAPIOption)ref).getEnableTakeAddress();
            } else if(ref instanceof VariableInAtomicSWCTypeInstanceRef) {
                // Same container checks as for provided ports; here the runnable's read,
                // receive-by-arguments and receive-by-values lists decide the type, and queue
                // keeps the value taken from the com specs.
                if(((VariableInAtomicSWCTypeInstanceRef)ref).eContainer().eContainer() instanceof VariableAccess) {
                    VariableAccess access = (VariableAccess)((VariableInAtomicSWCTypeInstanceRef)ref).eContainer().eContainer();
                    RunnableEntity runnable = (RunnableEntity)access.eContainer();

                    if(runnable.getDataReadAccess().contains(access)) {
                        type = DataRead;
                    } else if(runnable.getDataReceivePointByArguments().contains(access)) {
                        type = DataReceiveArgument;
                    } else if(runnable.getDataReceivePointByValues().contains(access)) {
                        type = DataReceiveValue;
                    } else {
                        Log.get().log(Log.LogType.Error, "Unhandled access ");
                    }
                }
            } else if(ref instanceof ROperationInAtomicSwcInstanceRef) {
                ROperationInAtomicSwcInstanceRef op = (ROperationInAtomicSwcInstanceRef)ref;
                // Assumes the operation instance ref sits inside a server call point; the call
                // point's kind then replaces the queue value with Asynchronous or Synchronous.
                ServerCallPoint callPoint = (ServerCallPoint)op.eContainer();

                if(callPoint instanceof AsynchronousServerCallPoint) {
                    queue = Asynchronous;
                } else if(callPoint instanceof SynchronousServerCallPoint) {
                    queue = Synchronous;
                }

                ClientServerOperation operation = op.getTargetRequiredOperation();
                Collection<ClientComSpec> list = EbUtil.findAllReferences(operation, ClientComSpec.class);
                for(ClientComSpec spec : list) {

                }

                type = "ClientServer";
            } else if(ref instanceof RModeInAtomicSwcInstanceRef) {
                // Mode access through a single mode and through a mode group are reported alike.
                type = "ModeAccess";
            } else if(ref instanceof RModeGroupInAtomicSWCInstanceRef) {
                type = "ModeAccess";
            } else if(ref instanceof RVariableInAtomicSwcInstanceRef) {
                continue;
            } else if(ref instanceof RoleBasedPortAssignment) {
                // Only the role of the last RoleBasedPortAssignment met is kept.
                special="RoleBasedPortAssignment:" +((RoleBasedPortAssignment)ref).getRole();
            } else {
                Log.get().log(Log.LogType.Error, String.format("Unhandled:%s,%s: %s", swc.getShortName(), port.getShortName(), ref.getClass().getSimpleName()));
            }

        }

        // Example: a nonqueued receiver com spec plus a receive-by-arguments access in Swc1 on
        // RP_Speed gives ';Swc1;RP_Speed;Require;DataReceivePointByArguments -
        // ExplicitRead;Nonqueued;'.
        Log.get().log(Log.LogType.Info, String.format(";%s;%s;Require;%s;%s;%s", swc.getShortName(), port.getShortName(), type, queue, special));
    }


    /**
     * Derives the queue label from com specs alone: the first queued or nonqueued sender or
     * receiver com spec decides. A port with none of these, or of another kind, falls back to
     * Nonqueued. For example, a required port whose com specs are a client com spec followed by a
     * queued receiver com spec yields Queued.
     */
    private String checkPort(PortPrototype port) {
        if (port instanceof PPortPrototype) {
            for (PPortComSpec comspec : ((PPortPrototype) port).getProvidedComSpecs()) {
                if (comspec instanceof QueuedSenderComSpec) {
                    return Queued;
                } else if (comspec instanceof NonqueuedSenderComSpec) {
                    return Nonqueued;
                }
            }
        } else if (port instanceof RPortPrototype) {
            for (RPortComSpec comspec : ((RPortPrototype) port).getRequiredComSpecs()) {
                if (comspec instanceof QueuedReceiverComSpec) {
                    return Queued;
                } else if (comspec instanceof NonqueuedReceiverComSpec) {
                    return Nonqueued;
                }
            }
        }

        return Nonqueued;
    }

}
