/*
 * Edits a comment with a length cap and a live "n/max" counter. createContentView inflates the
 * layout and keeps the field and counter; setComment sets the title, stores the cap, adds this
 * watcher and a LengthFilter, then puts the initial text, so the counter is filled by that
 * setText; getResult returns the current text.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class ProfileCommentPopup extends PopupBase implements TextWatcher {
    private EditText commentEdit;
    private TextView counterText;
    private int maxLength;
    private View rootView;

    public ProfileCommentPopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        this.rootView = layoutInflater.inflate(R.layout.p_profilecomment, null);
        this.commentEdit = (EditText) this.rootView.findViewById(R.id.profilecomment_edit);
        this.counterText = (TextView) this.rootView.findViewById(R.id.profilecomment_txt);
        return this.rootView;
    }

    public ProfileCommentPopup setComment(int titleId, String comment, int length) {
        super.setTitleResource(titleId);
        this.maxLength = length;
        this.commentEdit.addTextChangedListener(this);
        // The filter is in place before setText, so an initial comment longer than length is cut
        // to length characters.
        this.commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        this.commentEdit.setText(comment);
        HtmlFormatter.resetView(this.rootView);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // e.g. 12 characters with a cap of 40 shows 12/40.
        this.counterText.setText(new StringBuilder(String.valueOf(s.length())).append("/").append(this.maxLength).toString());
    }

    @Override
    protected Object getResult() {
        return this.commentEdit.getText().toString();
    }
}
