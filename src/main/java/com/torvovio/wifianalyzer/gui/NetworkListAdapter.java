/*
 * Shows Wi-Fi scan results as list rows and marks each one against the network the phone is on.
 * The constructor copies the connected BSSID, SSID and channel from the WifiStatus and opens the
 * vendor database once. getView then tags each access point as a possible WDS node, the connected
 * one or a possible guest network, in that order of priority. It also looks up the vendor from the
 * BSSID prefix, turns signal percent into stars and picks a security icon. On API 23 and up it
 * also shows the 802.11mc responder and Passpoint flags.
 */
package com.torvovio.wifianalyzer.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.wifi.info.WifiStatus;
import app.wifi.info.WifiStatus.AccessPoint;

import com.torvovio.wifianalyzer.Helpers.VendorDatabase;
import com.torvovio.wifianalyzer.R;

import java.util.ArrayList;

public class NetworkListAdapter extends ArrayAdapter<AccessPoint> {
    private Context context;
    private ArrayList<AccessPoint> networkList;
    private WifiStatus scanResult;
    private String connectedBssid;
    private String connectedSsid;
    private int connectedChannel;
    private String theme;
    /**
     * Opened in the constructor with initDatabase before any getView call uses lookupVendor.
     */
    private VendorDatabase vendorLookup;

    private class NetworkViewHolder {
        TextView channelText;
        TextView ssidText;
        TextView bssidText;
        TextView capabilitiesText;
        TextView frequencyText;
        TextView levelText;
        TextView vendorText;
        TextView responderText;
        TextView passpointText;
        RatingBar qualityBar;
        ImageView securityIcon;
    }

    public NetworkListAdapter(Context context, int layoutResourceId, ArrayList<AccessPoint> items, WifiStatus sc, String _theme) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.networkList = items;
        this.connectedBssid = sc.getBssid();
        this.connectedSsid = sc.getSsid();
        this.connectedChannel = sc.getChannel();
        this.vendorLookup = new VendorDatabase(context);
        this.vendorLookup.initDatabase();
        this.scanResult = sc;
        this.theme = _theme;
    }

    /**
     * Keeps the first 8 characters, uppercased, with colons turned into dashes. For example,
     * "a4:2b:b0:11:22:33" becomes "A4-2B-B0"; a shorter string is used whole.
     */
    private String formatOui(String bssid) {
        return bssid.substring(0, Math.min(bssid.length(), 8)).toUpperCase().replace(":", "-");
    }

    /**
     * True for an access point with the connected SSID and channel but a different BSSID. The
     * connected access point itself fails the test because its BSSID contains the connected one,
     * so getView can check this before isConnected.
     */
    private boolean isPossibleWds(AccessPoint ap) {
        return ap.getSsid().equals(this.connectedSsid) && ap.getChannel() == this.connectedChannel && !ap.getBssid().contains(this.connectedBssid);
    }

    public int getCount() {
        return this.networkList.size();
    }

    public AccessPoint getItem(int position) {
        return this.networkList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"NewApi"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NetworkViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (this.theme.equals("dark")) {
                view = inflater.inflate(R.layout.dialog_networks_listview_textviews_dark, null);
            } else {
                view = inflater.inflate(R.layout.dialog_networks_listview_textviews, null);
            }
            holder = new NetworkViewHolder();
            holder.bssidText = (TextView) view.findViewById(R.id.tvDialogNetworksBSSID);
            holder.channelText = (TextView) view.findViewById(R.id.tvDialogNetworksChannel);
            holder.ssidText = (TextView) view.findViewById(R.id.tvDialogNetworksSSID);
            holder.capabilitiesText = (TextView) view.findViewById(R.id.tvDialogNetworksCapabilities);
            holder.frequencyText = (TextView) view.findViewById(R.id.tvDialogNetworksFrequency);
            holder.levelText = (TextView) view.findViewById(R.id.tvDialogNetworksLevel);
            holder.vendorText = (TextView) view.findViewById(R.id.tvDialogNetworksVendor);
            holder.qualityBar = (RatingBar) view.findViewById(R.id.rbDialogNetworksQuality);
            holder.securityIcon = (ImageView) view.findViewById(R.id.iwDialogNetworksSafe);
            holder.responderText = (TextView) view.findViewById(R.id.tvDialogNetworksIs80211mcResponder);
            holder.passpointText = (TextView) view.findViewById(R.id.tvDialogNetworksIsPasspointNetwork);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NetworkViewHolder) convertView.getTag();
        }
        int altColor1 = R.drawable.alterselector1;
        int altColor2 = R.drawable.alterselector2;
        if (this.theme.equals("dark")) {
            altColor1 = R.color.dark_altercolor1;
            altColor2 = R.color.dark_altercolor2;
        }
        // Even positions get altColor2 and odd ones altColor1, so the rows alternate.
        if (position % 2 == 0) {
            view.setBackgroundResource(altColor2);
        } else {
            view.setBackgroundResource(altColor1);
        }
        AccessPoint ap = this.networkList.get(position);
        holder.bssidText.setText(this.context.getString(R.string.network_details_textViewNetworkDetailsBSSID) + " " + ap.getBssid());
        holder.channelText.setText(ap.getChannel() + ". ch.");
        String ssid = this.context.getString(R.string.network_details_textViewNetworkDetailsSSID) + " " + ap.getSsid();
        // The SSID colour starts from the frequency text's current colour and changes only for the
        // connected network. Because it is set on every bind, a recycled row loses the highlight
        // of the network it showed before.
        int frequencyColor = holder.frequencyText.getCurrentTextColor();
        if (isPossibleWds(ap)) {
            ssid = this.context.getString(R.string.network_details_textViewNetworkDetailsSSID) + " " + ap.getSsid() + " " + this.context.getString(R.string.possibleWDS);
        } else if (isConnected(ap)) {
            ssid = this.context.getString(R.string.network_details_textViewNetworkDetailsSSID) + " " + ap.getSsid() + " " + this.context.getString(R.string.connected);
            frequencyColor = Color.parseColor("#33B5E5");
        } else if (this.scanResult.isPossibleGuestOfCurrent(ap)) {
            ssid = this.context.getString(R.string.network_details_textViewNetworkDetailsSSID) + " " + ap.getSsid() + " " + this.context.getString(R.string.possibleGuest);
        }
        holder.ssidText.setText(ssid);
        holder.ssidText.setTextColor(frequencyColor);
        holder.frequencyText.setText(this.context.getString(R.string.network_details_textViewNetworkDetailsFrequency) + " " + ap.getFrequency() + " Mhz");
        holder.levelText.setText(this.context.getString(R.string.network_details_textViewNetworkDetailsSignalStrength) + " " + ap.getLevel() + " dBm");
        holder.capabilitiesText.setText(this.context.getString(R.string.network_details_textViewNetworkDetailsCapabilities) + " " + ap.getCapabilities());
        holder.vendorText.setText(this.context.getString(R.string.network_details_textViewNetworkDetailsVendor) + " " + this.vendorLookup.lookupVendor(formatOui(ap.getBssid())));
        // Five stars cover 0 to 100 percent, so 70 percent gives 3.5 stars and 100 percent gives
        // 5.
        holder.qualityBar.setRating(((float) ap.getSignalPercent()) / 20.0f);
        // WPA is tested first; an access point that is neither WPA nor open has its icon hidden
        // with GONE, which frees the icon's space.
        if (ap.isWpa()) {
            holder.securityIcon.setVisibility(View.VISIBLE);
            holder.securityIcon.setImageResource(R.drawable.safe_wifi_icon);
        } else if (ap.isOpen()) {
            holder.securityIcon.setVisibility(View.VISIBLE);
            holder.securityIcon.setImageResource(R.drawable.open_wifi_icon);
        } else {
            holder.securityIcon.setVisibility(View.GONE);
        }
        // These two lines are set only on API 23 and up; on older versions the code leaves their
        // text and visibility unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.responderText.setText(this.context.getString(R.string.network_is80211mcResponder, new Object[]{Boolean.valueOf(ap.isMcResponder())}));
            holder.passpointText.setText(this.context.getString(R.string.network_isPasspointNetwork, new Object[]{Boolean.valueOf(ap.isPasspointNetwork())}));
            holder.responderText.setVisibility(View.VISIBLE);
            holder.passpointText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Exact BSSID equality, unlike the contains test in isPossibleWds.
     */
    private boolean isConnected(AccessPoint ap) {
        return ap.getBssid().equals(this.connectedBssid);
    }
}
