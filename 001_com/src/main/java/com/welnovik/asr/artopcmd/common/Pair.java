package com.welnovik.asr.artopcmd.common;

/**
 * Two values of the same type, e.g. a reference target and the object that refers to it.
 *
 * @param <T> the type of both values
 */
public class Pair<T> {
	/**
	 * Both fields are public and can be reassigned at any time; the constructor accepts null for
	 * either.
	 */
	public T first;
	public T second;

	public Pair(T first, T second) {
		this.first = first;
		this.second = second;
	}
}
