// Stand-in for the AUTOSAR metamodel library: model type ApplicationSwComponentType.
package autosar40.swcomponent.components;


public interface ApplicationSwComponentType extends AtomicSwComponentType {
}
