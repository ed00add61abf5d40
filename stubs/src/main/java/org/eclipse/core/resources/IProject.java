// TEMP (H7): Stand-in for the Eclipse workspace API; the workspace stand-in's owner replaces this file.
package org.eclipse.core.resources;

/** A project of the workspace. */
public interface IProject {
}
