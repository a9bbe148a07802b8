/*
 * Covers both onboarding pagers. The first test drives BoardingActivity's ViewPager2 of three
 * pages with a row of dot labels and a start button. It idles the main looper so page changes
 * reach the activity. The second test calls CustomPagerAdapter's instantiate and destroy methods
 * by hand on a ViewPager that is never shown.
 */
package com.example.digitalassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Test
    public void boardingShowsThreePagesWithDotsThenStartsLogin() {
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class).setup().get();
        // Idling lets the pager lay out its first page, so its view holder exists below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.vpBoarding.getAdapter().getItemCount());
        // The pager's first child is its internal RecyclerView, which is how a page's views are
        // reached here.
        RecyclerView pages = (RecyclerView) activity.vpBoarding.getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Intergrated Data", ((TextView) page.findViewById(R.id.lbFragmentMainTitle)).getText().toString());
        assertEquals(3, activity.hlNavigation.getChildCount());
        int darkBlue = activity.getResources().getColor(R.color.mediatama_darkblue);
        // The current page's dot is dark blue and the other dots have a different colour.
        assertEquals(darkBlue, ((TextView) activity.hlNavigation.getChildAt(0)).getCurrentTextColor());
        assertTrue(darkBlue != ((TextView) activity.hlNavigation.getChildAt(1)).getCurrentTextColor());
        assertEquals(View.GONE, activity.btStarted.getVisibility());

        // Jumping straight to the last page, without smooth scrolling, hides the dots and shows
        // the start button.
        activity.vpBoarding.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.btStarted.getVisibility());
        assertEquals(View.GONE, activity.hlNavigation.getVisibility());

        activity.btStarted.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first Back press only shows a toast and starts nothing; the second starts an intent
        // in the HOME category.
        activity.onBackPressed();
        assertEquals("Press the back button once again to close the application.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void legacyPagerAdapterAddsAndRemovesConstraintLayoutPages() {
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class).setup().get();
        CustomPagerAdapter adapter = new CustomPagerAdapter(activity);
        ViewPager pager = new ViewPager(activity);
        assertEquals(3, adapter.getCount());

        ConstraintLayout first = (ConstraintLayout) adapter.instantiateItem(pager, 0);
        ConstraintLayout second = (ConstraintLayout) adapter.instantiateItem(pager, 1);
        // instantiateItem adds the page to the container and returns the page view itself as its
        // key, which isViewFromObject compares against.
        assertSame(pager, first.getParent());
        assertTrue(adapter.isViewFromObject(first, first));
        assertFalse(adapter.isViewFromObject(first, second));
        assertEquals("Diagnostic Test", ((TextView) second.findViewById(R.id.lbOnBoardingTitle)).getText().toString());
        // Pages are numbered from 1, so position 1 shows 2; the lbWhy and lbMust labels show only
        // on the first page.
        assertEquals("2", ((TextView) second.findViewById(R.id.lbNumbering)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lbWhy).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lbMust).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.lbWhy).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.lbMust).getVisibility());

        // destroyItem removes only the given page, leaving the second as the container's one
        // child.
        adapter.destroyItem(pager, 0, first);
        assertEquals(1, pager.getChildCount());
        assertSame(second, pager.getChildAt(0));
    }
}
