// Stand-in for the AUTOSAR metamodel library: model type EcucStringParamDef.
package autosar40.ecucparameterdef;


public interface EcucStringParamDef extends EcucParameterDef {
}
