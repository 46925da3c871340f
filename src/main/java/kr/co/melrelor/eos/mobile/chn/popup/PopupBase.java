package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.KeyboardHelper;

/**
 * 팝업창(<code>Dialog</code>)의 기본 레이아웃과 버튼 처리 관련 기본 기능을 제공한다.
 */
public abstract class PopupBase extends Dialog implements View.OnClickListener {
    /**
     * -1 means keep the done button text from the layout; any other value is a string resource id
     * that setupDoneButton applies.
     */
    private int doneTextId = -1;
    private LinearLayout popupLayout;

    private ObjectFilter cancelListener;
    private ObjectCondition doneListener;

    public PopupBase(Context context) {
        super(context);
    }

    /**
     * 컨텐츠 뷰를 생성하고 반환한다. 이 메서드는 제목을 설정할 때 호출된다.
     * 
     * @return 생성된 뷰
     */
    protected abstract View createContentView();

    /**
     * 팝업창의 제목을 문자열로 설정한다.
     * 
     * @param text
     * @return 체이닝을 위한 this
     * @see #setTitleResource(int)
     * @see #setTitleAndDoneText(String, int)
     */
    public PopupBase setTitleText(String text) {
        return setTitleAndDoneText(text, -1);
    }

    /**
     * 팝업창의 제목과 버튼 텍스트를 설정한다. 버튼 텍스트가 -1이면 레이아웃의 기본 텍스트를 사용한다.
     * 
     * @param title
     * @param doneTextId
     * @return 체이닝을 위한 this
     * @see #setTitleResource(int)
     * @see #setTitleText(String)
     */
    public PopupBase setTitleAndDoneText(String title, int doneTextId) {
        // Store the id first, because setupDoneButton reads it below. Each call inflates a fresh
        // layout and replaces the dialog content, so the title, content view and button listeners
        // are all set up here before the popup is shown.
        this.doneTextId = doneTextId;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupLayout = (LinearLayout) inflater.inflate(R.layout.p_nvpopupbase, null);

        // Set default title
        TextView titleView = (TextView) popupLayout.findViewById(R.id.nvpopup_txt_title);
        titleView.setText(title);

        // Set content view from subclass
        if (createContentView() != null)
            popupLayout.addView(createContentView(), 1);

        setupCancelButton();
        setupDoneButton();

        Button doneBtn = (Button) popupLayout.findViewById(R.id.nvpopup_btn_done);
        doneBtn.setOnClickListener(this);

        setContentView(popupLayout);
        // The window background is transparent, so only the drawables of the inflated layout show.
        // The popup is not cancelable, so the back key and outside touches don't close it; only
        // the buttons do.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);

        return this;
    }

    /**
     * Protected hooks that return the button, so subclasses can change or hide it after the
     * default wiring.
     */
    protected Button setupCancelButton() {
        Button cancelBtn = (Button) popupLayout.findViewById(R.id.nvpopup_btn_cancel);
        cancelBtn.setOnClickListener(this);
        return cancelBtn;
    }

    protected Button setupDoneButton() {
        Button doneBtn = (Button) popupLayout.findViewById(R.id.nvpopup_btn_done);
        if(doneTextId != -1) doneBtn.setText(doneTextId);
        doneBtn.setOnClickListener(this);
        return doneBtn;
    }

    /**
     * Walks the view tree depth-first and hides the soft keyboard for every EditText it finds.
     */
    public void hideKeyboardFor(View view) {
        if (view instanceof EditText)
            KeyboardHelper.getInstance(getContext()).hideKeyboard(view);
        else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++)
                hideKeyboardFor(viewGroup.getChildAt(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nvpopup_btn_cancel:
            if (cancelListener != null) {
                if (cancelListener.matches(getResult()))
                    dismiss();
            } else
                dismiss();
            break;
        case R.id.nvpopup_btn_done:
            // The keyboard is hidden before the listener runs, so it is gone even if the popup
            // stays open.
            hideKeyboardFor(popupLayout);
            if (doneListener != null) {
                if (doneListener.check(getResult()))
                    dismiss();
            } else
                dismiss();
            break;
        }
    }

    public void setCancelListener(ObjectFilter cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDoneListener(ObjectCondition doneListener) {
        this.doneListener = doneListener;
    }

    /**
     * 팝업이 리턴하는 결과 값을 반환한다.<br/>
     * 기본 구현은 null을 반환하며, 결과 값은 버튼 콜백에 넘겨진다.
     * 
     * @return 결과 값
     * @see ObjectCondition
     * @see ObjectFilter
     */
    protected Object getResult() {
        return null;
    }

    /**
     * 팝업창의 제목을 리소스로 설정한다.
     * 
     * @param resId
     * @return 체이닝을 위한 this
     * @see #setTitleAndDoneText(String, int)
     * @see #setTitleText(String)
     */
    public PopupBase setTitleResource(int resId) {
        return setTitleAndDoneText(getContext().getString(resId), -1);
    }
}
