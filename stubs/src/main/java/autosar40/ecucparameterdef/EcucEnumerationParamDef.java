// Stand-in for the AUTOSAR metamodel library: model type EcucEnumerationParamDef.
package autosar40.ecucparameterdef;


public interface EcucEnumerationParamDef extends EcucParameterDef {
}
