// Stand-in for the AUTOSAR metamodel library: model type GeneralPurposePdu.
package autosar40.system.fibex.fibexcore.corecommunication;


public interface GeneralPurposePdu extends Pdu {
}
