/*
 * Reacts to the grade spinner of AuctionBuyListFragment. It styles the selected label by the
 * spinner's enabled state and writes the chosen grade into the fragment's gradeFilter.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

class QualitySelectedListener implements AdapterView.OnItemSelectedListener {
    final AuctionBuyListFragment fragment;

    QualitySelectedListener(AuctionBuyListFragment this$0) {
        this.fragment = this$0;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected view can be null, and styling is skipped then; the text size unit 2 is
        // scaled pixels.
        if (view != null) {
            if (this.fragment.qualitySpinner.isEnabled()) {
                ((TextView) view).setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));
            } else {
                ((TextView) view).setTextColor(this.fragment.getActivity().getResources().getColor(R.color.whitea4));
            }
            ((TextView) view).setTextSize(2, 11.0f);
        }
        // Position 0 maps to -1 and the others skip ahead by one: position 1 gives 2, and position
        // 2 gives 3.
        if (position == 0) {
            this.fragment.gradeFilter = position - 1;
        } else {
            this.fragment.gradeFilter = position + 1;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
