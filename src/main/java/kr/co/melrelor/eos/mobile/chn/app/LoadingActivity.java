/*
 * Runs the launch screen: it sizes the logos to the display, picks logging and the zone list
 * address from two boolean resources, then starts the patch flow on the PatchManager singleton
 * with itself as listener. The patch callbacks drive the screen: onListLoaded fills the zone
 * spinner and asks for an update check, onNoUpdate or onCancel reveal the hidden login form,
 * onSuccess moves on to the database update, and onMismatch or onFail show popups. The login
 * button validates input and runs a ChainTask with the id and encrypted password. The outcome
 * arrives through onPayment, onAccount and onOrder, and goToMain saves the id and zone before
 * opening MainActivity.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChainTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.RequestListener;
import kr.co.melrelor.eos.mobile.chn.chat.handler.RequestManager;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringPairRequest;
import kr.co.melrelor.eos.mobile.chn.response.ForceLogoutMessage;
import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;
import kr.co.melrelor.eos.mobile.chn.response.TimeResponse2;
import kr.co.melrelor.eos.mobile.chn.data.ItemDatabase;
import kr.co.melrelor.eos.mobile.chn.data.PatchManager;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UpdateCallback;
import kr.co.melrelor.eos.mobile.chn.model.ZoneInfo;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MotpPopup;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.KeyboardHelper;
import kr.co.melrelor.eos.util.Logger;

public class LoadingActivity extends Activity implements View.OnClickListener,
		UpdateCallback, RequestListener {

	/**
	 * Result codes that showLoginError maps to toasts; 9999 gets a popup and every other code the
	 * generic failure toast.
	 */
	private static final int ALREADY_LOGGEDIN = 2;
	private static final int ANOTHER_SESSION = 3;
	private static final int DIFFERENT_SERVERLIST = 4;
	private static final int INVALID_UID_ID = 5;

	private RequestManager serverConnector;

	private RelativeLayout loginLayout;
	private ImageView eosLogo;
	private ImageView ciLogo;
	private TextView versionText;
	private Button loginButton;
	private EditText idField;
	private EditText passwordField;
	private Spinner zoneSpinner;

	private PrefStore userPrefs;
	private ItemDatabase localDatabase;

	/**
	 * Zones from the last onListLoaded; spinner position i+1 shows entry i, because position 0 is
	 * the "not chosen" placeholder.
	 */
	ArrayList zoneList;
	private ChainTask loginTask;
	MotpPopup loadingDialog;

	/**
	 * Set by onOrder when the server pushes a forced logout; startLogin clears it for each new
	 * attempt.
	 */
	boolean forceLogout = false;
	/**
	 * Set by onPayment and cleared by startLogin, so onAccount only moves on after onPayment has
	 * come in during the current attempt.
	 */
	boolean loginOverlap = false;

	private String appVersion = null;

	@Override
	public void onBackPressed() {
		// Once default back handling finishes, the whole process is ended, not only this activity.
		super.onBackPressed();
		System.exit(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			if (validateInput()) {
				startLogin();
			}
			break;
		default:
			break;
		}
	}

	final void goToMain() {
		// The saved id refills the id field in onCreate, and the saved spinner position is
		// reselected in onListLoaded on the next launch.
		userPrefs.setLoginId(idField.getText().toString());
		userPrefs.setType(zoneSpinner.getSelectedItemPosition());
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Finishing removes the loading screen, so Back from the main screen cannot return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.warn(this, "onCreate");
		setContentView(R.layout.a_loading);
		userPrefs = new PrefStore(this);

		PatchManager.getInstance().setListener(this);

		idField = (EditText) findViewById(R.id.login_ed_id);
		idField.setText(userPrefs.getLoginId());
		passwordField = (EditText) findViewById(R.id.login_ed_pw);
		
		versionText = (TextView)findViewById(R.id.loading_ver);
		
		Display mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		eosLogo = (ImageView) findViewById(R.id.loading_eos_logo);
		ciLogo = (ImageView) findViewById(R.id.loading_ci_logo);
		loginLayout = (RelativeLayout) findViewById(R.id.login_lay_loginlayout);
		loginButton = (Button) findViewById(R.id.login_btn_login);
		loginButton.setOnClickListener(this);
		// The form stays hidden, though it keeps its space, until the update check ends in
		// onNoUpdate or onCancel.
		setLoginLayoutVisible(false);

		// scale the logos to the screen width
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) eosLogo
				.getLayoutParams();
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// For a 720x1280 display: top margin 1280/16 = 80, width 720, height 720*3/8 = 270.
		rp.topMargin = mDisplay.getHeight() / 16;
		rp.width = mDisplay.getWidth();
		rp.height = (mDisplay.getWidth() * 3) / 8;
		eosLogo.setLayoutParams(rp);

		RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) ciLogo
				.getLayoutParams();
		r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		r.width = mDisplay.getWidth();
		// Integer division on a 640x114 ratio: a 720 px wide display gives 720*114/640 = 128
		// (128.25 truncated).
		r.height = (mDisplay.getWidth() * 114) / 640;
		ciLogo.setLayoutParams(r);

		zoneSpinner = (Spinner) findViewById(R.id.login_lay_zonelist);
		zoneSpinner.setOnItemSelectedListener(new ServerSpinnerListener(this));

		// Must run before startUpdate, because it fills appVersion and sets the zone list address
		// the update flow uses.
		initServerMode();
		PatchManager.getInstance().startUpdate(this, appVersion);
	}

	@Override
	protected void onDestroy() {
		if (localDatabase != null)
			localDatabase.close();
		super.onDestroy();
	}

	void showLoginError(int code) {
		switch (code) {
		case ALREADY_LOGGEDIN:
		case ANOTHER_SESSION:
			Toast.makeText(this, R.string.login_overlaplogin_pc,
					Toast.LENGTH_LONG).show();
			break;
		case INVALID_UID_ID:
			Toast.makeText(this,
					R.string.systemmessage_policyviolationplay_message,
					Toast.LENGTH_LONG).show();
			break;
		case DIFFERENT_SERVERLIST:
			Toast.makeText(this, R.string.serverpage_check_message,
					Toast.LENGTH_LONG).show();
			break;
		case 9999:
			// Code 9999 uses a modal popup with its button hidden instead of a toast.
			new MessagePopup(this).setMessage(R.string.chinamotp_info, R.string.chinalogin_idpwerror_message).hideButton().show();
			break;
		default:
			Toast.makeText(this, R.string.login_loginfail, Toast.LENGTH_LONG)
					.show();
			break;

		}
	}

	private void showToast(String msg) {
		// Posting through runOnUiThread lets callers off the UI thread show a toast.
		runOnUiThread(new ToastTask(this, msg));
	}

	private void setLoginLayoutVisible(boolean visible) {
		if (visible)
			loginLayout.setVisibility(View.VISIBLE);
		else
			loginLayout.setVisibility(View.INVISIBLE);
	}

	private boolean validateInput() {
		// Position 0 is the placeholder entry, so no zone has been picked; ids or passwords made
		// only of spaces count as empty because of trim.
		if (zoneSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(this, R.string.login_zone_message, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (idField.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.login_idempty, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (passwordField.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.login_idempty, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	private void initServerMode() {
		try {
			// If the package lookup fails, appVersion stays null and the label becomes "v null".
			appVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		versionText.setText("v "+appVersion);
		// pick logging and the zone list address from the build flags
		Resources resource = getResources();
		boolean onCHANB = resource.getBoolean(R.bool.onCHN);
		boolean onALPHA = resource.getBoolean(R.bool.onALPHA);
		// Of the four flag combinations, only onCHN without onALPHA turns logging off; each
		// combination picks a different zone list address.
		if (onCHANB) {
			if (onALPHA) {
				Logger.enabled = true;
				WebConnector.zoneListDefaultUrl = WebConnector.zoneListUrl;
			} else {
				Logger.enabled = false;
				WebConnector.zoneListDefaultUrl = WebConnector.zoneListUpdateUrl;
			}
		} else {
			Logger.enabled = true;
			if (onALPHA) {
				WebConnector.zoneListDefaultUrl = WebConnector.zoneListLiveUrl;
			} else {
				WebConnector.zoneListDefaultUrl = WebConnector.zoneListQaUrl;
			}
		}
	}

	private void startLogin() {
		Logger.warn(this, "Login-start");
		// Each attempt gets a new RequestManager that reports to this activity's listener methods.
		serverConnector = new RequestManager();
		serverConnector.setListener(this);
		loginOverlap = false;
		
		KeyboardHelper.getInstance(this).hideKeyboard(idField);
		KeyboardHelper.getInstance(this).hideKeyboard(passwordField);
		
		loginTask = new ChainTask(this);
		loginTask.setFinishOnFailure(false);
		loginTask.setCallback(new LoginCallback(this));
		forceLogout = false;
		// Only the password passes through HtmlFormatter.encrypt; the id is sent as typed, without
		// trimming.
		String enc = HtmlFormatter.encrypt(passwordField.getEditableText()
				.toString());
		loginTask.execute(new StringPairRequest(idField.getEditableText().toString(), enc)
				.build());
	}

	@Override
	public void onMismatch(){
		// Shown when the patch flow reports a version mismatch; cancelling the popup goes to
		// ExitOnCancelCallback.
		MessagePopup popup = new MessagePopup(this);
		popup.setCancelListener(new ExitOnCancelCallback(this));
		popup.setMessage(R.string.login_versioncheck_message_title, R.string.login_versioncheck_message).hideButton().show();
	}

	@Override
	public void onNoUpdate() {
		setLoginLayoutVisible(true);
	}

	@Override
	public void onSuccess() {
		// A successful patch leads straight into the database update step.
		PatchManager.getInstance().startDatabaseUpdate();
	}

	@Override
	public void onCancel() {
		setLoginLayoutVisible(true);
	}

	@Override
	public void onFail() {
		MessagePopup popup = new MessagePopup(this);
		popup.setDoneListener(new ExitOnConfirmCallback(this));
		// On a patch failure, confirming this popup runs ExitOnConfirmCallback.
		popup.setMessage(getString(R.string.systemmessage_neterror_message_title), getString(R.string.systemmessage_neterror_message));
		popup.hideButton().show();
	}

	@Override
	public void onListLoaded(ArrayList list) {
		zoneList = list;
		ArrayList<String> spinnerList = new ArrayList<String>();
		spinnerList.add(getString(R.string.login_notchoice));
		for (ZoneInfo info : (ArrayList<ZoneInfo>)list) {
			spinnerList.add(info.zoneName);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, spinnerList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zoneSpinner.setAdapter(dataAdapter);
		Logger.error(this, "pref.getSelectedType()"+userPrefs.getType());
		if (userPrefs.getType() >= spinnerList.size()) {
			zoneSpinner.setSelection(0);
		} else {
			zoneSpinner.setSelection(userPrefs.getType());
		}
		// The update check starts only after the zone list is in place.
		PatchManager.getInstance().checkForUpdate();
	}

	@Override
	public void onAccount(LoginResponse message) {
		// Ignored unless onPayment already arrived in this attempt; otherwise cancels the dialog's
		// request and moves to the main screen.
		if (loginOverlap) {
			loadingDialog.cancelRequest();
			goToMain();
		}
	}

	@Override
	public void onPayment(TimeResponse2 message) {
		loginOverlap = true;
		// Stops the running login chain before the success task is posted to the UI thread.
		loginTask.cancelTask();
		Logger.error("onMOTPListener", "onMOTPListener onSuccese");
		runOnUiThread(new LoginSuccessTask(this, message));
	}

	@Override
	public void onOrder(ForceLogoutMessage message) {
		forceLogout = true;
		Logger.error("onForceLogoutListener", "" + forceLogout + "::");
		// 2000 and 1001 are checked first whatever pcSession says; with pcSession, only codes 0
		// and 1000 show a toast. Unlike MainActivity, the saved data and screen stay as they are.
		if (2000 == message.code) {
			showToast(getString(R.string.systemmessage_policyviolationplay_message));
		} else if (1001 == message.code) {
			showToast(getString(R.string.serverpage_check_message));
		} else if (message.pcSession) {
			if (message.code == 0)
				showToast(message.playerName
						+ getString(R.string.intro_logoutaspc));
			else if (1000 == message.code)
				showToast(getString(R.string.login_overlaplogin_pc));
		} else {
			showToast(getString(R.string.login_overlaplogin_mobile));
		}
	}
}
