// Stand-in for the AUTOSAR metamodel library: model type EcucSymbolicNameReferenceDef.
package autosar40.ecucparameterdef;


public interface EcucSymbolicNameReferenceDef extends EcucAbstractReferenceDef {
}
