/*
 * Shown after a connectivity failure, this screen offers a retry button. Pressing it shows a
 * loader and waits one second on the main thread before checking isInetConnected. If the device is
 * online, it opens the right next screen and finishes itself. If not, it hides the loader so the
 * user can try again.
 */
package com.example.digitalassessment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class NotConnectedActivity extends AppCompatActivity {
    Button btCobaLagi;
    CustomUtility customUtility;
    LinearLayout vlTry;
    ProgressBar pbTry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_connected);

        customUtility = new CustomUtility(getApplicationContext());
        customUtility.initStoredData(getApplicationContext());

        btCobaLagi = findViewById(R.id.btCobaLagi);
        vlTry = findViewById(R.id.vlTry);
        vlTry.setVisibility(View.GONE);
        pbTry = findViewById(R.id.pbTry);
        pbTry.setVisibility(View.GONE);

        btCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vlTry.setVisibility(View.VISIBLE);
                pbTry.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if (customUtility.isInetConnected()) {
                            // An empty stored username means no successful login has been kept, so
                            // the user is sent to LoginActivity; otherwise MainActivity reopens
                            // the web app.
                            if(customUtility.getStoredData("username", "").equals("")) {
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            }
                            finish();
                        } else {
                            vlTry.setVisibility(View.GONE);
                            pbTry.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }
        });
    }
}
