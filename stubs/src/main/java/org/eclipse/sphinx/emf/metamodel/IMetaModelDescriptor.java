// Stand-in for Sphinx's metamodel descriptor: names one metamodel (release) and its namespace.
package org.eclipse.sphinx.emf.metamodel;

public interface IMetaModelDescriptor {
    String getIdentifier();

    String getName();

    String getNamespace();
}
