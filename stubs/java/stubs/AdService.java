package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad service (MobileAdsWeb/...), a plain replacement that answers the library's
 * requests as its parsers read them, from stubs/data/ads.json. A request's code must be the AES
 * encryption of rtime + app id under the key made from rtime; the subscriber is the snumb field,
 * else the one its stamp was given to, else the default mobile-data subscriber.
 */
public class AdService implements HttpHandler {

	private static final SecureRandom RANDOM = new SecureRandom();

	private JSONObject data;
	private final Map<String, String> stamps = new HashMap<String, String>();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, List<Map<String, List<String>>>> received = new HashMap<String, List<Map<String, List<String>>>>();
	/** The key that SavePack codes are made with, handed out encrypted by RequestPackList. */
	private final String subscribeKey = randomDigits(16);

	AdService() throws IOException {
		reset();
	}

	/**
	 * Reloads the data, so balances and held packages are as the file gives them, and forgets the
	 * stamps, passwords and requests received.
	 */
	public synchronized void reset() throws IOException {
		try {
			data = new JSONObject(StubServer.text("ads.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		stamps.clear();
		passwords.clear();
		received.clear();
	}

	/**
	 * The requests received at an endpoint (such as SaveStatistics), each as its form fields.
	 */
	public synchronized List<Map<String, List<String>>> received(String endpoint) {
		return new ArrayList<Map<String, List<String>>>(received.getOrDefault(endpoint, Collections.<Map<String, List<String>>>emptyList()));
	}

	/**
	 * The one-time password last sent to msisdn, as the SMS would bring it.
	 */
	public synchronized String sms(String msisdn) {
		return passwords.get(msisdn);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (StubServer.isDown(exchange)) {
			return;
		}
		Map<String, List<String>> form = StubServer.form(exchange);
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		JSONObject answer;
		try {
			synchronized (this) {
				received.computeIfAbsent(name, k -> new ArrayList<Map<String, List<String>>>()).add(form);
				answer = answer(name, form);
			}
			if (answer != null && "RequestPackList".equals(name) && !answer.has("data")) {
				// The package list's parser needs data, even in an error answer.
				answer.put("data", new JSONObject());
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (answer == null) {
			StubServer.send(exchange, 404, new byte[0]);
		} else {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			StubServer.send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject answer(String name, Map<String, List<String>> form) throws JSONException {
		if ("GetDefaultBanner".equals(name)) {
			return success().put("data", data.getJSONObject("defaultBanner"));
		}
		String key = key(field(form, "rtime"));
		if ("SavePack".equals(name)) {
			return codeMatches(form, subscribeKey) ? savePack(form) : status("E000001", "E", "Invalid code");
		}
		if (key == null || !codeMatches(form, key)) {
			return status("E000001", "E", "Invalid code");
		}
		if ("SaveStatistics".equals(name)) {
			return success();
		}
		if ("OTPService".equals(name)) {
			return otp(form);
		}
		String msisdn = subscriber(form);
		JSONObject subscriber = data.getJSONObject("subscribers").optJSONObject(msisdn);
		if (subscriber == null) {
			return status("T999901", "E", "Not a subscriber of this service");
		}
		if (subscriber.optBoolean("suspended")) {
			return status("E000403", "E", "The subscriber is suspended");
		}
		if ("RequestBannerList".equals(name)) {
			return bannerList(form, msisdn, subscriber);
		}
		if ("RequestPackList".equals(name)) {
			return packList(key, msisdn, subscriber);
		}
		return null;
	}

	private JSONObject bannerList(Map<String, List<String>> form, String msisdn, JSONObject subscriber) throws JSONException {
		String viewSize = field(form, "viewsize");
		JSONObject bannerList = data.getJSONObject("bannerLists").optJSONObject(viewSize);
		if (bannerList == null || !contains(subscriber.getJSONArray("viewsizes"), viewSize)) {
			return status("B000000", "E", "No banner");
		}
		return success().put("stamp", stamp(msisdn)).put("data", new JSONObject().put("bannerList", bannerList));
	}

	private JSONObject packList(String key, String msisdn, JSONObject subscriber) throws JSONException {
		JSONArray offers = subscriber.getJSONArray("offers");
		if (offers.length() == 0) {
			return status("B000000", "E", "No package");
		}
		JSONArray packages = new JSONArray();
		for (int i = 0; i < offers.length(); i++) {
			packages.put(new JSONObject(data.getJSONObject("packages").getJSONObject(offers.getString(i)).toString()).put("packCode", offers.getString(i)));
		}
		JSONArray pockets = new JSONArray(subscriber.getJSONArray("pockets").toString());
		for (int i = 0; i < pockets.length(); i++) {
			if ("main".equals(pockets.getJSONObject(i).optString("name"))) {
				pockets.getJSONObject(i).put("balance", subscriber.getString("balance"));
			}
		}
		JSONObject packageList = new JSONObject().put("appId", data.getJSONArray("appIds").getString(0)).put("subrNumb", "0" + msisdn.substring(2))
				.put("pockets", pockets).put("packageAttributes", packages);
		return success().put("data", new JSONObject().put("code", encrypt(subscribeKey, key)).put("educationSection", data.getJSONObject("education"))
				.put("packageList", packageList));
	}

	private JSONObject savePack(Map<String, List<String>> form) throws JSONException {
		String msisdn = subscriber(form);
		JSONObject subscriber = data.getJSONObject("subscribers").optJSONObject(msisdn);
		String packCode = field(form, "packcode");
		JSONObject pack = data.getJSONObject("packages").optJSONObject(packCode);
		if (subscriber == null || pack == null) {
			return status("E000404", "E", "Unknown subscriber or package").put("data", new JSONObject().put("resultMessage", "This package cannot be subscribed to."));
		}
		JSONArray held = subscriber.getJSONArray("held");
		if (contains(held, packCode) && !"acceptwarn".equals(field(form, "action"))) {
			return status("B500001", "E", "Package already held").put("data",
					new JSONObject().put("resultMessage", "You already have this package. Subscribe again?").put("packCode", packCode));
		}
		BigDecimal balance = new BigDecimal(subscriber.getString("balance"));
		BigDecimal price = new BigDecimal(pack.getString("price"));
		if (balance.compareTo(price) < 0) {
			return status("B500002", "E", "Balance too low").put("data",
					new JSONObject().put("resultMessage", "Your balance is too low for this package.").put("packCode", packCode));
		}
		subscriber.put("balance", balance.subtract(price).setScale(2).toPlainString());
		if (!contains(held, packCode)) {
			held.put(packCode);
		}
		return success().put("data", new JSONObject().put("resultMessage", "You have subscribed to " + packCode + ".").put("packCode", packCode)
				.put("stamp", field(form, "stamp")).put("appId", data.getJSONArray("appIds").getString(0)));
	}

	private JSONObject otp(Map<String, List<String>> form) throws JSONException {
		String msisdn = field(form, "msisdn");
		if ("request".equals(field(form, "action"))) {
			if (!data.getJSONObject("subscribers").has(msisdn)) {
				return status("T999901", "E", "Not a subscriber of this service").put("data", new JSONObject().put("resultMessage", "This number is not a subscriber."));
			}
			String password = randomDigits(4);
			passwords.put(msisdn, password);
			System.out.println("OTP stand-in: SMS to " + msisdn + ": password " + password);
			return success().put("stamp", stamp(msisdn)).put("data", new JSONObject().put("resultMessage", "The password was sent by SMS."));
		}
		String stamp = field(form, "stamp");
		if (msisdn != null && msisdn.equals(stamps.get(stamp)) && field(form, "pass") != null && field(form, "pass").equals(passwords.get(msisdn))) {
			passwords.remove(msisdn);
			return status("0", "S", "Verified").put("stamp", stamp(msisdn)).put("data", new JSONObject().put("resultMessage", "Verified."));
		}
		return status("1", "E", "Wrong password").put("data", new JSONObject().put("resultMessage", "The password is not correct."));
	}

	private String subscriber(Map<String, List<String>> form) throws JSONException {
		String msisdn = field(form, "snumb");
		if (msisdn == null) {
			msisdn = stamps.get(field(form, "stamp"));
		}
		return msisdn != null ? msisdn : data.getString("defaultSubscriber");
	}

	private String stamp(String msisdn) {
		String stamp = "ST" + randomDigits(12);
		stamps.put(stamp, msisdn);
		return stamp;
	}

	private boolean codeMatches(Map<String, List<String>> form, String key) throws JSONException {
		String plain = decrypt(field(form, "code"), key);
		JSONArray appIds = data.getJSONArray("appIds");
		for (int i = 0; plain != null && i < appIds.length(); i++) {
			if (plain.equals(field(form, "rtime") + appIds.getString(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The client's key: the instant of rtime (yyyyMMddHHmmssSSS, GMT) written as yyMMMddHHmmssSSS.
	 */
	private static String key(String rtime) {
		SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
		SimpleDateFormat out = new SimpleDateFormat("yyMMMddHHmmssSSS", Locale.US);
		in.setTimeZone(TimeZone.getTimeZone("GMT"));
		out.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return rtime == null ? null : out.format(in.parse(rtime));
		} catch (ParseException e) {
			return null;
		}
	}

	private static String encrypt(String message, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decrypt(String hex, String key) {
		try {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String field(Map<String, List<String>> form, String name) {
		List<String> values = form.get(name);
		return values == null ? null : values.get(0);
	}

	private static boolean contains(JSONArray array, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject success() throws JSONException {
		return status("S000000", "S", "Success");
	}

	private static JSONObject status(String code, String type, String desc) throws JSONException {
		return new JSONObject().put("status", new JSONObject().put("resCode", code).put("resType", type).put("resDesc", desc));
	}

	private static String randomDigits(int count) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < count; i++) {
			digits.append(RANDOM.nextInt(10));
		}
		return digits.toString();
	}
}
