/*
 * Feeds a selectable list of the satellites that are above the horizon at one location. The
 * constructor computes look angles for each Satellite in Satellite.SATELLITES, keeps those with
 * positive elevation, sorts them by name and fills both lists. visibleSatellites is the source
 * that setSat filters from, while satellites holds the rows on show. getView renders each row with
 * the name, elevation, azimuth and the satellite's longitude.
 */
package app.satellite.compass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import app.satellite.GeoPoint;
import app.satellite.LookAngleCalculator;
import app.satellite.Satellite;
import app.text.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SatelliteListAdapter extends BaseAdapter
{
	public Context context;
	
	public LayoutInflater inflater;
	
		
	/**
	 * Uses case-sensitive String.compareTo, so names that start with capital letters sort before
	 * lowercase ones.
	 */
	public final Comparator<LookAngleCalculator> nameComparator=new Comparator<LookAngleCalculator>()
	{
		@Override
		public int compare(LookAngleCalculator lhs, LookAngleCalculator rhs)
		{
			return lhs.satellite.name.compareTo(rhs.satellite.name);
		}
	};
	
	/**
	 * Holds the last prefix passed to setSat; it is empty until the first search.
	 */
	public String searchText="";
	
	// Liste der Satelliten über dem Horizont
	public ArrayList<LookAngleCalculator> satellites;
	
	// liste der sichtbaren Satelliten
	public ArrayList<LookAngleCalculator> visibleSatellites;
	
	public SatelliteListAdapter(Context context, Double latitude, Double longitude)
	{
		super();
		this.context = context;
		
		satellites = new ArrayList<LookAngleCalculator>();
		visibleSatellites = new ArrayList<LookAngleCalculator>();
		
		// satelliten errechnen
		for(TypedRecord<?> typeRecord:Satellite.SATELLITES)
		{
			if(typeRecord instanceof Satellite)
			{
				LookAngleCalculator lookAngleCalculator=new LookAngleCalculator((Satellite)typeRecord,new GeoPoint(latitude,longitude));
				// Only positive elevation is kept, so a satellite exactly on the horizon
				// (elevation 0) is left out.
				if(lookAngleCalculator.elevation()>0)satellites.add(lookAngleCalculator);
			}
		}
		
		
		//Sortiere Listen
		Collections.sort(satellites, nameComparator);
		
		//Fuelle VisibleListe
		visibleSatellites.addAll(satellites);
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Count and items come from satellites, the rows left by the search (setSat).
	 */
	@Override
	public int getCount()
	{
		return satellites.size();
	}

	@Override
	public Object getItem(int position)
	{
		return satellites.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final View rowView = inflater.inflate(R.layout.layout_sat_select, parent, false);
		if(rowView==null) return null;
		
		final TextView txtAzimut = (TextView) rowView.findViewById(R.id.txtAzimut);
		final TextView txtElevation = (TextView) rowView.findViewById(R.id.txtElevation);
		final TextView txtangle = (TextView) rowView.findViewById(R.id.txtangle);
		
		final LookAngleCalculator satellite=satellites.get(position);
		
		((TextView) rowView.findViewById(R.id.txtSatName)).setText(satellite.satellite.name);
		txtElevation.setText(satellite.elevation().toString()+"°");
		txtAzimut.setText(satellite.azimuth().toString()+"°");
		
		
		final Double posNumber=satellite.satellite.longitude;
		final String posAngle=new Double(Math.abs(posNumber)).toString();
		// Positive longitude gets the R.string.ost label, and zero or negative longitude gets
		// R.string.west. Both show the absolute value, so -5.0 is shown as 5.0°.
		if (posNumber> 0) 
		{
			txtangle.setText(StringHelper.newBuilder("(").append(context.getResources().getString(R.string.ost)).append(" ").append(posAngle).append("°)").toString());
		}
		else 
		{
			txtangle.setText(StringHelper.newBuilder("(").append(context.getResources().getString(R.string.west)).append(" ").append(posAngle).append("°)").toString());
		}
		
		return rowView;
	}
	
	/**
	 * Shows only the satellites whose name starts with the given text, then refreshes the list.
	 */
	public void setSat(String text)
	{
		// The prefix match is case-sensitive, so "Ab" matches "Abc" but not "abc". An empty text
		// matches every name and brings back the full list. text must not be null, because
		// startsWith(null) throws.
		searchText=text;
		// satellites can be cleared because the rows are rebuilt from visibleSatellites. That list
		// keeps its name order, so the filtered rows stay sorted.
		satellites.clear();
		for(LookAngleCalculator lookAngleCalculator:visibleSatellites)
		{
			if(lookAngleCalculator.satellite.name.startsWith(searchText))satellites.add(lookAngleCalculator);
		}
		notifyDataSetChanged();
	}
	
}
