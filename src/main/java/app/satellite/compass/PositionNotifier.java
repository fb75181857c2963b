/*
 * Base class for objects that send updates to registered PositionListeners. addListener and the
 * snapshot in notifyListeners share the object's lock. Callbacks run outside that lock, and
 * listeners added meanwhile take effect from the next notification.
 */
package app.satellite.compass;

import java.util.ArrayList;

public abstract class PositionNotifier
{
	public static enum UpdateType {DontKnow,Position,Satellite,PositionRelativToSatellite,MageticPosition,Accuracy}
	
	public final ArrayList<PositionListener> listeners=new ArrayList<PositionListener>();
	
	public PositionListener[] listenerArray;
	
	public void notifyListeners(UpdateType updateType)
	{
		final PositionListener[] listenerArray; // each call walks its own snapshot
		synchronized (this)
		{
			listenerArray = listeners.toArray(new PositionListener[listeners.size()]);
		}
		
		// Listeners are called from the last registered to the first.
		for(int i = listenerArray.length;--i>=0;)
		{
			listenerArray[i].onUpdate(this,updateType);
		}
	}
	
	public synchronized void addListener(PositionListener listener)
	{
		// listeners verwalten.
		if(!listeners.contains(listener))
			this.listeners.add(listener);
	}
}
