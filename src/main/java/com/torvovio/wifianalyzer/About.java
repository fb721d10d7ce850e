/*
 * Shows the about layout after the shared activity setup, and gives the about text a click
 * listener that holds this activity; openLink starts a view intent for MainActivity's privacy
 * page.
 */
package com.torvovio.wifianalyzer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {

    private TextView aboutText;

    void openLink() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.PRIVACY_URL)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        MainActivity.setupActivity(this, true);
        aboutText = (TextView) findViewById(R.id.textViewAbout);
        aboutText.setOnClickListener(new AboutLinkClickListener(this));
    }

}
