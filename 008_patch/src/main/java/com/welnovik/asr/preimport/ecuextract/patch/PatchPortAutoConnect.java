/*
 * Adds assembly connectors between the ports of sibling components inside each composition under
 * the system's first root composition, and writes them to a separate output ARXML resource. apply
 * builds a tree of CompositionInstance and AtomicComponentInstance wrappers. Each wrapper holds
 * PortInstance wrappers, whose Interface objects come from one shared cache. apply then handles
 * every composition type once. Inside a composition, the ports of the direct children are grouped
 * by port direction and interface kind, and each R-port is tested against the P-ports of the same
 * kind. One compatible P-port is connected at once, several candidates are resolved by the
 * configured regex Mappings tried in order, and zero candidates are only logged.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.swcomponent.portinterface.ClientServerInterface;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.portinterface.ModeSwitchInterface;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.AssemblySwConnectorFactory;
import com.welnovik.asr.artopcmd.common.factory.CompositionSwComponentTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderRecRecordElementMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderRecRecordTypeMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderReceiverToSignalGroupMappingFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRegularExpression;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.eclipse.emf.ecore.resource.Resource;

public class PatchPortAutoConnect extends PatchBase {

	/**
	 * Configured rules that pick one P-port when an R-port has several compatible candidates;
	 * processPort tries them in list order and the first hit wins.
	 */
	Mappings							Mappings;

	class Mappings extends ConfigValueList<Mappings.Mapping> {
		class Mapping extends ConfigValueRecord {
			/**
			 * Must match the whole R-port short name; RReplace then turns that name into the key
			 * compared with the P-side key.
			 */
			ConfigValueRegularExpression	RPortPattern;

			ConfigValueString				RReplace;

			/**
			 * Same role on the P side: only P-ports whose full short name matches it take part,
			 * and PReplace builds their key.
			 */
			ConfigValueRegularExpression	PPortPattern;

			ConfigValueString				PReplace;

			/**
			 * Returns the first P-port, in list order, whose key equals the R-port's key, or null
			 * if the R-port name does not match or no P-port gives the same key. Example:
			 * RPortPattern R_(\w+) with RReplace $1 turns R_Speed into Speed, and PPortPattern
			 * P_(\w+) with PReplace $1 turns P_Speed into Speed, so P_Speed is picked.
			 */
			ComponentInstance.PortInstance get( ComponentInstance.RPortInstance rPort,
					List<ComponentInstance.PPortInstance> pPorts ) {

				Matcher rMatcher = RPortPattern.matcher( rPort.port.getShortName() );

				// matches() needs the whole name to fit the pattern; a partial match does not
				// qualify.
				if (! rMatcher.matches()) return null;

				String rId = rMatcher.replaceAll( RReplace.getValue() );

				for (ComponentInstance.PPortInstance pPort : pPorts) {
					Matcher pMatcher = PPortPattern.matcher( pPort.port.getShortName() );
					if (pMatcher.matches()) {
						String pId = pMatcher.replaceAll( PReplace.getValue() );
						if (rId.equals( pId ))
							return pPort;
					}
				}

				return null;
			}
		}
	}

	class CompositionInstance extends ComponentInstance<CompositionSwComponentType> {
		/**
		 * Direct children only, in the order of the type's components; a component whose type is
		 * neither a composition nor atomic gets no wrapper.
		 */
		List<ComponentInstance>		components	= new ArrayList<ComponentInstance>();

		/**
		 * Output composition type that receives the new connectors; it stays null until
		 * getArComposition is first called.
		 */
		CompositionSwComponentType	arComposition;

		CompositionInstance( autosar40.system.System system ) {
			this( (RootSwCompositionPrototype) EbUtil.getFirst( system.getRootSoftwareCompositions() ) );
		}

		CompositionInstance( RootSwCompositionPrototype rootComposion ) {
			// The root prototype serves as both the instance and the root, and the null parent
			// marks the top of the tree, where getContextComponents and toString stop.
			this( rootComposion, rootComposion.getSoftwareComposition(), rootComposion, null );
		}

		public CompositionInstance( SwComponentPrototype component, CompositionInstance parent ) {
			// A nested composition takes the root of its parent, so every wrapper in the tree
			// refers to the same RootSwCompositionPrototype.
			this( component, (CompositionSwComponentType) component.getType(), parent.root, parent );
		}

		protected CompositionInstance( ARObject component, CompositionSwComponentType type,
				RootSwCompositionPrototype root, CompositionInstance parent ) {

			// The super constructor builds this composition's own port wrappers before the child
			// wrappers below are created.
			super( component, type, root, parent );

			for (SwComponentPrototype subcomponent : type.getComponents()) {
				if (subcomponent.getType() instanceof CompositionSwComponentType) {
					components.add( new CompositionInstance( subcomponent, this ) );
				} else if (subcomponent.getType() instanceof AtomicSwComponentType) {
					components.add( new AtomicComponentInstance( subcomponent, this ) );
				}
			}
		}

		@Override
		List<PortInstance> getAllPorts() {
			List<PortInstance> ports = new ArrayList<PortInstance>( getPorts() );

			for (ComponentInstance component : components)
				ports.addAll( component.getAllPorts() );

			return ports;
		}

		/**
		 * Post-order: descendants come before this composition, so apply handles inner
		 * compositions before the ones that contain them.
		 */
		public List<CompositionInstance> getAllCompositions() {
			List<CompositionInstance> compositions = new ArrayList<CompositionInstance>();

			for (ComponentInstance component : components) {
				if (component instanceof CompositionInstance)
					compositions.addAll( ((CompositionInstance) component).getAllCompositions() );
			}

			compositions.add( this );

			return compositions;
		}

		/**
		 * Only the ports of direct children are collected, not this composition's own ports nor
		 * deeper ones, because an assembly connector links sibling components inside one
		 * composition.
		 */
		List<PortInstance> getInnerPorts() {

			List<PortInstance> ports = new ArrayList<PortInstance>();

			for (ComponentInstance component : components)
				ports.addAll( component.ports );

			return ports;
		}

		/**
		 * On first use, creates a composition type with the same short name, in a package got or
		 * created from the original type's package within the output resource; later calls return
		 * the same object. apply must already have set the resource field.
		 */
		public CompositionSwComponentType getArComposition() {
			if (arComposition == null) {
				arComposition = ( new CompositionSwComponentTypeFactory()
						.ShortName( type.getShortName() ) ).ARPackage( m_Model.getOrCreatePackage(
						type.getARPackage(), resource ) ).create();
			}

			return arComposition;
		}
	}

	class AtomicComponentInstance extends ComponentInstance<AtomicSwComponentType> {

		public AtomicComponentInstance( SwComponentPrototype component, CompositionInstance parent ) {
			super( component, (AtomicSwComponentType) component.getType(), parent.root, parent );
		}
	}

	/**
	 * T is the component type; the constructor and toString cast it to SwComponentType, so T must
	 * be a subtype of it.
	 */
	abstract class ComponentInstance<T> {
		RootSwCompositionPrototype	root;

		CompositionInstance			parent;

		/**
		 * A RootSwCompositionPrototype for the root wrapper and a SwComponentPrototype for every
		 * other wrapper; getContextComponents and connect rely on this.
		 */
		ARObject					instance;

		T							type;

		List<PortInstance>			ports	= new ArrayList<PortInstance>();

		protected ComponentInstance( ARObject instance, T type, RootSwCompositionPrototype rootComposion,
				CompositionInstance parent ) {
			this.root = rootComposion;
			this.instance = instance;
			this.parent = parent;
			this.type = type;

			// Ports that are neither R nor P prototypes get no wrapper and are never connected.
			for (PortPrototype port : ((SwComponentType) type).getPorts()) {
				if (port instanceof RPortPrototype)
					ports.add( new RPortInstance( (RPortPrototype) port, this ) );
				else if (port instanceof PPortPrototype)
					ports.add( new PPortInstance( (PPortPrototype) port, this ) );
			}
		}

		Collection<PortInstance> getAllPorts() {
			return ports;
		}

		List<PortInstance> getPorts() {
			return ports;
		}

		/**
		 * Returns a new list of the SwComponentPrototype placements from the top down to this
		 * component, used as the instance context of a signal group mapping. The root wrapper ends
		 * the recursion with an empty list, so for Top holding A holding B, B yields [A, B].
		 */
		List<SwComponentPrototype> getContextComponents() {

			if (instance instanceof SwComponentPrototype) {
				List<SwComponentPrototype> contextComponents = parent.getContextComponents();
				contextComponents.add( (SwComponentPrototype) instance );
				return contextComponents;
			}
			return new ArrayList<SwComponentPrototype>();
		}

		@Override
		public String toString() {
			// Builds a dotted path of type short names from the root down, such as Top.Sub.Leaf.
			if (parent != null) {
				return parent.toString() + "." + ( (SwComponentType) type ).getShortName();
			} else
				return ( (SwComponentType) type ).getShortName();
		}

		class RPortInstance extends PortInstance<RPortPrototype> {

			RPortInstance( RPortPrototype port, ComponentInstance component ) {
				super( port, component );
			}

			boolean isCompatible( PPortInstance otherPort ) {
				return portInterface.isCompatible( otherPort.portInterface );
			}
		}

		class PPortInstance extends PortInstance<PPortPrototype> {

			PPortInstance( PPortPrototype port, ComponentInstance component ) {
				super( port, component );
			}
		}

		/**
		 * Port wrapper tied to the ComponentInstance that owns it; the constructor looks up the
		 * Interface once, through the shared cache.
		 */
		abstract class PortInstance<P extends PortPrototype> {
			P				port;

			ComponentInstance	component;

			/**
			 * Null for interface kinds that getInterface does not handle; processComposition skips
			 * such ports.
			 */
			Interface			portInterface;

			PortInstance( P port, ComponentInstance component ) {
				this.port = port;
				this.component = component;

				portInterface = getInterface( EbUtil.getPortInterface( port ) );
			}

			/**
			 * Gives one DataElement per data element of a sender-receiver interface, in interface
			 * order; any other interface kind gives an empty list.
			 */
			List<DataElement> getElements() {
				List<DataElement> elements = new ArrayList<DataElement>();

				PortInterface interf = portInterface.arInterface;

				if (interf instanceof SenderReceiverInterface) {
					for (VariableDataPrototype element : ( (SenderReceiverInterface) interf ).getDataElements()) {
						elements.add( new DataElement( element, this ) );
					}
				}

				return elements;
			}

			@Override
			public String toString() {
				return component.toString() + "." + port.getShortName();
			}

			class DataElement {
				PortInstance				port;

				VariableDataPrototype	element;

				DataElement( VariableDataPrototype element, PortInstance port ) {
					this.port = port;
					this.element = element;
				}

				public String getShortName() {
					return element.getShortName();
				}

				@Override
				public String toString() {
					return port.toString() + "." + getShortName();
				}

				/**
				 * Creates a sender-receiver to signal group mapping for this port's data element
				 * in the context of its component path, then a record type mapping, then one
				 * record element mapping for each struct sub-element whose signal is found in the
				 * group. A sub-element without a matching signal is logged as an error and
				 * counted, and the mapping is still returned.
				 */
				SenderReceiverToSignalGroupMapping mapTo( SystemSignalGroup signalGroup ) {

					SenderReceiverToSignalGroupMapping mapping =
							( ( ( ( new SenderReceiverToSignalGroupMappingFactory()
									.PortPrototype( port.port ) ).VariableDataPrototype( element ) ).RootSwCompositionPrototype( root ) ).SwComponentPrototype( getContextComponents() ) ).SystemSignalGroup( signalGroup ).create();

					SenderRecRecordTypeMapping typeMapping = new SenderRecRecordTypeMappingFactory()
							.DataMapping( mapping ).create();

					// Keyed by short name; if two signals share a name, the later one wins.
					Map<String, SystemSignal> groupSignals = new LinkedHashMap<String, SystemSignal>();

					for (SystemSignal groupSignal : signalGroup.getSystemSignals())
						groupSignals.put( groupSignal.getShortName(), groupSignal );

					// The data element's type must be an ImplementationDataType; any other type
					// makes this cast throw.
					ImplementationDataType structType = (ImplementationDataType) element.getType();

					for (ImplementationDataTypeElement subelement : structType.getSubElements()) {

						// Strips a leading prefix of one or two word characters and an underscore
						// before the lookup, so s_Speed and ab_Speed both look up Speed, while
						// abc_Speed stays unchanged.
						SystemSignal groupSignal = groupSignals.get( subelement.getShortName().replaceAll( "^\\w\\w?_",
								"" ) );

						if (groupSignal != null) {
							Log.get().Info( "Mapping '%s' -> '%s'", groupSignal, subelement );

							new SenderRecRecordElementMappingFactory().TypeMapping( typeMapping ).SystemSignal(
									groupSignal ).ImplementationDataTypeElement( subelement ).create();
						} else {
							Log.get().Error( "Could not find signal for element '%s'", subelement );
							incErrorCount();
						}
					}

					return mapping;
				}
			}

			/**
			 * Orders the pair as requester and provider whichever side this port is on; two ports
			 * of the same direction give null and no connector.
			 */
			AssemblySwConnector connect( PortInstance otherPort ) {

				if (port instanceof RPortPrototype && otherPort.port instanceof PPortPrototype) {
					return connect( (RPortInstance) this, (PPortInstance) otherPort );
				}

				else if (otherPort.port instanceof RPortPrototype && port instanceof PPortPrototype) {
					return connect( (RPortInstance) otherPort, (PPortInstance) this );
				}

				return null;
			}

			/**
			 * The connector goes into the output composition of this port's parent. Both ports are
			 * inner ports of that composition, and their components' placements become the
			 * requester and provider contexts. Each call counts one patch.
			 */
			AssemblySwConnector connect( RPortInstance rPort, PPortInstance pPort ) {

				Log.get().Info( "Connecting '%s' -> '%s'", rPort.toString(), pPort.toString() );
				incPatchCount();

				return ( new AssemblySwConnectorFactory()
						.CompositionSwComponentType( component.parent.getArComposition() ) )

						.Requester( rPort.port, (SwComponentPrototype) rPort.component.instance )
						.Provider( pPort.port, (SwComponentPrototype) pPort.component.instance )

						.create();
			}
		}
	}

	/**
	 * Sender-receiver check: every data element of the R-side interface needs a P-side element
	 * with the same short name whose type passes isCompatible; extra P-side elements are allowed.
	 */
	class InterfaceSR extends Interface<SenderReceiverInterface, InterfaceSR> {

		InterfaceSR( SenderReceiverInterface arInterface ) {
			super( arInterface, SenderReceiverInterface.class );
		}

		@Override
		boolean doIsCompatible( InterfaceSR interfaceP ) {

			List<VariableDataPrototype> elementsR = arInterface.getDataElements();
			// Short name index of the provider elements; a duplicate name keeps the last element.
			Map<String, VariableDataPrototype> elementsP = new LinkedHashMap<String, VariableDataPrototype>();

			for (VariableDataPrototype element : interfaceP.arInterface.getDataElements()) {
				elementsP.put( element.getShortName(), element );
			}

			for (VariableDataPrototype element : elementsR) {
				if (!isCompatible( element, elementsP.get( element.getShortName() ) )) return false;
			}

			return true;
		}

		boolean isCompatible( VariableDataPrototype element1, VariableDataPrototype element2 ) {

			// An R element without a P element of the same name makes the whole interface
			// incompatible.
			if (element2 == null) return false;

			return isCompatible( element1.getType(), element2.getType() );
		}
	}

	class InterfaceCS extends Interface<ClientServerInterface, InterfaceCS> {

		InterfaceCS( ClientServerInterface arInterface ) {
			super( arInterface, ClientServerInterface.class );
		}

		/**
		 * Client-server check: every R-side operation needs a P-side operation with the same short
		 * name and the same number of arguments, with names and types matching position by
		 * position. Example: get(a, b) on the R side fits get(a, b) on the P side but not get(b,
		 * a).
		 */
		@Override
		boolean doIsCompatible( InterfaceCS providerInterface ) {

			List<ClientServerOperation> operationsR = arInterface.getOperations();
			Map<String, ClientServerOperation> operationsP = new LinkedHashMap<String, ClientServerOperation>();

			for (ClientServerOperation operation : providerInterface.arInterface.getOperations()) {
				operationsP.put( operation.getShortName(), operation );
			}

			for (ClientServerOperation operationR : operationsR) {
				if (!isCompatible( operationR, operationsP.get( operationR.getShortName() ) )) return false;
			}

			return true;
		}

		boolean isCompatible( ClientServerOperation operationR, ClientServerOperation operationP ) {

			if (operationP == null) return false;

			List<ArgumentDataPrototype> arguments1 = operationR.getArguments();
			List<ArgumentDataPrototype> arguments2 = operationP.getArguments();

			if (arguments1.size() != arguments2.size()) return false;

			for (int i = 0; i < arguments1.size(); i++) {
				if (!isCompatible( arguments1.get( i ), arguments2.get( i ) )) return false;
			}

			return true;
		}

		boolean isCompatible( ArgumentDataPrototype argument1, ArgumentDataPrototype argument2 ) {

			if (!argument1.getShortName().equals( argument2.getShortName() )) return false;

			return isCompatible( argument1.getType(), argument2.getType() );
		}
	}

	class InterfaceMS extends Interface<ModeSwitchInterface, InterfaceMS> {

		InterfaceMS( ModeSwitchInterface arInterface ) {
			super( arInterface, ModeSwitchInterface.class );
		}

		/**
		 * Always false, so mode switch ports pair only when both use the very same interface,
		 * which isCompatible accepts before it calls this.
		 */
		@Override
		boolean doIsCompatible( InterfaceMS otherInterface ) {
			return false;
		}
	}

	/**
	 * T is the concrete wrapper type, so doIsCompatible receives a wrapper of the same kind.
	 */
	abstract class Interface<I extends PortInterface, T extends Interface> {
		I					arInterface;

		@SuppressWarnings("unused")
		Class<I>	interfaceClass;

		protected Interface( I arInterface, Class<I> interfaceClass ) {
			this.arInterface = arInterface;
		}

		/**
		 * Identity comes first: getInterface returns one wrapper per interface object, so two
		 * ports typed by the same interface always match. Otherwise the other wrapper is cast to
		 * T, which holds because processComposition compares only ports grouped under the same
		 * interface kind.
		 */
		boolean isCompatible( Interface otherInterface ) {

			if (equals( otherInterface )) return true;

			return doIsCompatible( (T) otherInterface );
		}

		abstract boolean doIsCompatible( T otherInterface );

		@Override
		public String toString() {
			return EbUtil.getArPath( arInterface );
		}

		boolean isCompatible( AutosarDataType type1, AutosarDataType type2 ) {
			return true;
		}
	}

	/**
	 * One wrapper per port interface, shared by every port wrapper, so the same interface always
	 * yields the same wrapper object.
	 */
	Map<PortInterface, Interface>	interfaces	= new LinkedHashMap<PortInterface, Interface>();

	/**
	 * Output ARXML resource, set at the start of apply and used for the created composition types.
	 */
	Resource						resource;

	/**
	 * Returns the cached wrapper or builds one by interface kind; any other kind gives null, which
	 * is also stored.
	 */
	Interface getInterface( PortInterface arInterface ) {

		Interface interf = interfaces.get( arInterface );

		if (interf == null) {

			if (arInterface instanceof SenderReceiverInterface) {
				interf = new InterfaceSR( (SenderReceiverInterface) arInterface );
			} else if (arInterface instanceof ClientServerInterface) {
				interf = new InterfaceCS( (ClientServerInterface) arInterface );
			} else if (arInterface instanceof ModeSwitchInterface) {
				interf = new InterfaceMS( (ModeSwitchInterface) arInterface );
			}

			interfaces.put( arInterface, interf );
		}

		return interf;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnovik.asr.preimport.ecuextract.core.PatchBase#apply(com.welnovik.asr.
	 * preimport.ecuextract.core.SystemModel.SystemModel)
	 */
	@Override
	public void apply( SystemModel model ) {

		resource = model.createArxml( "out/PortAutoConnections.arxml", getLongName() );

		List<ARObject> elements = model.getElementsByType( ARObject.class );
		Collection<autosar40.system.System> systems = EbUtil.filterElements( elements, autosar40.system.System.class );

		// Only the first System found is handled, through its first root composition.
		final CompositionInstance rootInstance = new CompositionInstance( EbUtil.getFirst( systems ) );

		List<CompositionInstance> compositions = rootInstance.getAllCompositions();

		// Connectors belong to the composition type, so each type is processed only once.
		Set<CompositionSwComponentType> processedTypes = new HashSet<CompositionSwComponentType>();

		for (CompositionInstance composition : compositions) {
			if (processedTypes.add(composition.type))
				processComposition(composition, resource);
		}
	}

	/**
	 * Collects the inner ports into a two-level map, first by port direction and then by interface
	 * kind. It then runs the matching for each interface kind that has R-ports, with an empty
	 * candidate list when no P-port shares that kind. The log section wraps all output for this
	 * composition.
	 */
	private void processComposition(CompositionInstance composition, Resource resource) {
		Map<Class<? extends PortPrototype>, Map<Class<? extends PortInterface>, List<ComponentInstance.PortInstance>>> ports =
				new LinkedHashMap<Class<? extends PortPrototype>, Map<Class<? extends PortInterface>, List<ComponentInstance.PortInstance>>>();
		try (Log logComposition = Log.get().StartSection("Processing composition '%s'", composition).print()) {


			for (ComponentInstance.PortInstance port : composition.getInnerPorts()) {
				// Ports of unsupported interface kinds cannot be connected.
				if (port.portInterface == null) continue;
				// The first Java interface of the port's runtime class serves as the direction
				// key, and the lookups below expect it to be RPortPrototype or PPortPrototype; the
				// interface kind key is found the same way.
				Map<Class<? extends PortInterface>, List<ComponentInstance.PortInstance>> forDirection =
						EbUtil.getLinkedHashMapFromMap(ports, (Class<? extends PortPrototype>) port.port.getClass().getInterfaces()[0]);
				List<ComponentInstance.PortInstance> forInterfacType =
						EbUtil.getArrayListFromMap(forDirection, (Class<? extends PortInterface>) port.portInterface.arInterface.getClass().getInterfaces()[0]);
				forInterfacType.add(port);
			}

			// Let's now match the RPorts from this composition with those providing the PPorts
			Map<Class<? extends PortInterface>, List<ComponentInstance.PortInstance>> rPorts =
					ports.get(RPortPrototype.class);
			Map<Class<? extends PortInterface>, List<ComponentInstance.PortInstance>> pPorts =
					ports.get(PPortPrototype.class);

			// Without R-ports there is nothing to connect.
			if (rPorts == null) return;

			for (Map.Entry<Class<? extends PortInterface>, List<ComponentInstance.PortInstance>> rPortEntry : rPorts
					.entrySet()) {
				Class<? extends PortInterface> interfaceType = rPortEntry.getKey();
				List<ComponentInstance.PortInstance> rPortsForType = rPortEntry.getValue();

				List<ComponentInstance.PortInstance> pPortsForType = pPorts != null ? pPorts.get(interfaceType) : null;
				if (pPortsForType == null) pPortsForType = new ArrayList<ComponentInstance.PortInstance>();

				processPorts(rPortsForType, pPortsForType, composition, resource);
			}
		}
	}

	/**
	 * For each R-port, keeps the P-ports of the same interface kind whose interface it is
	 * compatible with, then lets processPort decide.
	 */
	private void processPorts(List<ComponentInstance.PortInstance> rPortsForType,
			List<ComponentInstance.PortInstance> pPortsForType, CompositionInstance composition, Resource resource) {
		for (ComponentInstance.PortInstance rPort : rPortsForType) {
			// find matching pPorts
			List<ComponentInstance.PPortInstance> compatiblePPorts = new ArrayList<ComponentInstance.PPortInstance>();

			for (ComponentInstance.PortInstance pPort : pPortsForType) {
				if (((ComponentInstance.RPortInstance) rPort).isCompatible((ComponentInstance.PPortInstance) pPort)) {
					compatiblePPorts.add(((ComponentInstance.PPortInstance) pPort));
				}
			}

			processPort((ComponentInstance.RPortInstance) rPort, compatiblePPorts);
		}
	}

	private void processPort(ComponentInstance.RPortInstance rPort, List<ComponentInstance.PPortInstance> pPorts) {
		if (pPorts.size() == 1) { // connect the only compatible PPort
			rPort.connect(pPorts.get(0));
		} else if (pPorts.isEmpty()) { // no possible connections
			Log.get().Info("no possible connections for '%s'", rPort.toString());
		} else { // multiple compatible candidates - use regex config to pick one
			// The first mapping that yields a P-port wins, and later mappings are not tried.
			for (Mappings.Mapping mapping : Mappings.getAll()) {
				ComponentInstance.PortInstance pPort = mapping.get(rPort, pPorts);

				if (pPort != null) {
					rPort.connect(pPort);
					return;
				}
			}

			// No mapping picked a port, so the candidates are only logged and no connector is
			// made.
			Log.get().Info("potential connections for '%s' - > '%s'", rPort.toString(),
					pPorts.toString());
		}
	}
}
