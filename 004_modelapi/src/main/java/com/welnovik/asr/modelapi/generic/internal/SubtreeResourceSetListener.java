package com.welnovik.asr.modelapi.generic.internal;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Bridges model change notifications to one RxJava emitter. There is one instance per subscription
 * on an observed object.
 */
public final class SubtreeResourceSetListener {

  // Multiple threads may access this. Therefore synchronized for
  // resourceChanged() and stop().
  private final ObservableEmitter<IGBaseObject> source;
  private final IGBaseObject observedObject;

  /**
   * Instantiates a new subtree resource set listener.
   *
   * @param source
   *        the source
   * @param observedObject
   *        the observed object
   */
  public SubtreeResourceSetListener(final ObservableEmitter<IGBaseObject> source,
      final IGBaseObject observedObject) {
    this.source = source;
    this.observedObject = observedObject;
  }

  /**
   * Notify the observers, or complete the stream if the observed object is a proxy.
   */
  public synchronized void resourceChanged() {
    // A proxy object ends the stream instead of emitting, so subscribers learn the object is no
    // longer resolved.
    if (!observedObject.isProxy()) {
      source.onNext(observedObject);
    } else {
      source.onComplete();
    }
  }

  /**
   * Stop the observables stream.
   */
  public synchronized void stop() {
    // Synchronized with resourceChanged() because RxJava requires emitter calls to be serialized.
    source.onComplete();
  }
}
