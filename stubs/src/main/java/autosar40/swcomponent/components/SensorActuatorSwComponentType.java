// Stand-in for the AUTOSAR metamodel library: model type SensorActuatorSwComponentType.
package autosar40.swcomponent.components;

public interface SensorActuatorSwComponentType extends AtomicSwComponentType {
}
