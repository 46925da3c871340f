/*
 * Handles the multipart upload response by reading the entire entity as a string, logging it under
 * the UPLOADRESULT tag and returning it as the handler's result.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import kr.co.melrelor.eos.util.Logger;

class UploadResponseHandler implements ResponseHandler {
	final ProfileManager manager;

	UploadResponseHandler(final ProfileManager manager) {
		this.manager = manager;
	}

	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		return readResponse(response);
	}

	public String readResponse(final HttpResponse res) throws IOException {
		String in = EntityUtils.toString((res).getEntity());
		Logger.debug("UPLOADRESULT", in);
		return in;
	}
}
