// Stand-in for the AUTOSAR metamodel library: model type EcucReferenceDef.
package autosar40.ecucparameterdef;


public interface EcucReferenceDef extends EcucAbstractReferenceDef {
}
