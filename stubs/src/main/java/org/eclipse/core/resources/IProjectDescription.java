// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): the settings of a project (its natures).
package org.eclipse.core.resources;

public interface IProjectDescription {
    String[] getNatureIds();

    void setNatureIds(String[] natures);
}
