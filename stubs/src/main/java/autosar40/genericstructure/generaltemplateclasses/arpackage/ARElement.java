// Stand-in for the AUTOSAR metamodel library: model type ARElement.
package autosar40.genericstructure.generaltemplateclasses.arpackage;


public interface ARElement extends PackageableElement {
}
