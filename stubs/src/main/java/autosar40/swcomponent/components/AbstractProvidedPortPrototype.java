// Stand-in for the AUTOSAR metamodel library: model type AbstractProvidedPortPrototype.
package autosar40.swcomponent.components;


public interface AbstractProvidedPortPrototype extends PortPrototype {
}
