package org.eclipse.sphinx.emf.metamodel;

// TEMP stand-in for Sphinx's metamodel descriptor type (owned by the metamodel helper; replaced at merge).
public interface IMetaModelDescriptor {
}
