// Stand-in for the AUTOSAR metamodel library: model type EcucUriReferenceDef.
package autosar40.ecucparameterdef;


public interface EcucUriReferenceDef extends EcucAbstractReferenceDef {
}
