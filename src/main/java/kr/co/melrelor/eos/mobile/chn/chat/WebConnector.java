/*
 * Static HTTP helpers backed by configurable endpoint URLs. fetchString reads a URL as text,
 * multiPartUpload posts text and file parts with Apache HttpClient and hands the response to a
 * ResponseHandler, and fetchBitmap decodes an image from a URL. The fields are public and mutable,
 * so callers can repoint any endpoint before calling.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import kr.co.melrelor.eos.util.Logger;

public class WebConnector{
    public static String charsetName = "utf-8";
    public static String serverHost = "http://192.168.7.116";
    public static String mobileBaseUrl = "http://192.168.0.109/mobile";
    public static String zoneListLiveUrl = "http://192.168.0.108/mobile/CHN/S1/version/Live/MobileZoneList.json";
    public static String zoneListQaUrl = "http://192.168.0.108/mobile/CHN/S1/version/QA/MobileZoneList.json";
    /**
     * The rand value is drawn once when the class initializes, so the URL changes between process
     * runs but stays fixed within one run.
     */
    public static String zoneListUrl = "http://203.0.113.10:8080/eos/mobilezonelist.json?rand=" + (new Random(System.currentTimeMillis())).nextInt();
    public static String zoneListUpdateUrl = "http://update.distributor.example/eos/mobilezonelist.json?rand=" + (new Random(System.currentTimeMillis())).nextInt();
    /**
     * This copies the QA URL's value at class initialization, so a later reassignment of
     * zoneListQaUrl does not change it.
     */
    public static String zoneListDefaultUrl = zoneListQaUrl;
    public static String payUrl = "https://alpha-bill.portal.example/pay/mobile/charge.do?CHNL=HG";
    public static String homeUrl = "http://m.eos.portal.example";
    public static String bannerUrl = "http://eosdown.portal.example/pub/PUBEOS/SmartApp/EOS_Banner_Android.png";
    

    /**
     * Uses 60-second connect and read timeouts and decodes with charsetName. Lines are joined
     * without separators because readLine drops them, so "a\nb" comes back as "ab".
     */
    public static String fetchString(final String url) throws IOException {
    	Logger.debug("getStringResult", url);
        final URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        final InputStreamReader streamReader = new InputStreamReader(connection.getInputStream(), WebConnector.charsetName);
        final BufferedReader reader = new BufferedReader(streamReader);
        final StringBuffer buffer = new StringBuffer();
        try {
        while(true) {
            String line = reader.readLine();

            if(line == null) {
                break;
            }

            buffer.append(line);
        }

        } finally {
            reader.close();
            streamReader.close();
        }
        return buffer.toString();
    }

    @SuppressWarnings("unchecked")
	public static void multiPartUpload(final String httpUrl, final HashMap texts, final HashMap files, final ResponseHandler responseHandler) throws IOException {
        final HttpParams params = new BasicHttpParams();
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        final DefaultHttpClient client = new DefaultHttpClient(params);
        final HttpPost post = new HttpPost(httpUrl);

        final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        for(final Object key: texts.keySet()) {
        	Logger.debug("WebConnecter", key+":multiPartUpload:"+(String)texts.get(((String)key)));
            entity.addPart(((String)key), new StringBody(((String)texts.get(((String)key))), Charset.forName(WebConnector.charsetName)));
        }

        for(final Object key: files.keySet()) {
            entity.addPart(((String)key), new NonEmptyFileBody(((File)files.get(((String)key)))));
        }

        post.setEntity(entity);
        try {
            // The handler's return value is discarded, so results reach the caller only through
            // the handler itself.
            client.execute(post, responseHandler);
        } finally {
            // Shutting down after execute returns, even on failure, releases the connections held
            // by this one-off client.
            client.getConnectionManager().shutdown();
        }
    }
    
    /**
     * Reads through an 8192-byte buffer. BitmapFactory.decodeStream returns null when the data
     * cannot be decoded, and that null is returned as is.
     */
    public static Bitmap fetchBitmap(final String url) throws IOException {
    	final URLConnection connection = new URL(url).openConnection();
    	final BufferedInputStream stream = new BufferedInputStream(connection.getInputStream(), 8192);
    	final Bitmap bitmap = BitmapFactory.decodeStream(stream);
    	stream.close();

    	return bitmap;
    }
}
