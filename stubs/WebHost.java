// Stand-in for the game's web host: zone list, patch files and the profile pages and images, on 127.0.0.1.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves, under baseUrl():
 * /mobile/MobileZoneList.json, /mobile/PatchInfo.json, /mobile/patch/1/PatchList.json and the
 * patch files beside it (ItemData.zip and the local tables, read from stubs/web/), and
 * /ViewProfileNI.aspx, /setprofile.aspx, /ProfileImage.aspx, /banner.png and / (home page).
 * Profiles are kept in memory per ID as the app sends it.
 */
public class WebHost {
	/** PatchManager reads patch files below mobileBaseUrl, which is this host's /mobile. */
	static final String MOBILE = "/mobile";
	/** VersionInfo strips dots from the path, so the path has none. */
	static final String PATCH_PATH = "/patch/1/";
	static final int PATCH_VERSION = 1;
	static final int PATCH_SUBVERSION = 0;
	/** PatchManager.unzipPatches takes any file whose name contains "zip". */
	static final String ZIP_NAME = "ItemData.zip";
	static final String[] ZIPPED = { "MobileItemDataName.json", "ForbiddenWords.json" };
	static final String[] TABLES = { "ClientCashshopCategory.json", "ClientCashshopRack.json",
			"ClientCashshopProduct.json", "ClientCashshopPackage.json", "ClientAchievement.json",
			"ClientSharedStringTable.json", "ClientUserTitleData.json", "GuildLevel.json",
			"MobileSkillData.json", "MobileProfessionData.json" };
	static final String[] ZONES = { "Local Zone 1", "Local Zone 2" };

	/** One character's web profile. */
	static final class Profile {
		String comment = "";
		boolean isPublic = true;
		int visits;
		String lastUpdate = now();
		byte[] large;
		byte[] small;
	}

	private final int gamePort;
	private final int requestedPort;
	private HttpServer server;
	private ExecutorService executor;
	private String appVersion = "1.0.0";
	private volatile String withheld;
	private final Map<String, byte[]> patchFiles = new LinkedHashMap<String, byte[]>();
	private final Map<String, String> checksums = new LinkedHashMap<String, String>();
	private final Map<String, Profile> profiles = new ConcurrentHashMap<String, Profile>();
	/** Issued form tokens: __VIEWSTATE -> { ID, __EVENTVALIDATION }. */
	private final Map<String, String[]> tokens = new LinkedHashMap<String, String[]>() {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, String[]> eldest) {
			return size() > 1000;
		}
	};
	private final SecureRandom random = new SecureRandom();
	private byte[] placeholderLarge;
	private byte[] placeholderSmall;

	public WebHost(int gamePort) {
		this(gamePort, 0);
	}

	public WebHost(int gamePort, int port) {
		this.gamePort = gamePort;
		this.requestedPort = port;
	}

	public void start() throws IOException {
		Path web = findWebDir();
		Path manifest = web.resolve("../../src/main/AndroidManifest.xml").normalize();
		if (Files.exists(manifest)) {
			Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"")
					.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
			if (m.find())
				appVersion = m.group(1);
		}

		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
			for (String name : ZIPPED) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(Files.readAllBytes(web.resolve(name)));
				zip.closeEntry();
			}
		}
		patchFiles.put(ZIP_NAME, zipBytes.toByteArray());
		for (String name : TABLES)
			patchFiles.put(name, Files.readAllBytes(web.resolve(name)));
		for (Map.Entry<String, byte[]> e : patchFiles.entrySet())
			checksums.put(e.getKey(), checksum(e.getValue()));

		placeholderLarge = placeholderPng(300);
		placeholderSmall = placeholderPng(60);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "WebHost");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** For WebConnector's zone-list fields (initServerMode copies one of them into zoneListDefaultUrl). */
	public String zoneListUrl() {
		return baseUrl() + MOBILE + "/MobileZoneList.json";
	}

	/** The version the zone list announces as app_version.Android (the manifest's versionName by default). */
	public void setAppVersion(String version) {
		appVersion = version;
	}

	/** The patch file that answers 404 while PatchList.json still lists it (null: none). */
	public void withhold(String name) {
		withheld = name;
	}

	public void stop() {
		if (server != null)
			server.stop(0);
		if (executor != null)
			executor.shutdownNow();
	}

	// ---- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			String patchDir = (MOBILE + PATCH_PATH).toLowerCase(Locale.ROOT);
			if (path.equals("/mobile/mobilezonelist.json")) {
				send(ex, 200, "application/json; charset=utf-8", utf8(zoneList()));
			} else if (path.equals("/mobile/patchinfo.json")) {
				send(ex, 200, "application/json; charset=utf-8", utf8(patchInfo()));
			} else if (path.equals(patchDir + "patchlist.json")) {
				send(ex, 200, "application/json; charset=utf-8", utf8(patchList()));
			} else if (path.startsWith(patchDir) && patchFile(path.substring(patchDir.length())) != null) {
				String name = patchFile(path.substring(patchDir.length()));
				send(ex, 200, name.endsWith(".zip") ? "application/zip" : "application/json; charset=utf-8",
						patchFiles.get(name));
			} else if (path.equals("/viewprofileni.aspx")) {
				viewProfile(ex, query);
			} else if (path.equals("/setprofile.aspx")) {
				if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
					saveProfile(ex, query);
				else
					sendForm(ex, query.get("ID"));
			} else if (path.equals("/profileimage.aspx")) {
				profileImage(ex, query);
			} else if (path.equals("/banner.png")) {
				send(ex, 200, "image/png", placeholderLarge);
			} else if (path.equals("/")) {
				send(ex, 200, "text/html; charset=utf-8",
						utf8(page("EOS", "<h1>EOS</h1><p>Local web host for the EOS mobile app.</p>")));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", utf8("Not found: " + ex.getRequestURI()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", utf8("Server error: " + e));
		} finally {
			ex.close();
		}
	}

	// ---- zone list and patches (PatchManager, CheckDownloadTask, UpdateCheckTask, PatchDownloadTask)

	private String zoneList() {
		String base = baseUrl();
		StringBuilder sb = new StringBuilder("{\n");
		sb.append("  \"patch_url\": ").append(q(base + MOBILE)).append(",\n");
		sb.append("  \"home_url\": ").append(q(base + "/")).append(",\n");
		sb.append("  \"banner_url\": ").append(q(base + "/banner.png")).append(",\n");
		sb.append("  \"app_version\": { \"Android\": ").append(q(appVersion)).append(" },\n");
		sb.append("  \"app_store\": { \"Android\": ")
				.append(q("market://details?id=kr.co.melrelor.eos.mobile.chn")).append(" },\n");
		sb.append("  \"zone_list\": [\n");
		for (int i = 0; i < ZONES.length; i++) {
			sb.append("    {\n");
			sb.append("      \"zone_id\": ").append(i + 1).append(",\n");
			sb.append("      \"zone_name\": ").append(q(ZONES[i])).append(",\n");
			sb.append("      \"mobile_server_ip\": ").append(q("127.0.0.1:" + gamePort)).append(",\n");
			sb.append("      \"mobile_login_ip\": ").append(q("127.0.0.1:" + gamePort)).append(",\n");
			sb.append("      \"zone_crash_url\": ").append(q(base + "/")).append(",\n");
			sb.append("      \"online_num\": 0,\n");
			sb.append("      \"status\": 1,\n");
			sb.append("      \"recommend_flag\": ").append(i == 0 ? 1 : 0).append(",\n");
			sb.append("      \"new_flag\": ").append(i == 1 ? 1 : 0).append(",\n");
			sb.append("      \"game_private\": \"\",\n");
			sb.append("      \"cyou_private\": \"\",\n");
			sb.append("      \"profile_url\": ").append(q(base)).append(",\n");
			sb.append("      \"isp_type\": 0\n");
			sb.append(i + 1 < ZONES.length ? "    },\n" : "    }\n");
		}
		return sb.append("  ]\n}\n").toString();
	}

	private String patchInfo() {
		String version = "{ \"version\": " + PATCH_VERSION + ", \"subversion\": " + PATCH_SUBVERSION
				+ ", \"path\": " + q(PATCH_PATH) + " }";
		return "{\n  \"fullversion\": " + version + ",\n  \"patchlist\": [\n    " + version + "\n  ]\n}\n";
	}

	private String patchList() {
		StringBuilder sb = new StringBuilder("{\n  \"root\": [\n");
		int i = 0;
		for (String name : patchFiles.keySet()) {
			sb.append("    { \"URL\": ").append(q(PATCH_PATH + name)).append(", \"Checksum\": ")
					.append(q(checksums.get(name))).append(", \"LocalPath\": ").append(q(name))
					.append(++i < patchFiles.size() ? " },\n" : " }\n");
		}
		return sb.append("  ]\n}\n").toString();
	}

	/** The served name of a patch file, or null for none and for the withheld one. */
	private String patchFile(String lowerName) {
		for (String name : patchFiles.keySet())
			if (name.toLowerCase(Locale.ROOT).equals(lowerName) && !name.equals(withheld))
				return name;
		return null;
	}

	/** As HtmlFormatter.fileChecksum, which PatchDownloadTask compares with: lowercase hex MD5 of the bytes. */
	static String checksum(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- profile pages (ProfileManager, ViewProfileTask, SetProfileTask, ProfileUploadTask, ImageCache)

	private Profile profile(String id) {
		return profiles.computeIfAbsent(id, k -> new Profile());
	}

	private void viewProfile(HttpExchange ex, Map<String, String> query) throws IOException {
		String id = query.get("ID");
		if (id == null || id.trim().isEmpty()) {
			send(ex, 400, "text/plain; charset=utf-8", utf8("ID missing"));
			return;
		}
		boolean mine = "1".equals(query.get("IsMine"));
		Profile p = profile(id);
		StringBuilder body = new StringBuilder();
		synchronized (p) {
			if (!mine)
				p.visits++;
			body.append(spans(id, p, mine || p.isPublic));
		}
		body.append("<img id=\"imgProfile\" src=\"ProfileImage.aspx?Type=large&amp;ID=").append(h(enc(id)))
				.append("\" />\n");
		send(ex, 200, "text/html; charset=utf-8", utf8(page("View profile", body.toString())));
	}

	/** The spans ProfileManager.parseProfileHtml and ImageCache read; every span carries an id. */
	private static String spans(String id, Profile p, boolean showComment) {
		return "<span id=\"lblID\">" + h(id) + "</span>\n"
				+ "<span id=\"lblComment\">" + (showComment ? h(p.comment) : "") + "</span>\n"
				+ "<span id=\"lblIsPublic\">" + (p.isPublic ? "1" : "0") + "</span>\n"
				+ "<span id=\"lblLastUpdate\">" + p.lastUpdate + "</span>\n"
				+ "<span id=\"lblVisitCount\">" + p.visits + "</span>\n";
	}

	private void sendForm(HttpExchange ex, String id) throws IOException {
		if (id == null || id.trim().isEmpty()) {
			send(ex, 400, "text/plain; charset=utf-8", utf8("ID missing"));
			return;
		}
		String viewState = token(24);
		String eventValidation = token(16);
		synchronized (tokens) {
			tokens.put(viewState, new String[] { id, eventValidation });
		}
		Profile p = profile(id);
		StringBuilder body = new StringBuilder();
		body.append("<form name=\"form1\" method=\"post\" action=\"setprofile.aspx?ID=").append(h(enc(id)))
				.append("\" id=\"form1\" enctype=\"multipart/form-data\">\n");
		body.append("<input type=\"hidden\" name=\"__VIEWSTATE\" id=\"__VIEWSTATE\" value=\"").append(viewState)
				.append("\" />\n");
		body.append("<input type=\"hidden\" name=\"__EVENTVALIDATION\" id=\"__EVENTVALIDATION\" value=\"")
				.append(eventValidation).append("\" />\n");
		body.append("<input type=\"hidden\" name=\"AccountID\" value=\"").append(h(id)).append("\" />\n");
		synchronized (p) {
			body.append(spans(id, p, true));
			body.append("<textarea name=\"Comment\" rows=\"3\" cols=\"40\">").append(h(p.comment))
					.append("</textarea>\n");
			body.append("<input type=\"checkbox\" name=\"IsPublic\"").append(p.isPublic ? " checked=\"checked\"" : "")
					.append(" />\n");
		}
		body.append("<input type=\"file\" name=\"LargeImageUpload\" />\n");
		body.append("<input type=\"file\" name=\"SmallImageUpload\" />\n");
		body.append("<input type=\"submit\" name=\"Submit\" value=\"Submit\" />\n</form>\n");
		send(ex, 200, "text/html; charset=utf-8", utf8(page("Set profile", body.toString())));
	}

	/** ProfileManager.uploadProfile: a multipart post of the tokens, AccountID, Comment, IsPublic, Submit and two images. */
	private void saveProfile(HttpExchange ex, Map<String, String> query) throws IOException {
		byte[] raw = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, byte[]> form = type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")
				? parseMultipart(raw, boundary(type))
				: parseUrlEncoded(new String(raw, StandardCharsets.UTF_8));
		String id = query.get("ID") != null ? query.get("ID") : text(form, "AccountID");
		String[] issued;
		synchronized (tokens) {
			issued = tokens.get(text(form, "__VIEWSTATE"));
		}
		if (id == null || issued == null || !issued[0].equals(id) || !issued[1].equals(text(form, "__EVENTVALIDATION"))) {
			send(ex, 500, "text/html; charset=utf-8",
					utf8(page("Error", "<h2>Invalid postback or callback argument.</h2>")));
			return;
		}
		if (form.containsKey("Submit")) {
			Profile p = profile(id);
			synchronized (p) {
				if (form.containsKey("Comment"))
					p.comment = text(form, "Comment");
				p.isPublic = "on".equals(text(form, "IsPublic"));
				byte[] large = form.get("LargeImageUpload");
				byte[] small = form.get("SmallImageUpload");
				if (large != null && large.length > 0)
					p.large = large;
				if (small != null && small.length > 0)
					p.small = small;
				p.lastUpdate = now();
			}
		}
		sendForm(ex, id);
	}

	private void profileImage(HttpExchange ex, Map<String, String> query) throws IOException {
		String id = query.get("ID");
		boolean large = "large".equalsIgnoreCase(query.get("Type"));
		byte[] image = null;
		if (id != null) {
			Profile p = profiles.get(id);
			if (p != null) {
				synchronized (p) {
					image = large ? (p.large != null ? p.large : p.small) : (p.small != null ? p.small : p.large);
				}
			}
		}
		if (image == null)
			image = large ? placeholderLarge : placeholderSmall;
		boolean jpeg = image.length > 1 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
		send(ex, 200, jpeg ? "image/jpeg" : "image/png", image);
	}

	/** A grey head-and-shoulders figure, for profiles with no picture. */
	static byte[] placeholderPng(int size) throws IOException {
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		double c = size / 2.0;
		double headY = size * 0.38, headR = size * 0.18;
		double bodyY = size * 0.98, bodyRx = size * 0.34, bodyRy = size * 0.36;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				double dx = x + 0.5 - c, hy = y + 0.5 - headY, by = y + 0.5 - bodyY;
				boolean head = dx * dx + hy * hy <= headR * headR;
				boolean body = (dx * dx) / (bodyRx * bodyRx) + (by * by) / (bodyRy * bodyRy) <= 1;
				img.setRGB(x, y, head || body ? 0x8A96A3 : 0xDCE1E6);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- forms and helpers

	static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
				String b = part.substring("boundary=".length());
				return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
			}
		}
		throw new IllegalArgumentException("no boundary in " + contentType);
	}

	/** name -> content of each part of a multipart/form-data body. */
	static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern namePattern = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int next = indexOf(body, delimiter, start);
			if (next < 0)
				break;
			int headersEnd = indexOf(body, headerEnd, start);
			if (headersEnd > 0 && headersEnd < next) {
				String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
				Matcher m = namePattern.matcher(headers);
				int contentStart = headersEnd + headerEnd.length;
				int contentEnd = next - 2; // the CRLF before the delimiter
				if (m.find() && contentEnd >= contentStart) {
					byte[] content = new byte[contentEnd - contentStart];
					System.arraycopy(body, contentStart, content, 0, content.length);
					parts.put(m.group(1), content);
				}
			}
			pos = next;
		}
		return parts;
	}

	static Map<String, byte[]> parseUrlEncoded(String body) {
		Map<String, byte[]> form = new LinkedHashMap<String, byte[]>();
		for (Map.Entry<String, String> e : parseQuery(body).entrySet())
			form.put(e.getKey(), utf8(e.getValue()));
		return form;
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return map;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	static String text(Map<String, byte[]> form, String key) {
		byte[] value = form.get(key);
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return Base64.getEncoder().encodeToString(b);
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\" /><title>" + h(title) + "</title></head>\n<body>\n"
				+ body + "</body>\n</html>\n";
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	static String h(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String enc(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** A JSON string literal. */
	static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\')
				sb.append('\\').append(ch);
			else if (ch < 0x20)
				sb.append(String.format("\\u%04x", (int) ch));
			else
				sb.append(ch);
		}
		return sb.append('"').toString();
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** stubs/web: the system property webhost.dir, else below the working directory or the class's own build folder. */
	static Path findWebDir() throws IOException {
		String configured = System.getProperty("webhost.dir");
		if (configured != null)
			return Paths.get(configured);
		Path here = Paths.get("stubs", "web").toAbsolutePath();
		if (Files.isDirectory(here))
			return here;
		try {
			Path dir = Paths.get(WebHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; dir != null; dir = dir.getParent())
				if (Files.isDirectory(dir.resolve("stubs").resolve("web")))
					return dir.resolve("stubs").resolve("web");
		} catch (URISyntaxException | RuntimeException e) {
			// fall through
		}
		throw new IOException("stubs/web not found from " + Paths.get("").toAbsolutePath());
	}
}
