// Stand-in for the AUTOSAR metamodel library: model type J1939DcmIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;


public interface J1939DcmIPdu extends IPdu {
}
