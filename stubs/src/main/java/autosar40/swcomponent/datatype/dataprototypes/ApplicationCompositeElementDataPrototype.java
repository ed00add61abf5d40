// Stand-in for the AUTOSAR metamodel library: model type ApplicationCompositeElementDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes;

public interface ApplicationCompositeElementDataPrototype extends DataPrototype {
}
