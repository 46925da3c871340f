/*
 * Runs a login request through the base network task and shows a progress dialog while it runs.
 * The reply is routed to the callback: a parsed reply goes to onUpdate or onError depending on its
 * result value, while an unreadable reply and a request failure both go to onOpen.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.OptionMessage;

import org.json.JSONObject;

public class LoginTask2 extends BaseNetworkTask
{
    /**
     * When true, the user can cancel the progress dialog, and ProgressCancelListener then cancels
     * this task.
     */
    private boolean cancelable = false;
    private Context context;
    private OptionMessage loginResponse;    
  
    public LoginTask2(Context context)
	{		
		super(context);
		
		this.context = context;
		
		loginResponse = new OptionMessage();
	
		
		// The task listens on the reply's head code, so loginResponse must exist first.
		setResultCode(loginResponse.getCode());
	}
	
	@Override
	protected boolean onFailure(Exception ex, String... params)
	{
	    if(callback != null)
	    {
	        callback.onOpen();
	    }
	    
		return false;
	}
	
	@Override
	protected ProgressDialog createProgressDialog()
	{
		ProgressDialog progressDialog;
		
		if(cancelable)
		{
			progressDialog = ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent), false, true, new ProgressCancelListener(this));
		}
		else
		{
			progressDialog = ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
		}
		
		return progressDialog;
	}

	@Override
	protected boolean onSuccess(JSONObject response)
	{
		// dispatch reports whether the JSON reply could be read into loginResponse; a false result
		// is handled like a failed request and sent to onOpen.
		if (loginResponse.dispatch(response))
		{

			// Only result 0 counts as a successful login; other codes go to onError.
			if (loginResponse.resultValue == 0)
			{
		        if(callback != null)
		        {
		            callback.onUpdate(loginResponse);
		        }
			} 
			else 
			{
				// 응답코드가 0이 아닌 경우
	            if(callback != null)
	            {
	                callback.onError(loginResponse);
	            }
			}
		} 
		else 
		{
            if(callback != null)
            {
                callback.onOpen();
            }
		}

		return true;
	}	
}
