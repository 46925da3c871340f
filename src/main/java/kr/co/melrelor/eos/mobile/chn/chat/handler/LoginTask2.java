package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.entry.LoginEntry;
import kr.co.melrelor.eos.mobile.chn.net.response.LoginResponse;

import org.json.JSONObject;

public class LoginTask2 extends JsonRequestTask
{
    private boolean cancelable = false;
    private Context context5;
    private LoginResponse loginResponse;    
  
    public LoginTask2(Context context)
	{		
		super(context);
		
		context5 = context;
		
		loginResponse = new LoginResponse();
	
		
		// The request goes out as soon as the task is built, so loginResponse must exist first.
		runRequest(loginResponse.buildRequest());
	}
	
	@Override
	protected boolean onError(Exception ex, String... params)
	{
	    if(callback != null)
	    {
	        callback.onRequestFailed();
	    }
	    
		return false;
	}
	
	@Override
	protected ProgressDialog createProgressDialog()
	{
		ProgressDialog progressDialog;
		
		if(cancelable)
		{
			progressDialog = ProgressDialog.show(context5, "", context5.getString(R.string.login_connectcontent), false, true, new ProgressCancelListener(this));
		}
		else
		{
			progressDialog = ProgressDialog.show(context5, "", context5.getString(R.string.login_connectcontent));
		}
		
		return progressDialog;
	}

	@Override
	protected boolean onSuccess(JSONObject response)
	{
		if (loginResponse.parse(response))
		{

			// Only resultCode 0 counts as a successful login; other codes go to onLoginFailed.
			if (loginResponse.resultCode == 0)
			{
		        // Clear earlier data first so the LoginEntry registered next isn't wiped with it.
		        DataManager.getInstance().reset();
		        
		        // DataManager 에 등록
		        DataManager.getInstance().register(new LoginEntry(), false);
		        
		        if(callback != null)
		        {
		            callback.onLoginSuccess(loginResponse);
		        }
			} 
			else 
			{
				// 응답코드가 0이 아닌 경우
	            if(callback != null)
	            {
	                callback.onLoginFailed(loginResponse);
	            }
			}
		} 
		else 
		{
            // A reply that fails to parse is reported as a request failure, not a login failure.
            if(callback != null)
            {
                callback.onRequestFailed();
            }
		}

		return true;
	}	
}
