package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;

/**
 * <p>
 * This is the base class of any {@link IGBaseObject} in the autosar-api.
 * </p>
 *
 */
public interface IGBaseObject {

  /**
   * <p>
   *  Retrieves the parent node of this object.
   * </p>
   *
   * @return The parent node.
   */
  IGBaseObject getParent();

  /**
   * <p>
   * Retrieves all children of this in one list.
   * </p>
   *
   * @return List of all children.
   */
  List<IGBaseObject> getChildren();

  /**
   * <p>
   *  Get a child defined in the given feature-containment of this object.
   * </p>
   *
   * @param feature
   *        The containment feature (case-insensitive).
   * @param clazz
   *        Type of the child to retrieve.
   * @return The found child.
   * @param <T>
   *        Type of the child to retrieve.
   */
  <T extends IReferrable> T getChild(String feature, Class<T> clazz);

  /**
   * <p>
   *  Get all children defined in the given feature-containment of this object.
   * </p>
   *
   * @param feature
   *        The containment feature (case-insensitive).
   * @param clazz
   *        Type of the children to retrieve.
   * @return All children of the given feature.
   * @param <T>
   *        Type of the child to retrieve.
   */
  <T extends IReferrable> List<T> getChildren(String feature, Class<T> clazz);

  /**
   * <p>
   *  Retrieves all children in the whole subtree of this of the given type.
   * </p>
   *
   * @param type
   *        Class of the children to retrieve.
   * @return All children of the given type.
   * @param <T>
   *        Type of the child to retrieve.
   */
  <T extends IGBaseObject> List<T> getChildren(Class<T> type);

  /**
   * <p>
   * Checks if the node has children.
   * </p>
   *
   * @return <code> true</code> if the node has children, otherwise return <code>false</code>.
   */
  boolean hasChildren();

  /**
   * <p>
   * Removes and deletes this relation and this element from the representation.
   * </p>
   *
   * @param element
   *        The relation (and its reflexive relation) that can be removed
   * @throws ReadOnlyException
   *         If the node is on read-only or it does not have write permission.
   */
  void remove(IGBaseObject element) throws ReadOnlyException;

  /**
   * <p>
   * Checks if the node is root.
   * </p>
   *
   * @return <code>true</code> if the node is root, otherwise <code>false</code>
   */
  boolean isRoot();

  /**
   * <p>
   * Retrieves the root node of this node.
   * </p>
   *
   * @return The root node of this node.
   */
  IAUTOSAR getRoot();

  /**
   * <p>
   * Linear search of an model object by the given path
   * </p>
   *
   * <p>
   * At the moment only referenceable model elements are supported.
   * <b>The linear search is an expensive operation!</b>
   * </p>
   *
   * @param path
   *        Packaged identifier or shortname path of the model element
   * @return The found model object.
   */
  IReferrable getObjectByPath(String path);

  /**
   * <p>
   *  Getter for the observable of this, so that changes on this or any subtree element can be observed.
   * </p>
   *
   * <p>
   * <b>Attention: The removal of the current project will stop the observable without a completed or error signal!</b>
   * </p>
   *
   * <p>
   * <b>Attention: A thread that is subscribed on a observable will stop and never continue, if the observable never emit a signal!</b>
   * </p>
   * @return this objects observable
   */
  Observable<IGBaseObject> observe();

  /**
   * <p>
   * Retrieves all objects of the passed type that are located in the
   * subtree of this.
   * </p>
   *
   *  @param clazz
   *        specifies the type of the requested model objects
   *  @return Set with all found objects.
   * @param <T>
   *          type of all found model objects.
   */
  <T extends IGBaseObject> Set<T> getAllEntitiesByType(Class<T> clazz);

  /**
   * <p>
   * Gets the AUTOSAR-Project of this object.
   * </p>
   *
   * <p>
   * This can be used to get access to special EB tresos methods. For generic model related stuff use {@link #getRoot()}.
   * </p>
   *
   * @return AUTOSAR project of this object.
   */
  IProject getProject();

  /**
   * <p>
   * Get ID of the node.
   * </p>
   *
   * @return ID of the node.
   */
  String getID();

  /**
   * <p>
   * Check if the node is proxy.
   * </p>
   *
   * @return <code> true</code> if the node is proxy, otherwise return <code>false</code>.
   */
  boolean isProxy();

  /**
   * <p>
   * Retrieves the origin of this model object from the metadata if it is available.
   * </p>
   *
   * @return the origin, or <code>null</code> if not available
   */
  String getOrigin();

  /**
   *
   * <p>
   * Returns the paragraphs of the description of this model object (if available).
   * </p>
   *
   * @return The paragraphs of the description.
   */
  String getDescriptionParagraphs();

  /**
   * Reports whether this object may be removed. A result whose isFail() is false, such as
   * PERMISSION_OK, means removal is allowed. Otherwise getFailReasons() lists each distinct reason
   * once. These are the same reason objects that ReadOnlyException carries, so a caller can learn
   * why a change would be refused before attempting it.
   */
  ModificationPermission canRemove();

  /**
   * Reports whether values of this object may be set, in the same form as canRemove(). An empty
   * reason list means allowed; any reason means a set call is expected to be refused.
   */
  ModificationPermission canSet();

  /**
   * The type argument is left open. Code holding only this interface therefore gets no
   * compile-time type for the wrapped object and must check or cast before using it.
   */
  IInternalObject<?> getInternalObject();
}
