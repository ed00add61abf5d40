// Stand-in for the AUTOSAR metamodel library: model type NPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

public interface NPdu extends IPdu {
}
