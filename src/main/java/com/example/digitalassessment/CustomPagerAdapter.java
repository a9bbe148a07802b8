/*
 * Supplies the same three onboarding pages for the older ViewPager through PagerAdapter.
 * instantiateItem inflates a page, fills it from four parallel arrays indexed by position, adds it
 * to the container and returns the view itself as the page key. isViewFromObject matches pages by
 * identity, and destroyItem removes that same view. Pages are never reused; each one is inflated
 * again when needed.
 */
package com.example.digitalassessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

public class CustomPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    int[] onBoardingImages = {R.drawable.onboarding, R.drawable.diagnostic, R.drawable.competency};
    int[] onBoardingNumberingImage = {R.drawable.numbering_01, R.drawable.numbering_02, R.drawable.numbering_03};
    String[] onBoardingTitle = {"Intergrated Data", "Diagnostic Test", "Competency Test"};
    String[] onBoardingDesc = {"Our application uses data that is integrated with each other so that students can quickly get feedback from the assessments that are being carried out and teachers can monitor student progress during the learning period.", "Equipped with real-time reports that make it easier for teachers to do student talents, interests and learning styles screening which can be used as a reference for determining further learning strategies.", "Improving students cognitive abilities using students personal account through various enrichment with a variety of questions including HOTS, literacy and numeracy, as well as P5 assessment (Proyek Penguatan Profil Pelajar Pancasila) and also equipped with a real-time reports which shows student rankings both in class and in parallel at the school."};

    public CustomPagerAdapter(Context _context) {
        this.context = _context;
    }

    @Override
    public int getCount() {
        // The count comes from the image array only, so the other three arrays must be at least
        // this long.
        return onBoardingImages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched again on every call and kept in the field.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated unattached; the view is added to the container by hand below.
        View view = layoutInflater.inflate(R.layout.pages_layout, container, false);

        ImageView ivNumbering = view.findViewById(R.id.ivNumbering);
        ImageView ivOnBoarding = view.findViewById(R.id.ivOnBoarding);
        TextView lbOnBoardingTitle = view.findViewById(R.id.lbOnBoardingTitle);
        TextView lbOnBoardingDesc = view.findViewById(R.id.lbOnBoardingDesc);
        TextView lbNumbering = view.findViewById(R.id.lbNumbering);
        TextView lbWhy = view.findViewById(R.id.lbWhy);
        TextView lbMust = view.findViewById(R.id.lbMust);

        ivNumbering.setImageResource(onBoardingNumberingImage[position]);
        ivOnBoarding.setImageResource(onBoardingImages[position]);
        lbOnBoardingTitle.setText(onBoardingTitle[position]);
        lbOnBoardingDesc.setText(onBoardingDesc[position]);
        lbNumbering.setText(String.valueOf(position + 1));

        // The first page shows the two intro labels; later pages hide them with GONE, which also
        // frees their space.
        if (position > 0) {
            lbWhy.setVisibility(View.GONE);
            lbMust.setVisibility(View.GONE);
        } else {
            lbWhy.setVisibility(View.VISIBLE);
            lbMust.setVisibility(View.VISIBLE);
        }

        // PagerAdapter requires the page to be added here, because ViewPager does not add it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of pages_layout to be a ConstraintLayout; otherwise this
        // throws ClassCastException.
        container.removeView((ConstraintLayout) object);
    }
}
