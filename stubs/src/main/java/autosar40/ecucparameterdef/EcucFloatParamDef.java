// Stand-in for the AUTOSAR metamodel library: model type EcucFloatParamDef.
package autosar40.ecucparameterdef;


public interface EcucFloatParamDef extends EcucParameterDef {
}
