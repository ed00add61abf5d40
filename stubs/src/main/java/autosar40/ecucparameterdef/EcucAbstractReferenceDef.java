// Stand-in for the AUTOSAR metamodel library: model type EcucAbstractReferenceDef.
package autosar40.ecucparameterdef;


public interface EcucAbstractReferenceDef extends EcucDefinitionElement {
}
