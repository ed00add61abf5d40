// Stand-in for the AUTOSAR metamodel library: model type GeneralPurposeIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

public interface GeneralPurposeIPdu extends IPdu {
}
