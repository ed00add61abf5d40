// Stand-in for the AUTOSAR metamodel library: model type EcucMultilineStringParamDef.
package autosar40.ecucparameterdef;


public interface EcucMultilineStringParamDef extends EcucParameterDef {
}
