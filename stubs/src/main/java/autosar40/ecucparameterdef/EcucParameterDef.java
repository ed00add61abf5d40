// Stand-in for the AUTOSAR metamodel library: model type EcucParameterDef.
package autosar40.ecucparameterdef;


public interface EcucParameterDef extends EcucDefinitionElement {
}
