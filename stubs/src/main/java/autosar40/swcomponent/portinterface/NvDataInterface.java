// Stand-in for the AUTOSAR metamodel library: model type NvDataInterface.
package autosar40.swcomponent.portinterface;

public interface NvDataInterface extends PortInterface {
}
