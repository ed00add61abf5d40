/*
 * Builds an in-memory tree of component instances from the root composition of the system picked
 * by EbUtil.getFirst, then walks every port of that tree and maps each sender-receiver data
 * element by short name. A data element whose name matches a signal group (with "_SignalGroup"
 * removed) gets a signal-group mapping whose record sub-elements are matched to the group's
 * signals. Otherwise it gets a single-signal mapping if a system signal of that name belongs to no
 * group. Every mapping goes into a new SystemMapping held in a new ARXML resource, and the base
 * class's patch and error counters record the outcome.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SenderRecRecordElementMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderRecRecordTypeMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderReceiverToSignalGroupMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderReceiverToSignalMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemMappingFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Builds a tree of component instances from the first root composition of the system and maps
 * sender-receiver data elements to system signal groups, or else to standalone system signals,
 * whose names match.
 */
public class PatchSignalAutoMapping extends PatchBase
{

    /**
     * One node of a tree that mirrors how prototypes nest inside compositions; each node holds its
     * prototype, its type, wrappers for the type's ports and child nodes for the type's inner
     * prototypes, and every node shares the same root.
     */
    class ComponentInstance
    {
        /**
         * Copied from the parent into each child, so every node in one tree refers to the same
         * root composition; mappings use it as their instance context.
         */
        RootSwCompositionPrototype                        root;
        /**
         * Holds the RootSwCompositionPrototype at the root node and a SwComponentPrototype at
         * every child node; getContextComponents relies on this difference to know where to stop.
         */
        ARObject                                          instance;
        SwComponentType                                   type;
        List< ComponentInstance >                         components = new ArrayList<>();
        List< PortInstance >                              ports      = new ArrayList<>();

        /**
         * Null only at the root node, which is where toString and getContextComponents end their
         * recursion.
         */
        ComponentInstance parent;

        /**
         * Takes the root composition that EbUtil.getFirst returns from the system, so only one
         * root composition is turned into a tree.
         */
        ComponentInstance( autosar40.system.System system )
        {
            this( EbUtil.getFirst( system.getRootSoftwareCompositions() ) );
        }

        /**
         * At the root, instance and root hold the same prototype and parent stays null; the whole
         * tree below is built eagerly through load.
         */
        ComponentInstance( RootSwCompositionPrototype rootComposion )
        {
            this.instance = rootComposion;
            this.root = rootComposion;
            load( rootComposion.getSoftwareComposition() );
        }

        public ComponentInstance( SwComponentPrototype component, ComponentInstance parent )
        {
            this.instance = component;
            this.parent = parent;
            // Must be set before load, because load creates the children and each child copies
            // root from this node.
            this.root = parent.root;
            load( component.getType() );
        }

        /**
         * Wraps every port first, then recurses into inner prototypes only for composition types,
         * so the tree is built depth-first and atomic components become leaves.
         */
        void load( SwComponentType type )
        {
            this.type = type;

            for( PortPrototype port : type.getPorts() )
            {
                ports.add( new PortInstance( port, this ) );
            }

            if( type instanceof CompositionSwComponentType )
            {
                loadComponent( (CompositionSwComponentType) type );
            }
        }

        void loadComponent( CompositionSwComponentType type )
        {
            for( SwComponentPrototype component : type.getComponents() )
            {
                components.add( new ComponentInstance( component, this ) );
            }
        }

        /**
         * Returns a new list with this node's ports first, followed by each child's ports in
         * pre-order; the node's own ports list is not changed.
         */
        List< PortInstance > getAllPorts()
        {
            List< PortInstance > ports = new ArrayList<>( getPorts() );
            for( ComponentInstance component : this.components )
            {
                ports.addAll( component.getAllPorts() );
            }
            return ports;
        }

        /**
         * returns all PortInstances for this component instances
         */
        List< PortInstance > getPorts()
        {
            return ports;
        }

        /**
         * collect the context components from the root composition down to this component
         */
        List< SwComponentPrototype > getContextComponents()
        {
            // Recurses up to the root, which returns a fresh empty list, and each prototype level
            // appends itself on the way back; for root > A > B, B gets [A, B] and the root node
            // gets an empty list.
            if( instance instanceof SwComponentPrototype )
            {
                List< SwComponentPrototype > contextComponents = parent.getContextComponents();
                contextComponents.add( (SwComponentPrototype) this.instance );
                return contextComponents;
            }
            return new ArrayList<>();
        }

        /**
         * Joins type short names, not prototype names, with dots from the root down; a root typed
         * "Top" with a child typed "Ecu" gives "Top.Ecu".
         */
        @Override
        public String toString()
        {
            if( parent != null )
            {
                return parent.toString() + "." + type.getShortName();
            }
            else
            {
                return type.getShortName();
            }
        }

        /**
         * Wrapper for a PortPrototype to add the component context.
         *
         */
        class PortInstance
        {
            /**
             * The wrapped port and the node that owns it; the node supplies root and context path
             * when a mapping is created.
             */
            PortPrototype     port;
            ComponentInstance component;

            PortInstance( PortPrototype port, ComponentInstance component )
            {
                this.port = port;
                this.component = component;
            }

            /**
             * returns all data element, if port interface is senderReceiverInterface
             */
            List< DataElement > getElements()
            {
                // Builds fresh wrappers on every call; a port whose interface is not a
                // SenderReceiverInterface, including a null interface, yields an empty list.
                List< DataElement > elements = new ArrayList<>();
                PortInterface interf = EbUtil.getPortInterface( port );

                if( interf instanceof SenderReceiverInterface )
                {
                    for( VariableDataPrototype element : ((SenderReceiverInterface) interf).getDataElements() )
                    {
                        elements.add( new DataElement( element, this ) );
                    }
                }
                return elements;
            }

            @Override
            public String toString()
            {
                return component.toString() + "." + this.port.getShortName();
            }

            /**
             * Wrapper for Elements of DataElements. adds context of component and portinstances
             *
             */
            class DataElement
            {
                /**
                 * The owning port wrapper and the wrapped element; port.port is the PortPrototype
                 * the mapping factories need.
                 */
                PortInstance           port;
                VariableDataPrototype  element;

                DataElement( VariableDataPrototype element, PortInstance port )
                {
                    this.port = port;
                    this.element = element;
                }

                public String getShortName()
                {
                    return element.getShortName();
                }

                @Override
                public String toString()
                {
                    return port.toString() + "." + getShortName();
                }

                /**
                 * Auto generate mapping with matching names.
                 */
                SenderReceiverToSignalGroupMapping mapTo( SystemSignalGroup signalGroup )
                {
                    // Precondition for a group mapping: the element's type must be an
                    // ImplementationDataType with at least one sub-element; otherwise an error is
                    // logged and counted and no mapping is created.
                    if( !(element.getType() instanceof ImplementationDataType)
                            || ((ImplementationDataType) element.getType()).getSubElements().isEmpty() )
                    {
                        Log.get().Error( "Element '%s' has no record implementation data type", element );
                        PatchSignalAutoMapping.this.incErrorCount();
                        return null;
                    }
                    // Stays true only if every sub-element finds a group signal; one miss makes
                    // the method return null.
                    boolean isValid = true;
                    //@formatter:off
                    SenderReceiverToSignalGroupMapping mapping =
                            new SenderReceiverToSignalGroupMappingFactory()
                                    .PortPrototype( port.port )
                                    .VariableDataPrototype( element )
                                    .RootSwCompositionPrototype( root )
                                    .SwComponentPrototype( getContextComponents() )
                                    .SystemSignalGroup( signalGroup )
                                    .create();

                    
                    // The record type mapping is attached to the group mapping; each element
                    // mapping created below is attached to this type mapping.
                    SenderRecRecordTypeMapping typeMapping =  new SenderRecRecordTypeMappingFactory()
                                .DataMapping( mapping )
                                .create();
                    //@formatter:on

                    // create map for signalname -> signal

                    Map< String, SystemSignal > groupSignals = new LinkedHashMap<>();
                    // Keyed by signal short name; if two group signals share a name, the later one
                    // replaces the earlier.
                    for( SystemSignal groupSignal : signalGroup.getSystemSignals() )
                    {
                        groupSignals.put( groupSignal.getShortName(), groupSignal );
                    }

                    // map elements

                    ImplementationDataType structType = (ImplementationDataType) element.getType();
                    for( ImplementationDataTypeElement subelement : structType.getSubElements() )
                    {
                        // Strips a leading prefix of one or two word characters plus an underscore
                        // before the lookup: "s_Speed" and "ab_Speed" become "Speed", while
                        // "abc_Speed" and "Speed" stay unchanged.
                        SystemSignal groupSignal = groupSignals.get( subelement.getShortName().replaceAll( "^\\w\\w?_", "" ) );

                        // A matched sub-element gets its own element mapping that links it to the
                        // group signal.
                        if( groupSignal != null )
                        {
                            Log.get().Info( "Mapping '%s' -> '%s'", groupSignal, subelement );
                            //@formatter:off
                            new SenderRecRecordElementMappingFactory()
                                    .TypeMapping( typeMapping )
                                    .SystemSignal( groupSignal )
                                    .ImplementationDataTypeElement( subelement )
                                    .create();
                            //@formatter:on
                        }
                        else
                        {
                            // An unmatched sub-element is logged and counted as an error; the loop
                            // goes on, so the remaining sub-elements are still mapped.
                            Log.get().Error( "Could not find signal for element '%s'", subelement );
                            isValid = false;
                            PatchSignalAutoMapping.this.incErrorCount();
                        }
                    }
                    // Returns null if any sub-element lacked a signal, so the caller neither adds
                    // the mapping to the system mapping nor counts a patch.
                    return isValid ? mapping : null;
                }

            }
        }
    }

    /**
     * Builds the lookup tables first, then the instance tree, and then maps each data element of
     * each port, in tree order; a signal group match takes precedence over a standalone signal of
     * the same name.
     */
    @Override
    public void apply( SystemModel model )
    {
        // Create new mapping file for AutoDataMapping
        Resource dataMappingResource = model.createArxml( "out/AutoDataMappings.arxml", getLongName() );
        // load all Elements
        List< ARObject > elements = model.getElementsByType( ARObject.class );

        // load root system
        Collection< autosar40.system.System > systems = EbUtil.filterElements( elements, autosar40.system.System.class );
        autosar40.system.System system = EbUtil.getFirst( systems );
        // The tree is built from the same system whose short name is given to the System created
        // in the new resource.
        ComponentInstance rootInstance = new ComponentInstance( EbUtil.getFirst( systems ) );

        // create system mapping
        SystemMapping systemMapping = new SystemMappingFactory().ShortName( "AutoDataMappings" )
                .System( new SystemFactory().ShortName( system.getShortName() )
                        .ARPackage( m_Model.getOrCreatePackage( system.getARPackage(), dataMappingResource ) ).create() )
                .create();

        // load SystemSignalGroups and map by short name without the Signalgroup postfix
        Map< String, SystemSignalGroup > systemSignalGroups = new LinkedHashMap<>();
        // Keys drop every "_SignalGroup" occurrence so that they line up with data element names,
        // e.g. "Speed_SignalGroup" becomes "Speed"; groups that end up with the same key replace
        // each other.
        for( SystemSignalGroup systemSignalGroup : EbUtil.filter( elements, SystemSignalGroup.class ) )
        {
            systemSignalGroups.put( systemSignalGroup.getShortName().replaceAll( "_SignalGroup", "" ), systemSignalGroup );
        }

        // load SystemSignal and map by short name if they are not referenced by a signal group
        Map< String, SystemSignal > systemSignals = new LinkedHashMap<>();
        // Only signals that no SystemSignalGroup references go in here, so a group's member
        // signals are never mapped one by one.
        for( SystemSignal systemSignal : EbUtil.filter( elements, SystemSignal.class ) )
        {
            if( EbUtil.findAllReferences( systemSignal, SystemSignalGroup.class ).isEmpty() )
            {
                systemSignals.put( systemSignal.getShortName(), systemSignal );
            }
        }

        // map signalgroups
        for( ComponentInstance.PortInstance port : rootInstance.getAllPorts() )
        {
            // Each data element is looked up by its own short name, first among signal groups and
            // then among standalone signals.
            for( ComponentInstance.PortInstance.DataElement elem : port.getElements() )
            {
                // map signal group
                SystemSignalGroup systemSignalGroup = systemSignalGroups.get( elem.getShortName() );
                if( systemSignalGroup != null )
                {
                    // The try-with-resources block closes the log section after mapTo, so mapTo's
                    // per-element messages appear inside this section.
                    try(Log logGroupMapping = Log.get().StartSection( "Mapping '%s' -> '%s'", systemSignalGroup, elem ))
                    {
                        SenderReceiverToSignalGroupMapping mapping = elem.mapTo( systemSignalGroup );
                        // A null result means mapTo already logged and counted the error, so
                        // nothing is added and no patch is counted.
                        if( mapping != null )
                        {
                            systemMapping.getDataMappings().add( mapping );
                            incPatchCount();
                        }
                    }
                }
                // map a standalone signal of the same name
                else if( systemSignals.containsKey( elem.getShortName() ) )
                {
                    // A standalone signal is mapped directly, with the owning component's context
                    // path from the root down to that component.
                    SystemSignal systemSignal = systemSignals.get( elem.getShortName() );
                    Log.get().Info( "Mapping '%s' -> '%s'", systemSignal, elem );
                    //@formatter:off
                    systemMapping.getDataMappings().add( new SenderReceiverToSignalMappingFactory()
                            .PortPrototype( port.port )
                            .VariableDataPrototype( elem.element )
                            .RootSwCompositionPrototype( rootInstance.root )
                            .SwComponentPrototype( port.component.getContextComponents() )
                            .SystemSignal( systemSignal )
                            .create() );
                    //@formatter:on
                    incPatchCount();
                }
            }
        }
    }

    private Object ComponentInstance( autosar40.system.System first )
    {
        return null;
    }

    /**
     * Walks types, not instances, collecting ports that isConnected rejects at every level of
     * composition nesting; a type used by several prototypes is visited once per use, so its ports
     * can appear more than once.
     */
    List< PortPrototype > getOuterPorts( SwComponentType componentType )
    {
        List< PortPrototype > ports = new ArrayList<>();

        // Add all unconnected ports in this component type
        for( PortPrototype port : componentType.getPorts() )
        {
            if( !isConnected( port ) )
            {
                ports.add( port );
            }
        }

        // Go down the hierarchy and do the same there
        if( componentType instanceof CompositionSwComponentType )
        {
            for( SwComponentPrototype component : ((CompositionSwComponentType) componentType).getComponents() )
            {
                ports.addAll( getOuterPorts( component.getType() ) );
            }
        }
        return ports;
    }

    /**
     * Returns true at the first reference that shows a connector; references of any other kind are
     * ignored, and a port with no such reference counts as unconnected.
     */
    private boolean isConnected( PortPrototype port )
    {
        // go trough all references
        for( EObject ref : EbUtil.findAllReferences( port ) )
        {
            // instance ref of the port: check the type of the containing connector
            if( ref instanceof PortInCompositionTypeInstanceRef )
            {
                // Assembly connector => port is connected
                if( ref.eContainer() instanceof AssemblySwConnector )
                {
                    // An instance ref held by an assembly connector means the port is wired to
                    // another component's port.
                    return true;
                }
                // Delegation connector => port is connected
                else if( ref.eContainer() instanceof DelegationSwConnector )
                {
                    return true;
                }
            }
            else if( ref instanceof DelegationSwConnector )
            {
                // A delegation connector that references the port directly also counts as a
                // connection.
                return true;
            }
        }
        return false;
    }

}
