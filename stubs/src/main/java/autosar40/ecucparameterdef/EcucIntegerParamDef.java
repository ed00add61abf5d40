// Stand-in for the AUTOSAR metamodel library: model type EcucIntegerParamDef.
package autosar40.ecucparameterdef;


public interface EcucIntegerParamDef extends EcucParameterDef {
}
