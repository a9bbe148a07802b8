/*
 * Supplies the three onboarding pages for a ViewPager2 as RecyclerView items. Four parallel arrays
 * hold each page's picture, number image, title and text, all indexed by adapter position. The
 * view holder looks up the page layout's views once, so binding only sets content. The first page
 * also shows a heading and subtitle that the other pages hide.
 */
package com.example.digitalassessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CustomPager2Adapter extends RecyclerView.Adapter<CustomPager2Adapter.ViewHolder> {
    private Context context;
    /**
     * Its length sets getItemCount, so the other three arrays must be at least as long or binding
     * a later position throws.
     */
    private int[] fragmentImgs = {
            R.drawable.onboarding,
            R.drawable.diagnostic,
            R.drawable.competency
    };

    private int[] fragmentNumberingImgs = {
            R.drawable.numbering_01,
            R.drawable.numbering_02,
            R.drawable.numbering_03
    };

    private String[] fragmentMainTitles = {
            "Intergrated Data",
            "Diagnostic Test",
            "Competency Test"
    };

    private String[] fragmentMainTexts = {
            "Our application uses data that is integrated with each other so that students can quickly get feedback from the assessments that are being carried out and teachers can monitor student progress during the learning period.",
            "Equipped with real-time reports that make it easier for teachers to do student talents, interests and learning styles screening which can be used as a reference for determining further learning strategies.",
            "Help student improve their cognitive abilities through various enrichment contains variety of questions including HOTS, literacy and numeracy, as well as P5 assessment, and a real-time reports showing student rank among their class and parallelly among entire classes."
    };

    public CustomPager2Adapter(Context _context) {
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View vFragment = LayoutInflater.from(context).inflate(R.layout.boarding_fragment, parent, false);

        return new ViewHolder(vFragment);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivFragment.setImageResource(fragmentImgs[position]);
        holder.lbFragmentMainTitle.setText(fragmentMainTitles[position]);
        holder.lbFragmentMainText.setText(fragmentMainTexts[position]);
        // The shown number is one-based: position 2 shows "3".
        holder.lbFragmentNumbering.setText(String.valueOf(position + 1));
        holder.ivFragmentNumbering.setImageResource(fragmentNumberingImgs[position]);

        // Holders are recycled, so both branches must set visibility; without the else branch,
        // page 0 could reuse a holder whose headings were hidden.
        if (position > 0) {
            // INVISIBLE keeps the title's space in the layout, while GONE on the subtitle removes
            // its space.
            holder.lbFragmentTitle.setVisibility(View.INVISIBLE);
            holder.lbFragmentSubtitle.setVisibility(View.GONE);
        } else {
            holder.lbFragmentTitle.setVisibility(View.VISIBLE);
            holder.lbFragmentSubtitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return fragmentImgs.length;
    }

    /**
     * Finds the views once per inflated page; every id must exist in boarding_fragment, or the
     * field stays null and binding fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFragment, ivFragmentNumbering;
        TextView lbFragmentMainTitle, lbFragmentMainText, lbFragmentNumbering, lbFragmentTitle, lbFragmentSubtitle;

        public ViewHolder(View vFragment) {
            super(vFragment);
            ivFragment = vFragment.findViewById(R.id.ivFragment);
            ivFragmentNumbering = vFragment.findViewById(R.id.ivFragmentNumbering);
            lbFragmentMainTitle = vFragment.findViewById(R.id.lbFragmentMainTitle);
            lbFragmentMainText = vFragment.findViewById(R.id.lbFragmentMainText);
            lbFragmentNumbering = vFragment.findViewById(R.id.lbFragmentNumbering);
            lbFragmentTitle = vFragment.findViewById(R.id.lbFragmentTitle);
            lbFragmentSubtitle = vFragment.findViewById(R.id.lbFragmentSubtitle);
        }
    }
}
