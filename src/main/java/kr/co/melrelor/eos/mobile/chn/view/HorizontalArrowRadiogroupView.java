/*
 * Wraps a radio group in a horizontal scroll view that has a left and a right arrow button. Each
 * arrow scrolls all the way to one end and then swaps the arrows' visibility, so only the arrow
 * pointing toward the hidden part shows. onMeasure shows the right arrow the first time the
 * buttons overflow the scroll area. Callers fill the group with setRadioButtons, pick a button by
 * position with setIndexCheck and register a RadioCheckedListener, which is kept in a
 * package-visible field.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import kr.co.melrelor.eos.mobile.chn.R;

public class HorizontalArrowRadiogroupView
  extends RelativeLayout
  implements View.OnClickListener
{
  /**
   * Set by setOnIndexCheckedChangeListener and null until then; it is package-private so other
   * classes in the package can read it.
   */
  RadioCheckedListener listener;
  private Button mButtonLeft;
  private Button mButtonRight;
  private RadioGroup mRadioGroup;
  private HorizontalScrollView mScroll;
  
  public HorizontalArrowRadiogroupView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }
  
  public HorizontalArrowRadiogroupView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }
  
  public HorizontalArrowRadiogroupView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews();
  }
  
  /**
   * All three constructors share this method. The layout must be inflated before the findViewById
   * lookups, and the touch and checked-change helpers are each given this view.
   */
  private void initViews()
  {
    inflate(getContext(), R.layout.v_horizontalarrowradiogroup, this);
    this.mScroll = ((HorizontalScrollView)findViewById(R.id.horizontalarrowradiogroup_sc_layout));
    this.mScroll.setOnTouchListener(new HorizontalArrowTouchListener(this));
    this.mRadioGroup = ((RadioGroup)findViewById(R.id.horizontalarrowradiogroup_raig_layout));
    this.mRadioGroup.setOnCheckedChangeListener(new HorizontalArrowCheckedListener(this));
    this.mButtonLeft = ((Button)findViewById(R.id.horizontalarrowradiogroup_btn_left));
    this.mButtonLeft.setOnClickListener(this);
    this.mButtonRight = ((Button)findViewById(R.id.horizontalarrowradiogroup_btn_right));
    this.mButtonRight.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.horizontalarrowradiogroup_btn_left: 
      // Scrolling to x 0 reaches the start, so the left arrow is hidden and only the right arrow
      // is left.
      this.mScroll.smoothScrollTo(0, 0);
      this.mButtonLeft.setVisibility(View.INVISIBLE);
      this.mButtonRight.setVisibility(View.VISIBLE);
      return;
    case R.id.horizontalarrowradiogroup_btn_right: 
      // HorizontalScrollView clamps the target to its scroll range. Targeting the content width
      // always reaches the end.
      this.mScroll.smoothScrollTo(this.mScroll.getChildAt(0).getWidth(), 0);
      this.mButtonLeft.setVisibility(View.VISIBLE);
      this.mButtonRight.setVisibility(View.INVISIBLE);
      return;
    }
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // isShown is false while both arrows are hidden, and it also needs every ancestor to be
    // visible. Once either arrow shows, later measures leave the arrows alone. Example: a scroll
    // measured at 300 px and a group at 450 px give 300 < 450, so the right arrow appears.
    if ((this.mScroll.getMeasuredWidth() < this.mRadioGroup.getMeasuredWidth()) && (!this.mButtonLeft.isShown()) && (!this.mButtonRight.isShown()))
    {
      this.mButtonLeft.setVisibility(View.INVISIBLE);
      this.mButtonRight.setVisibility(View.VISIBLE);
    }
  }
  
  public void setIndexCheck(int paramInt)
  {
    // getChildAt returns null for an index out of range, and children that are not RadioButtons
    // are skipped, so such an index is ignored. Checking a button fires the group's checked-change
    // listener.
    View localView = this.mRadioGroup.getChildAt(paramInt);
    if ((localView != null) && ((localView instanceof RadioButton))) {
      ((RadioButton)localView).setChecked(true);
    }
  }
  
  public void setOnIndexCheckedChangeListener(RadioCheckedListener paramRadioCheckedListener)
  {
    this.listener = paramRadioCheckedListener;
  }
  
  public void setRadioButtons(RadioButton... paramVarArgs)
  {
    // Expects at least one button. After addView, each button but the last gets a 10 px right
    // margin, because the layout params only exist once the group has assigned them. The last
    // button is added without a margin so the row ends flush. Example: three buttons give margins
    // on the first two only.
    for (int i = 0; i < -1 + paramVarArgs.length; i++)
    {
      RadioButton localRadioButton = paramVarArgs[i];
      this.mRadioGroup.addView(localRadioButton);
      RadioGroup.LayoutParams localLayoutParams1 = (RadioGroup.LayoutParams)localRadioButton.getLayoutParams();
      localLayoutParams1.rightMargin = 10;
    }
    this.mRadioGroup.addView(paramVarArgs[(-1 + paramVarArgs.length)]);
  }
}
