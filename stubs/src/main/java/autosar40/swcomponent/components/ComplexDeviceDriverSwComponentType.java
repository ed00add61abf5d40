// Stand-in for the AUTOSAR metamodel library: model type ComplexDeviceDriverSwComponentType.
package autosar40.swcomponent.components;


public interface ComplexDeviceDriverSwComponentType extends AtomicSwComponentType {
}
