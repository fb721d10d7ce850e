package com.torvovio.wifianalyzer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {

    // The privacy address that ConsentStatusListener shows with the consent form.
    private static final String PRIVACY_ADDRESS = "https://appvendor.example/privacy/";

    private TextView aboutText;

    void openLink() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_ADDRESS)));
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
