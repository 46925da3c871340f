/*
 * Header strip showing level, character name, server name and guild name from a ShopState. Every
 * constructor inflates the layout and caches the four text views, so setValue works right after
 * construction.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

public class CharaterInfoTextView extends RelativeLayout
{
	private TextView levelText,
					 charaterNameText,
					 serverNameText,
					 guildNameText;

	public CharaterInfoTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		initViews();
	}

	public CharaterInfoTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		initViews();
	}

	public CharaterInfoTextView(Context context) 
	{
		super(context);
		
		initViews();
	}
	
	/**
     * 초기화
     */
    private void initViews()
    {
    	inflate(getContext(), R.layout.v_charaterinfotext, this);
    	
    	levelText = (TextView)findViewById(R.id.charaterinfotext_txt_level);
    	charaterNameText = (TextView)findViewById(R.id.charaterinfotext_txt_charatername);
    	serverNameText = (TextView)findViewById(R.id.charaterinfotext_txt_servername);
    	guildNameText = (TextView)findViewById(R.id.charaterinfotext_txt_guildname);
    }
    
    
    
    public void setValue(ShopState shopState)
    {
    	// The level is prefixed with "Lv.", so a level of 45 shows as "Lv.45".
    	levelText.setText("Lv."+shopState.level);
    	// The name comes from shopName and the server from text; both are passed to setText
    	// unchanged.
    	charaterNameText.setText(shopState.shopName);
    	serverNameText.setText(shopState.text);
    	//길드명이 비어 있는 경우 
    	if(shopState.message==null||shopState.message.length()==0)
    	{
    		// A null or empty message counts as no guild and shows the communityinfo_listguildnone
    		// resource instead.
    		guildNameText.setText(R.string.communityinfo_listguildnone);
    	}else {
    		guildNameText.setText(shopState.message);
    	}
    }

}
