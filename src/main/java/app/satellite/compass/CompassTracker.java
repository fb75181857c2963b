/*
 * Tracks the phone's heading from accelerometer and magnetometer readings and its position from
 * the network and GPS providers, and keeps the look angles to one chosen satellite current.
 * Location fixes arrive through startLocationUpdates or onLocationChanged and end in
 * updatePosition, which rebuilds the LookAngleCalculator from the shared position and satellite
 * fields. setSatellite rebuilds the same calculator from the satellite side. Sensor events are
 * smoothed per axis, and once both sensors have reported, the orientation azimuth becomes a
 * whole-degree heading. Each change is announced to the PositionNotifier listeners, tagged with
 * the UpdateType that says what changed.
 */
package app.satellite.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import app.location.error.LocationException;
import app.location.error.PositionRequestException;
import app.satellite.GeoPoint;
import app.satellite.LookAngleCalculator;
import app.satellite.Satellite;
import app.text.StringHelper;


public class CompassTracker extends PositionNotifier implements SensorEventListener, LocationListener
{
	public Satellite satellite;
	
	public GeoPoint position=new GeoPoint(0d,0d);
	
	public LookAngleCalculator satellitePosition;
	
	/**
	 * Whole-degree heading in 0..359. It stays null until the accelerometer and the magnetometer
	 * have each delivered at least one event, and getHeading throws while it is null.
	 */
	public Integer heading=null;
	
	/**
	 * lowPassFilter writes into these arrays in place, so they keep the running filter state from
	 * one sensor event to the next.
	 */
	public float[] gravity=new float[3];
	public float[] geomagnetic=new float[3];
	/**
	 * Both flags must be true before a rotation matrix is computed, because getRotationMatrix
	 * needs both a gravity vector and a geomagnetic vector.
	 */
	public boolean hasGravity=false,hasGeomagnetic=false;
	public float[] rotationMatrix=new float[9];
	public float[] orientationAngles=new float[3];
	
	/**
	 * Holds the last accuracy given to onAccuracyChanged, from whichever sensor reported it.
	 */
	public int accuracy=0;
	
	/**
	 * Returns 0 when no satellite or no calculator is set, so 0 also stands for having no target.
	 */
	public Integer getSatelliteAzimuth()
	{
		int azimut=0;
		if(satellite!=null&&satellitePosition!=null)
			azimut=satellitePosition.getAzimuth();		
		return azimut;
	}
	
	public GeoPoint copyPosition()
	{
		return new GeoPoint(position.longitude,position.latitude);
	}
	
	/**
	 * Replaces the position object instead of changing it, rebuilds the look angles if a satellite
	 * is chosen, and then notifies Position listeners.
	 */
	public void updatePosition(Location location)
	{
		position=new GeoPoint(location);
		
		if(satellite!=null)
		{
			satellitePosition=new LookAngleCalculator(satellite,position);
		}
		
		notifyListeners(UpdateType.Position);
	}
	
	/**
	 * A null satellite clears the target but leaves the old satellitePosition in place.
	 * getSatelliteAzimuth checks satellite as well, so it returns 0 in that case.
	 */
	public void setSatellite(Satellite satellite)
	{
		this.satellite=satellite;
		
		if(satellite!=null&&position!=null)
			satellitePosition=new LookAngleCalculator(satellite,position);
			
		notifyListeners(UpdateType.Satellite);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		Log.d("Pos ", location.toString());
		updatePosition(location);
		
		// With a satellite set, each fix sends two notifications: Position from updatePosition,
		// then PositionRelativToSatellite after the calculator is rebuilt from a copy of the
		// position.
		if(satellite!=null)
		{
			satellitePosition=new LookAngleCalculator(satellite,copyPosition());
			notifyListeners(UpdateType.PositionRelativToSatellite);
		}
	}
	
	public CompassTracker()
	{
		this(null,null);
	}
	
	/**
	 * A non-null location is applied through onLocationChanged, then the satellite is set.
	 */
	public CompassTracker(Location position,Satellite satellite)
	{
		// No listener can be registered before the constructor returns, so the notifications fired
		// by onLocationChanged and setSatellite here reach no one.
		if(position==null)
			this.position=new GeoPoint(0d,0d);
		else
			onLocationChanged(position);
		setSatellite(satellite);
	}
	
	/**
	 * Throws LocationException until a heading has first been computed from both sensors.
	 */
	public Integer getHeading() throws LocationException
	{
		if(heading==null)
			throw new LocationException("_lastHeading");
		
		return heading;
	}
	
	/**
	 * Overwrites output element by element with StringHelper.scaleOffset at factor 0.20 and
	 * returns that same array. output must be at least as long as input. A null output makes the
	 * call return input itself.
	 */
	public float[] lowPassFilter( float[] input, float[] output )
	{
		if ( output == null ) return input;

		for ( int i=0; i<input.length; i++ )
		{
			output[i] = StringHelper.scaleOffset(input[i],output[i],0.20f,output[i]);
		}
		return output;
	}
	
	public void startLocationUpdates(LocationManager locationManager) throws PositionRequestException	
	{
		try
		{
			boolean enabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean enabledWiFi = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			
			// At least one of the network and GPS providers must be on; otherwise nothing is
			// requested.
			if (!enabledGPS&&!enabledWiFi) throw new PositionRequestException();
			
			Location location = null;
			if (enabledWiFi)
			{
				// Asks for updates no closer than 50 ms and 1 m apart; they go to this object's
				// onLocationChanged.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 50, 1, this);
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// GPS is handled after network, so its last known fix, when it has one, replaces the
			// network one.
			if (enabledGPS)
			{			
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,  50, 1, this);
				Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (gpsLocation != null) location = gpsLocation;
			}

			// The last known fix is applied at once, so a position exists before the first update
			// arrives. If there is no such fix, position is left as it was.
			if (location != null) updatePosition(location);
		}
		catch (SecurityException e)
		{
			// A SecurityException, which Android throws when location permission is missing, is
			// reported as PositionRequestException.
			throw new PositionRequestException();
		}		
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		this.accuracy = accuracy;
		notifyListeners(UpdateType.Accuracy);		
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
	

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		UpdateType notificationType = UpdateType.MageticPosition;
		try
		{	
			if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER)
			{
				gravity = lowPassFilter(event.values.clone(),gravity);
				hasGravity=true;
			}
			else if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD)
			{
				geomagnetic = lowPassFilter(event.values.clone(),geomagnetic);
				hasGeomagnetic=true;
			}
			
			if(hasGravity&&hasGeomagnetic)
			{
				SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
				SensorManager.getOrientation(rotationMatrix, orientationAngles);
				
				// Converts the azimuth from radians to degrees and shifts it into 0..359. For
				// example, -90° gives 270 % 360 = 270, and 45° gives 405 % 360 = 45. intValue then
				// drops the fraction, so 12.9 becomes 12.
				Integer newHeading = Float.valueOf(((float) ((Math.toDegrees(orientationAngles[0]))+360))%360).intValue();
	
				// Listeners hear MageticPosition only when the whole-degree heading changes, which
				// cuts the number of notifications from jittery readings.
				if(heading==null||newHeading.intValue()!=heading.intValue())
					{
						heading = newHeading;
						notifyListeners(notificationType);
					}
			}					
		}
		catch (Exception e)
		{
		}
	}
}
