/*
 * Singleton that reads and edits a user's profile through web pages on WebConnector.serverHost.
 * parseFormTokens stores the page's __VIEWSTATE and __EVENTVALIDATION values, and uploadProfile
 * posts them back with the form, so a page must be parsed before uploading, as ProfileUploadTask
 * does. parseProfileHtml turns profile page markup into a ProductSummary by matching span ids. The
 * request methods share the listener and isOwner fields, so each new request replaces the previous
 * callback.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import net.htmlparser.jericho.Source;
import net.htmlparser.jericho.Element;
import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.util.Logger;

public class ProfileManager {
	private static ProfileManager instance;

	private final String accountIdKey = "AccountID";
	private final String viewStateKey = "__VIEWSTATE";
	private final String eventValidationKey = "__EVENTVALIDATION";
	public final String smallImageKey = "SmallImageUpload";
	public final String largeImageKey = "LargeImageUpload";

	private final String submitKey = "Submit";
	private final String profilePath = "/setprofile.aspx?ID=";

	private final String smallSize = "small";
	private final String largeSize = "large";

	/**
	 * Filled by parseFormTokens and sent back by uploadProfile; null until a page has been parsed.
	 */
	public String eventValidation;
	public String viewState;

	public static ProfileManager getInstance() {
		if (instance == null)
			instance = new ProfileManager();

		return instance;
	}

	ProfileCallback listener;
	/**
	 * 1 when the requested user id equals the signed-in account id, otherwise 0; requestImage
	 * passes it to buildImageUrl as the type.
	 */
	int isOwner = 0;

	private ProfileManager() {
	}

	/**
	 * Scans every input element; if a name appears more than once the last value wins, and a token
	 * that is absent leaves its field unchanged.
	 */
	final void parseFormTokens(final String strBuffer) {
		final Source profileDoc = new Source(strBuffer);
		final List<Element> inputList = profileDoc.getAllElements("input");
		for (Element n : inputList) {
			String name = n.getAttributeValue("name");
			if ("__VIEWSTATE".equals(name)) {
				viewState = n.getAttributeValue("value");
			} else if ("__EVENTVALIDATION".equals(name)) {
				eventValidation = n.getAttributeValue("value");
			}
		}
	}

	/**
	 * Returns null for a null or blank id. Only type 13 picks large, and other values such as 0 or
	 * 1 pick small; e.g. type 13 and id "a b" give serverHost +
	 * "/ProfileImage.aspx?Type=large&ID=a+b".
	 */
	public String buildImageUrl(final int type, final String id) {
		String url = null;
		if (id != null && id.trim().length() != 0) {

			final StringBuilder builder = new StringBuilder(WebConnector.serverHost);
			builder.append("/ProfileImage.aspx?").append("Type=")
					.append(type == 13 ? largeSize : smallSize).append("&")
					.append("ID=").append(URLEncoder.encode(id));
			Logger.error("getProfileImgUrl", builder.toString());
			url = builder.toString();
		}

		return url;
	}

	/**
	 * Posts the form tokens, the account id, an optional Comment, IsPublic ("on" or empty) and
	 * Submit with both image files; exceptions are printed and swallowed, and the given profile is
	 * returned either way.
	 */
	public ProductSummary uploadProfile(final ProductSummary profile, final File large,
			final File small) {
		final HashMap params = new HashMap();
		params.put(eventValidationKey, eventValidation);
		params.put(viewStateKey, viewState);
		params.put(accountIdKey, UserDataManager.getInstance().getAccountId());

		if (profile.name != null) {
			params.put("Comment", profile.name);
		}

		params.put("IsPublic", profile.enabled ? "on" : "");
		params.put(submitKey, submitKey);

		final HashMap files = new HashMap();
		files.put(largeImageKey, large);
		files.put(smallImageKey, small);
		try {
			WebConnector.multiPartUpload(WebConnector.serverHost + profilePath
					+ UserDataManager.getInstance().getAccountId(), params, files,
					new UploadResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profile;
	}

	final ProductSummary parseProfileHtml(final String raw) {
		Logger.debug(this, raw);

		final ProductSummary profile = new ProductSummary();
		final Source profileDoc = new Source(raw);
		final List<Element> list = profileDoc.getAllElements("span");

		for (Element n : list) {
			String innerId = n.getAttributeValue("id");
			if (innerId == null)
				continue;
			// contains is case-sensitive and the branches are tried in order, so an id such as
			// "CommentID" is taken as the title.
			if (innerId.contains("ID")) {
				profile.title = n.getContent().toString();
				Logger.error(this, "::" + profile.title);
			} else if (innerId.contains("Comment")) {
				profile.name = n.getTextExtractor().toString();
				Logger.error(this, "::" + profile.name);
			} else if (innerId.contains("IsPublic")) {
				profile.enabled = "1".equals(n.getContent().toString().trim());
				Logger.error(this, "::" + profile.enabled);
			} else if (innerId.contains("LastUpdate")) {
				String text = n.getContent().toString();
				// Keeps the first ten characters with dashes turned into dots, e.g. "YYYY-MM-DD
				// hh:mm" becomes "YYYY.MM.DD"; shorter text leaves profile.text unset.
				if (text.length() >= 10) {
					profile.text = text.substring(0, 10).replaceAll("-", ".");
					Logger.error(this, "::" + profile.enabled);
				}
			} else if (innerId.contains("VisitCount")) {
				String digits = n.getContent().toString();
				if (digits != null && digits.length() != 0) {
					// Content must be plain digits or Integer.valueOf throws
					// NumberFormatException; empty content gives 0.
					profile.count = Integer.valueOf(digits);
				} else {
					profile.count = 0;
				}
				Logger.error(this, "::" + profile.count);
			}
		}

		return profile;
	}

	public void loadProfile(final Context context, final String userId,
			final ProfileCallback callback) {

		// A null or blank userId returns without running the task or calling the callback.
		if (userId != null && userId.trim().length() != 0) {
			listener = callback;
			if (UserDataManager.getInstance().getAccountId().equals(userId)) {
				isOwner = 1;
			} else {
				isOwner = 0;
			}

			final ProgressDialog dialog = android.app.ProgressDialog.show(
					context, "", context
							.getString(R.string.login_connectcontent));
			ViewProfileTask loadProfileTask = new ViewProfileTask(this, dialog);
			loadProfileTask.execute(new String[] { userId });
		}
	}

	public void loadProfileQuietly(final String userId,
			final ProfileCallback callback) {
		if (userId != null && userId.trim().length() != 0) {
			listener = callback;
			if (UserDataManager.getInstance().getAccountId().equals(userId)) {
				isOwner = 1;
			} else {
				isOwner = 0;
			}

			// Same as loadProfile, but with no progress dialog.
			new ViewProfileTask(this, null).execute(new String[] { userId });
		}
	}

	public void saveProfile(final Context context,
			final ProductSummary profile, final ProfileCallback callback) {
		listener = callback;
		final ProgressDialog connectDlg = android.app.ProgressDialog.show(
				context, "", context.getString(R.string.login_connectcontent));
		SetProfileTask saveProfileTask = new SetProfileTask(this, connectDlg);
		saveProfileTask.execute(new ProductSummary[] { profile });
	}

	public void uploadProfileAsync(final Context context,
			final ProductSummary profile, final ProfileCallback callback) {
		listener = callback;
		ProgressDialog dlg = ProgressDialog.show(context, "",
				context.getString(R.string.login_connectcontent));
		// The callback is both stored in listener and handed to the task, which calls it with null
		// on success.
		new ProfileUploadTask(this, dlg, callback)
				.execute(new ProductSummary[] { profile });
	}

	public void requestImage(final String userId,
			final ImageCallback imageCallback) {
		// Uses isOwner from the latest load request.
		if (userId != null && userId.trim().length() != 0) {
			ImageCache.getInstance().loadBitmap(imageCallback,
					buildImageUrl(isOwner, userId), userId);
		}
	}
}
