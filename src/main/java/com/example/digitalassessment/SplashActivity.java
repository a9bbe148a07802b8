/*
 * Shows a full-screen splash for two seconds, then opens one of three screens depending on
 * connectivity and whether a username is stored. Stored data is initialised through CustomUtility
 * before any read, and the delayed check then routes and finishes the splash.
 */
package com.example.digitalassessment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    CustomUtility customUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_splash);

        customUtility = new CustomUtility(getApplicationContext());
        customUtility.initStoredData(getApplicationContext());
        // Clears the stored latest URL on every app start.
        customUtility.setStoredData("latesturl", "");

        // Connectivity is checked only when the 2000 ms delay ends, not at creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showActivityBasedOnConnectivity(customUtility.isInetConnected());
            }
        }, 2000);
    }

    // Opens the not-connected screen when offline, else onboarding when no user is stored,
    // otherwise the main screen.
    public void showActivityBasedOnConnectivity(boolean isInetConnected){
        if(!isInetConnected){
            startActivity(new Intent(SplashActivity.this, NotConnectedActivity.class));
        }else if(customUtility.getStoredData("username","") .equals("")){
            startActivity(new Intent(SplashActivity.this, BoardingActivity.class));
        }else{
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }

        // Runs after every branch, so Back never returns to the splash.
        finish();
    }
}
