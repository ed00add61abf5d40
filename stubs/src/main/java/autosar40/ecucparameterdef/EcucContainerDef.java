// Stand-in for the AUTOSAR metamodel library: model type EcucContainerDef.
package autosar40.ecucparameterdef;


public interface EcucContainerDef extends EcucDefinitionElement {
}
