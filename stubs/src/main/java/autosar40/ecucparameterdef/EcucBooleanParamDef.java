// Stand-in for the AUTOSAR metamodel library: model type EcucBooleanParamDef.
package autosar40.ecucparameterdef;


public interface EcucBooleanParamDef extends EcucParameterDef {
}
