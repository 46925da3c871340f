/*
 * Profile picture view with three frame styles, chosen by type 0, 1 or 2. updateProfile first
 * resets the frame and then shows one of three things: a default image with a painted label for
 * characters found in the profile history, the user's own picture, or a picture requested for
 * another account. setImg applies a bitmap or, when it is null, a default image with a painted
 * blind label. onDraw paints that label centred over the image.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class ProfileImgView extends ImageView {
	private Paint paint = null;
	/**
	 * Overlay label, null until one of the label-setting paths runs. onDraw reads it only after
	 * checking that paint is non-null, and paint is only created alongside a label.
	 */
	private String name;
	/**
	 * Frame style; with 0, onDraw never paints a label.
	 */
	private int type = 0;
	
	public ProfileImgView(Context context) {
		super(context);
		initView();
	}
	
	public ProfileImgView (Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ProfileImgView (Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		setScaleType(ScaleType.FIT_XY);
	}
	
	private void loadImg(String id) {
		if(UserDataManager.getInstance().getAccountId().equals(id)) { // 자신이면
			setImageBitmap(UserDataManager.getInstance().getPicture()); // 자신의 사진을 가져온다
		} else { // 다른사람이면 요청
			ProfileManager.getInstance().requestImage(id, new ProfileImageCallback(this));
		}
	}
	
	private void setPaint() {
		paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.white));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
	}
	
	/**
	 * Resets padding, default image and frame for the current type. A type outside 0 to 2 leaves
	 * all three unchanged.
	 */
	private void reDrawCharacter() {
		switch(type) {
		case 0:
			setPadding(4, 4, 4, 4);
			setImageResource(R.drawable.noimage_62x62);
			setBackgroundResource(R.drawable.profile_img_frame);
			break;
		case 1:
			setPadding(4, 4, 4, 4);
			setImageResource(R.drawable.noimage_94x94_n);
			setBackgroundResource(R.drawable.profile_img_frame_102x102);
			break;
		case 2:
			setPadding(0, 0, 0, 0);
			setImageDrawable(null);
			setBackgroundResource(R.drawable.noimage_100x100_n);
			break;
		}
		
		HtmlFormatter.adjust(this);
	}
	
	/**
	 * 기본이미지, 기본이미지BG 세팅
	 * @param type
	 * @param image 기본이미지
	 */
	public void setFrameAndResource(int type, int image) {
		this.type = type;
		reDrawCharacter();
		// Runs after reDrawCharacter, so the given image replaces the type's default image.
		setImageResource(image);
	}
	
	public void updateProfile(int type, String id, String data) {
		this.type = type;
		
		// Characters whose data is in the profile history get the fixed label and a default image.
		// Type 0 keeps the image that reDrawCharacter set.
		if( UserDataManager.getInstance().getProfile().containsHistory(data)){ // 봉인캐릭터
			setPaint();
			name = getResources().getString(R.string.charaterinfo_cutinfo);
			reDrawCharacter();
			
			switch(type) {
			case 1:
				setImageResource(R.drawable.noimage_94x94_d);
				break;
			case 2:
				setImageResource(R.drawable.noimage_100x100_d);
				break;
			}
		}else{ // 일반 캐릭터
			// Clearing paint and name stops onDraw from repainting a label left by an earlier
			// call.
			paint = null;
			name = "";
			reDrawCharacter();
			
			if(UserDataManager.getInstance().getAccountId().equals(id)) { // 자신이면
				if(UserDataManager.getInstance().getPicture() == null) { // 사진이 없으면
					// 기본이미지 세팅
					switch(type) {
					case 1:
						setImageResource(R.drawable.noimage_94x94_d);
						break;
					case 2:
						setImageResource(R.drawable.noimage_100x100_d);
						break;
					}
				} else {
					setImg(UserDataManager.getInstance().getPicture()); // 자신의 사진을 가져온다
				}
			} else if (id != null) {
				loadImg(id);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(type == 0) return;
		if(paint == null) return;
		if(name.length() == 0)  return;
		// The y value is the text baseline, so the label sits slightly above the vertical middle.
		canvas.drawText(name, getWidth()/2, getHeight()/2, paint);
	}

	/** 들어온 이미지로 변경/비어있으면 blind 변경 처리 **/
	public void setImg(Bitmap bp) {
		// A null bitmap switches to the blind label; the frame is not reset here.
		if( bp == null ) {
			setPaint();
			name = getResources().getString(R.string.charaterinfo_blind);
			
			switch(type) {
			case 1:
				setImageResource(R.drawable.noimage_94x94_d);
				break;
			case 2:
				setImageResource(R.drawable.noimage_100x100_d);
				break;
			}
		} else {
			setImageBitmap(bp);
		}
	}
}
