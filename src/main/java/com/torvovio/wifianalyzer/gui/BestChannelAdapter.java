/*
 * Turns a list of HitCounter values into channel rows, each with a channel label and a rating bar.
 * The row's position gives the channel number (position + 1), so the list is read as ordered by
 * channel starting at 1. Rows are inflated from a dark or default layout depending on the theme
 * string, and their child views are cached in a ViewHolder kept in the row's tag. getCount,
 * getView and getItem all read the items field, which setItems replaces.
 */
package com.torvovio.wifianalyzer.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvovio.wifianalyzer.HitCounter;
import com.torvovio.wifianalyzer.R;

import java.util.ArrayList;
import java.util.Locale;

public class BestChannelAdapter extends ArrayAdapter<HitCounter> {
    private Context context;
    private ArrayList<HitCounter> items;
    private String theme;
    private boolean dimOthers;
    
    public BestChannelAdapter(Context context, int textViewResourceId, ArrayList<HitCounter> items, String theme, boolean dimOthers) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.theme = theme;
        this.dimOthers = dimOthers;
    }
    
    public void setItems(ArrayList<HitCounter> channelRatings){
    	this.items = channelRatings;
    }
    
    public int getCount() {
        return items.size();
    }
    
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {

    	View vi = convertView;    	
    	ViewHolder holder;
    	// A new row is inflated only when no recycled view is offered; a recycled row reuses its
    	// tagged holder.
    	if (vi == null) {
    		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		// Any theme other than "dark" gets the default layout; theme must not be null because
    		// equals is called on it.
    		if (theme.equals("dark"))
    			vi = inflater.inflate(R.layout.listview_content_best_channel_rating_line_dark, null);		
    		else
    			vi = inflater.inflate(R.layout.listview_content_best_channel_rating_line, null);
    		holder = new ViewHolder();
    		holder.channelText = (TextView) vi.findViewById(R.id.textViewBestChannel);
    		holder.ratingBar = (RatingBar) vi.findViewById(R.id.rbBestChannel);
    		vi.setTag(holder);
    	} else
    		holder = (ViewHolder)vi.getTag();
	
    	// Example: position 0 shows the label followed by "01", because %02d pads the number to
    	// two digits.
    	int channel = position+1;    	
		holder.channelText.setText(String.format(Locale.US,"%s %02d",this.context.getString(R.string.network_details_textViewNetworkDetailsChannel), channel));
		
		int numberOfWiFiNetworks = items.get(position).getCount();
		// The count is capped at 10 and then inverted, so fewer networks give more stars: 3
		// networks give a rating of 7, and 15 networks give 0.
		if (numberOfWiFiNetworks > 10)
			numberOfWiFiNetworks = 10;
		
		numberOfWiFiNetworks = 10 - numberOfWiFiNetworks;
		holder.ratingBar.setRating(numberOfWiFiNetworks);
		
		// Only channels 1, 6 and 11 keep a visible rating in this mode.
		if (dimOthers && channel != 1 && channel != 6 && channel != 11){					
			// Alpha 0 hides the bar but keeps its space, so rows stay aligned.
			holder.ratingBar.setAlpha(0);
		} else {
			// The alpha must be reset here because a recycled row may still have alpha 0 from a
			// dimmed channel.
			holder.ratingBar.setAlpha(1);
		}
        return vi;
    }
    
    private class ViewHolder{
    	TextView channelText;
    	RatingBar ratingBar;
    }
    
    @Override
    public HitCounter getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    
 }
