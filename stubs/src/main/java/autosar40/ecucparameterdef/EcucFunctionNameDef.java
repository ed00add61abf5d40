// Stand-in for the AUTOSAR metamodel library: model type EcucFunctionNameDef.
package autosar40.ecucparameterdef;


public interface EcucFunctionNameDef extends EcucParameterDef {
}
