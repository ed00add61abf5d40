// Stand-in for the AUTOSAR metamodel library: model type EcucLinkerSymbolDef.
package autosar40.ecucparameterdef;


public interface EcucLinkerSymbolDef extends EcucParameterDef {
}
