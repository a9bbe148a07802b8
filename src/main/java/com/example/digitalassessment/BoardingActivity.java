/*
 * Shows a swipeable onboarding flow built from CustomPager2Adapter, with a row of dot indicators
 * that is rebuilt on every page change. On the last page the dots are replaced by a start button
 * that opens LoginActivity. The back button is intercepted: the first press only shows a toast,
 * and later presses send the user to the home screen.
 */
package com.example.digitalassessment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

public class BoardingActivity extends AppCompatActivity {
    Button btStarted;
    LinearLayout hlNavigation;
    ViewPager2 vpBoarding;
    CustomPager2Adapter vpBoardingAdapter;
    /**
     * Rebuilt on every page selection by setNavigationDots, with one entry per adapter item.
     */
    TextView[] navigationDots;

    /**
     * Counts back presses and is never reset, so after the first press it stays at 1 or more for
     * the activity's lifetime.
     */
    private int backButtonCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding);

        btStarted = findViewById(R.id.btStarted);
        hlNavigation = findViewById(R.id.hlNavigation);

        vpBoarding = findViewById(R.id.vpBoarding);

        vpBoardingAdapter = new CustomPager2Adapter(BoardingActivity.this);
        vpBoarding.setAdapter(vpBoardingAdapter);

        vpBoarding.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are redrawn before visibility is toggled, so they already match the
                // selected page whenever the row is shown again.
                setNavigationDots(position);

                // Only the last index, getItemCount() - 1 (2 for three pages), shows the start
                // button; every other page shows the dots instead.
                if (position != vpBoardingAdapter.getItemCount() - 1) {
                    btStarted.setVisibility(View.GONE);
                    hlNavigation.setVisibility(View.VISIBLE);
                }
                else {
                    btStarted.setVisibility(View.VISIBLE);
                    hlNavigation.setVisibility(View.GONE);
                }
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        btStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity is not finished; the home intent
        // only moves the user out of the app.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    private void setNavigationDots(int _position) {
        // Recreating every dot keeps the count in step with the adapter, and removeAllViews runs
        // first so old dots do not pile up.
        navigationDots = new TextView[vpBoardingAdapter.getItemCount()];
        hlNavigation.removeAllViews();

        for (int i = 0; i < navigationDots.length; i++) {
            navigationDots[i] = new TextView(this);
            navigationDots[i].setText(Html.fromHtml("&#8226;"));
            navigationDots[i].setTextSize(35);
            navigationDots[i].setTextColor(getResources().getColor(R.color.mediatama_blue));

            hlNavigation.addView(navigationDots[i]);
        }

        // Guards an empty adapter, where indexing by _position would throw.
        if (navigationDots.length > 0) {
            // Example: selecting page 1 leaves dots 0 and 2 light blue and darkens dot 1.
            navigationDots[_position].setTextColor(getResources().getColor(R.color.mediatama_darkblue));
        }
    }
}
