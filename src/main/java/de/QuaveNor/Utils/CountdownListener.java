/*
 * Declares the start, end and cancel callbacks that a countdown subclass must implement.
 */
package de.QuaveNor.Utils;

public abstract class CountdownListener {

	protected abstract void CountdownStartEvent();
	protected abstract void CountdownEndEvent();
	protected abstract void CountdownCancelEvent();
}
