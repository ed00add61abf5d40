package com.welnovik.asr.modelapi.generic.internal;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IProject;

/**
 * Keeps the listeners of each observed object. A change is reported to the object and to every
 * ancestor up to the root, so an observer sees changes anywhere in its subtree.
 */
public final class ObservableEventUtils {

  // Multiple threads may access this map.
  private static Map<IGBaseObject, List<SubtreeResourceSetListener>> observableMap = new ConcurrentHashMap<IGBaseObject, List<SubtreeResourceSetListener>>();

  // Multiple threads may access this map.
  private static Map<IGBaseObject, IProject> projectObservableMap = new ConcurrentHashMap<IGBaseObject, IProject>();

  private ObservableEventUtils() {}

  /**
   * Adds the listener.
   *
   * @param baseObject
   *        the base object
   * @param listener
   *        the listener
   */
  public static void addListener(final IGBaseObject baseObject, final SubtreeResourceSetListener listener) {
    // check if object exists in the map
    if (observableMap.containsKey(baseObject)) {
      // Later listeners for the same object join the existing list; the project was already
      // recorded with the first one.
      List<SubtreeResourceSetListener> subtreeResourceListeners = observableMap.get(baseObject);
      subtreeResourceListeners.add(listener);
    } else {
      // Create a list for listeners.
      final List<SubtreeResourceSetListener> subtreeResourceListeners = new ArrayList<SubtreeResourceSetListener>();

      subtreeResourceListeners.add(listener);
      // Both maps are filled together, because objectsCompleted finds listeners through the
      // project map. ConcurrentHashMap rejects null values, so an object whose getProject()
      // returns null throws NullPointerException here.
      observableMap.put(baseObject, subtreeResourceListeners);

      // save map for later use.
      projectObservableMap.put(baseObject, baseObject.getProject());
    }
  }

  /**
   * Removes the listener.
   *
   * @param baseObject
   *        the base object
   * @param listener
   *        the listener
   */
  public static void removeListener(final IGBaseObject baseObject, final SubtreeResourceSetListener listener) {
    if (observableMap.containsKey(baseObject)) {
      List<SubtreeResourceSetListener> subtreeResourceListeners = observableMap.get(baseObject);
      subtreeResourceListeners.remove(listener);
      // When the last listener goes, the entries are dropped from both maps so they stay in step.
      if (subtreeResourceListeners.isEmpty()) {
        // List is empty therefore remove from the map.
        observableMap.remove(baseObject);
        projectObservableMap.remove(baseObject);
      }
    }
  }

  /**
   * Notify the listeners of the baseObject that the resources has changed.
   *
   * @param baseObject
   *        the base object
   */
  private static void notifyChange(final IGBaseObject baseObject) {
    if (observableMap.containsKey(baseObject)) {
      final List<SubtreeResourceSetListener> subtreeResourceListeners = observableMap.get(baseObject);
      if (!subtreeResourceListeners.isEmpty()) {
        for (int i = 0; i < subtreeResourceListeners.size(); i++) {
          SubtreeResourceSetListener listener = subtreeResourceListeners.get(i);
          listener.resourceChanged();
        }
      }
    }
  }

  /**
   * Notify the baseObject that the resource has been deleted. Clean up map.
   *
   * @param baseObject
   *        the base object
   */
  private static void notifyRemoved(final IGBaseObject baseObject) {
    // Listeners get a last signal before deregistration: onNext, or onComplete if the object is
    // now a proxy.
    notifyChange(baseObject);

    observableMap.remove(baseObject);
    projectObservableMap.remove(baseObject);
  }

  /**
   * Complete all observables in the given project.
   *
   * @param project
   *        the project
   */
  public static synchronized void objectsCompleted(final IProject project) {

    // Only the listener streams are completed; the entries themselves remain in both maps.
    for (Map.Entry<IGBaseObject, IProject> entry : projectObservableMap.entrySet()) {
      if (entry.getValue().equals(project)) {
        List<SubtreeResourceSetListener> subtreeResourceListeners = observableMap.get(entry.getKey());
        if (!subtreeResourceListeners.isEmpty()) {
          for (int i = 0; i < subtreeResourceListeners.size(); i++) {
            SubtreeResourceSetListener listener = subtreeResourceListeners.get(i);
            listener.stop();
          }

        }
      }
    }
  }

  /**
   * Notify the base object about changed IGBaseObject, if the base object is null this function does nothing.
   *
   * @param baseObject
   *        the base object which will be notified
   */
  public static synchronized void objectUpdated(final IGBaseObject baseObject) {
    if (baseObject != null) {
      notifyChange(baseObject);
      // Walks to the root. For example, an update on C with parent B and root A notifies C, then
      // B, then A.
      IGBaseObject parent = baseObject.getParent();
      while (parent != null) {
        notifyChange(parent);
        parent = parent.getParent();
      }
    }
  }

  /**
   * Notify the base object about removed IGBaseObject, if the child is null this function does nothing.
   *
   * @param parent
   *        the base object
   * @param child
   *        the base object which is removed and will be notified
   */
  public static synchronized void objectRemoved(final IGBaseObject parent, final IGBaseObject child) {
    // The parent is passed separately because the removed child's own parent link may no longer
    // lead to the tree.
    IGBaseObject tmpParent = parent;
    // A null child means nothing is notified, not even the parent chain.
    if (child != null) {
      notifyRemoved(child);
      while (tmpParent != null) {
        notifyChange(tmpParent);
        tmpParent = tmpParent.getParent();
      }
    }
  }

}
