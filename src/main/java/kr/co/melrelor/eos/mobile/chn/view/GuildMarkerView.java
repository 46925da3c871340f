/*
 * Draws a guild emblem image with a short state caption painted near its bottom edge. setGuildInfo
 * picks the background and caption from guildMaxMember and the emblem image from guildMemberCount.
 * onDraw then paints the caption with the shared textPaint on top of the image.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;

public class GuildMarkerView extends ImageView {
	/** text painter */
	private TextPaint textPaint = new TextPaint(); 
	/** marker text */
	private String markerText = ""; 
	
	/**
	 * Constructor
	 * @param context
	 */
	public GuildMarkerView(Context context) {
		super(context);
		initPaint();
	}
	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public GuildMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GuildMarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	/**
	 * marker text painter 설정
	 */
	private void initPaint() {
		setScaleType(ScaleType.CENTER_INSIDE);
		
		// Size 18 is in raw pixels and is not scaled for density. Center alignment makes the x
		// given to drawText the middle of the text, and the shadow is offset one pixel to the
		// right.
		textPaint.setTextSize(18);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setShadowLayer(1, 1, 0, getResources().getColor(R.color.blacka6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing after super.onDraw puts the caption over the image, with its baseline 10 px
		// above the bottom edge.
		canvas.drawText(markerText, getMeasuredWidth() / 2, getMeasuredHeight() - 10, textPaint);
	}

	/**
	 *  길드 정보 attach
	 *  @param info
	 */
	public void setGuildInfo(GuildInfo info) {
		// guildMaxMember equal to 1 selects the war background and a red war caption; any other
		// value removes the background and uses the white peace caption.
		if(1 == info.guildMaxMember) {
			// 전쟁중
			setBackgroundResource(R.drawable.guildmark_war_bg);
			markerText = getResources().getString(R.string.guild_playingwar);
			textPaint.setColor(getResources().getColor(R.color.red));
		} else {
			// 평화
			setBackgroundDrawable(null);
			markerText = getResources().getString(R.string.guild_statepeace);
			textPaint.setColor(getResources().getColor(R.color.white));
		}
		
		// Counts 0 to 6 map to emblems 01 to 07; any other count leaves the previously set image
		// in place.
		switch(info.guildMemberCount) {
			case 0:
				setImageResource(R.drawable.guildmark_01);
				break;
			case 1:
				setImageResource(R.drawable.guildmark_02);
				break;
			case 2:
				setImageResource(R.drawable.guildmark_03);
				break;
			case 3:
				setImageResource(R.drawable.guildmark_04);
				break;
			case 4:
				setImageResource(R.drawable.guildmark_05);
				break;
			case 5:
				setImageResource(R.drawable.guildmark_06);
				break;
			case 6:
				setImageResource(R.drawable.guildmark_07);
				break;
		}
	}
}
