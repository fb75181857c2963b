/*
 * Callback that receives the notifier that changed and the kind of update.
 */
package app.satellite.compass;

public interface PositionListener
{
	public void onUpdate(PositionNotifier tracker, PositionNotifier.UpdateType updateType);
}
