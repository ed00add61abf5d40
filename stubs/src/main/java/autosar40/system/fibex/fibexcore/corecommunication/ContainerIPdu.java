// Stand-in for the AUTOSAR metamodel library: model type ContainerIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

public interface ContainerIPdu extends IPdu {
}
