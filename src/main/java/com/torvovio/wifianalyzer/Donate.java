/*
 * Activity that shows the donate layout, applies MainActivity's common setup, then wires its image
 * button to a DonateButtonListener holding this activity.
 */
package com.torvovio.wifianalyzer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

public class Donate extends Activity {

    private ImageButton donateButton;

    private void setUpButtonListener() {
        donateButton.setOnClickListener
                (
                        new DonateButtonListener
                                (
                                        this
                                )
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate);
        MainActivity.setupActivity(this, true);
        // setContentView must run first, or findViewById would return null and setUpButtonListener
        // would fail.
        donateButton = (ImageButton) findViewById(R.id.imageButtonDonate);
        setUpButtonListener();
    }

}
