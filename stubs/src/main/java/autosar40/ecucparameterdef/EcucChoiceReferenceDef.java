// Stand-in for the AUTOSAR metamodel library: model type EcucChoiceReferenceDef.
package autosar40.ecucparameterdef;


public interface EcucChoiceReferenceDef extends EcucAbstractReferenceDef {
}
