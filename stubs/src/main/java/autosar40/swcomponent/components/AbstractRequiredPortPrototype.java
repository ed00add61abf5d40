// Stand-in for the AUTOSAR metamodel library: model type AbstractRequiredPortPrototype.
package autosar40.swcomponent.components;


public interface AbstractRequiredPortPrototype extends PortPrototype {
}
