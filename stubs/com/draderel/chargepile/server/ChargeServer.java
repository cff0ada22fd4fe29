/*
 * Stand-in for the operator's server (it commands the charging piles, so it can't be had here). A
 * plain HTTP server on 127.0.0.1 that answers every method the app calls, in the wire format of
 * com.mdx.mobile.http.Wire, with replies computed from the request, its in-memory state (users and
 * their verify tokens, SMS codes, balances, recharge and car-wash orders, cars, favourites,
 * comments, one charging session per pile) and the reference data of server-data.json beside this
 * file, which a tester may edit. It also answers the weather path that the app asks of a fixed
 * outside address (the app's JVM reaches it with http.proxyHost/http.proxyPort set to this server),
 * serves the images it names and a small HTML page for any other path.
 *
 * Run: java -cp <compiled classes>:<protobuf-java>:<gson> com.draderel.chargepile.server.ChargeServer
 * [port] [data file], from the project's root (defaults 8787 and DATA). Tests: start(port, dataFile)
 * and stop(); the SMS gateway is out of reach, so a code "sent" is printed and kept for
 * smsCode(phone); setVersions(min, latest) sets what MBAppVersoin compares with.
 */
package com.draderel.chargepile.server;

import com.alvinor.wifi.probuffer.charge.MBAddress.MsgAddress;
import com.alvinor.wifi.probuffer.charge.MBAddress.MsgAddressList;
import com.alvinor.wifi.probuffer.charge.MBCarBrand.MsgCarBrandInfo;
import com.alvinor.wifi.probuffer.charge.MBCarBrand.MsgCarBrandList;
import com.alvinor.wifi.probuffer.charge.MBSystemInfo.MsgSystemInfo;
import com.alvinor.wifi.probuffer.charge.MBSystemInfo.MsgSystemList;
import com.alvinor.wifi.probuffer.charge.MBUserInfo.MsgUserInfo;
import com.alvinor.wifi.probuffer.charge.MEABCInfo.MsgABCInfo;
import com.alvinor.wifi.probuffer.charge.MEAds.MsgAdsInfo;
import com.alvinor.wifi.probuffer.charge.MEAds.MsgAdsList;
import com.alvinor.wifi.probuffer.charge.MECharge.MsgCharge;
import com.alvinor.wifi.probuffer.charge.MEHotSearch.MsgHotSearch;
import com.alvinor.wifi.probuffer.charge.MERecharge.MsgRecharge;
import com.alvinor.wifi.probuffer.charge.MEUserCars.MsgUserCarsInfo;
import com.alvinor.wifi.probuffer.charge.MEUserCars.MsgUserCarsList;
import com.alvinor.wifi.version.protobuf.AppVersion.Msg_App_Version;
import com.draderel.chargepile.server.ServerStubGroup.MsgStubGroupInfo;
import com.draderel.chargepile.server.ServerStubGroup.MsgStubGroupList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mdx.mobile.http.Wire;
import com.mdx.mobile.utils.verify.Md5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wjwl.ald.data.SoftUpdate.Msg_SoftUpdate;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ChargeServer implements HttpHandler {
	public static final String DATA = "stubs/com/draderel/chargepile/server/server-data.json";
	/** Error codes: FAIL shows the message; RELOGIN makes the app sign out; ABC_CANCEL is silent. */
	public static final int FAIL = 1, RELOGIN = 110, ABC_CANCEL = 200;
	private static final long HOUR = 3600000L, WEEK = 7 * 24 * HOUR;

	private final HttpServer http;
	private final JsonObject data;
	private int minVersion, latestVersion;
	private long seq = 1000;
	private String base = "";
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, String> codes = new HashMap<String, String>(); // phone -> code
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>(); // recharges
	private final Map<String, Order> washes = new LinkedHashMap<String, Order>(); // car-wash orders
	private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	private final Map<String, String> comments = new HashMap<String, String>(); // order id -> text

	private static class User {
		String id, phone, verify = "", loginPwd = "", payPwd = "", nickName, email = "", defaultCar = "";
		BigDecimal amount = BigDecimal.ZERO, recharged = BigDecimal.ZERO;
		byte[] avatar;
		int avatarVersion;
		final List<MsgUserCarsInfo> cars = new ArrayList<MsgUserCarsInfo>();
		final Set<String> favorites = new LinkedHashSet<String>();
	}

	/** A recharge (price paid, reach credited) or a car-wash order (abc once the ABC query saw it). */
	private static class Order {
		String id, userId;
		BigDecimal price, reach;
		boolean paid, abc;
		long time = System.currentTimeMillis();
	}

	/** status "0" charging, "9" finished (battery full or balance used up), "-1" stopped. */
	private static class Session {
		String id, userId, pile, station, status = "0";
		int type;
		double kw;
		BigDecimal price;
		long start, end;
	}

	private static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static void main(String[] args) throws IOException {
		ChargeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787, args.length > 1 ? args[1] : null);
		System.out.println("[stub server] listening on http://127.0.0.1:" + s.port());
	}

	/** Starts serving on 127.0.0.1:port (0 picks a free port) with the given or the default data file. */
	public static ChargeServer start(int port, String dataFile) throws IOException {
		return new ChargeServer(port, dataFile == null ? DATA : dataFile);
	}

	private ChargeServer(int port, String dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		minVersion = data.getAsJsonObject("version").get("min").getAsInt();
		latestVersion = data.getAsJsonObject("version").get("latest").getAsInt();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The code waiting for this phone, or null. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	/** A version below min must update (errorCode 1); below latest may update (4); else 0. */
	public synchronized void setVersions(int min, int latest) {
		minVersion = min;
		latestVersion = latest;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			// The app's base address is http://host/storm/, to which it adds paths with or without a
			// leading "/": that segment is dropped and the slashes folded.
			String path = ex.getRequestURI().getPath().replaceFirst("^/storm(?=/)", "").replaceAll("/{2,}", "/");
			byte[] body = ex.getRequestBody().readAllBytes();
			String host = ex.getRequestHeaders().getFirst("Host");
			base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
			if (path.startsWith(Wire.PATH)) {
				Message reply = null;
				int error = 0;
				String msg = "";
				try {
					reply = call(path.substring(Wire.PATH.length()), Wire.decode(new String(body, StandardCharsets.UTF_8)));
				} catch (Fail f) {
					error = f.code;
					msg = f.getMessage();
				}
				ex.getResponseHeaders().set(Wire.ERROR, String.valueOf(error));
				ex.getResponseHeaders().set(Wire.MESSAGE, Wire.escape(msg));
				if (reply != null) {
					// Station lists are built from the server's own copy of their format; the app reads them as MEStubGroup's.
					ex.getResponseHeaders().set(Wire.REPLY, reply.getClass().getName()
							.replace(ServerStubGroup.class.getName(), "com.alvinor.wifi.probuffer.charge.MEStubGroup"));
				}
				send(ex, "application/octet-stream", reply == null ? new byte[0] : reply.toByteArray());
			} else if (path.endsWith("/telematics/v3/weather")) {
				send(ex, "application/json; charset=utf-8", weather(query(ex).get("location")).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/avatar/") && users.containsKey(name(path))) {
				send(ex, "image/jpeg", users.get(name(path)).avatar);
			} else if (path.startsWith("/img/")) {
				send(ex, "image/png", png(path));
			} else {
				send(ex, "text/html; charset=utf-8", page(path, query(ex)).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes == null || bytes.length == 0 ? -1 : bytes.length);
		if (bytes != null && bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
		}
	}

	private Message call(String method, Map<String, String> p) {
		switch (method) {
		case "MBAppVersoin": return appVersion(p);
		case "L100022": return softUpdate(p);
		case "MESystemInfo": return systemInfo();
		case "MEAddress": return cities();
		case "MEAdsList": return ads(p);
		case "MEHotSearch": return hotWords(p);
		case "MEStubGroupList": return stations(p);
		case "MECarBrand": return carBrands(p);
		case "MBSMSGetPwd": return sendCode(p);
		case "MEUserLogin": return codeLogin(p);
		case "MBUserLogin": return passwordLogin(p);
		case "MEUserInfo":
		case "MBUserInfo": return info(account(p));
		case "MEUserModify": return modify(p);
		case "MEModifyPayPasseord": return payPassword(p);
		case "MEForgetPwd": return forgetPayPassword(p);
		case "MEUserCharge": return recharge(p);
		case "MEPayOrderUpdate": return rechargePaid(p);
		case "MXPayOrderUpdate": return washPaid(p);
		case "MXABCStatus": return abcStatus(p);
		case "MXABCQueryOrder": return abcQuery(p);
		case "MEUserCars": return cars(login(p));
		case "MEUserCarsAddOrUpdate": return saveCar(p);
		case "MXUserCarsDefault": return defaultCar(p);
		case "MEFavoritesAdd":
		case "MEFavoritesRemove": return favorite(p, method.endsWith("Add"));
		case "MEUserFeedbackAdd": return addFeedback(p);
		case "MEUserComment": return comment(p);
		case "MEChargeValidatePwd": return startCharge(p);
		case "MEUserCarChargeDetail": return charge(session(login(p), s(p, "id")));
		case "MEUserCarChargeStop": return stopCharge(p);
		default: throw new Fail(FAIL, "未知的接口：" + method);
		}
	}

	// ---- reference data ----

	private Message appVersion(Map<String, String> p) {
		int v = number(s(p, "version"));
		JsonObject o = data.getAsJsonObject("version");
		return Msg_App_Version.newBuilder().setErrorCode(v < minVersion ? 1 : v < latestVersion ? 4 : 0)
				.setAppid(s(p, "appid")).setName(str(o, "name")).setVersion(String.valueOf(latestVersion))
				.setUpdateUrl(url(str(o, "updateUrl"))).setInfo(str(o, "info")).build();
	}

	private Message softUpdate(Map<String, String> p) {
		JsonObject o = data.getAsJsonObject("version");
		Msg_SoftUpdate.Builder b = Msg_SoftUpdate.newBuilder();
		if (number(s(p, "appversion")) >= latestVersion) {
			return b.setErrorcode(0).build();
		}
		return b.setErrorcode(1).addUpdate(Msg_SoftUpdate.Msg_update.newBuilder().setAppid("chargepile")
				.setAppname(str(o, "name")).setPkgname(s(p, "pkgname").replace("'", ""))
				.setAppversion(String.valueOf(latestVersion)).setDownloadadd(str(o, "updateUrl")).setIocadd("")).build();
	}

	private Message systemInfo() {
		MsgSystemList.Builder b = MsgSystemList.newBuilder();
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("system").entrySet()) {
			JsonElement v = e.getValue();
			b.addList(MsgSystemInfo.newBuilder().setName(e.getKey()).setValue(v.isJsonPrimitive() ? v.getAsString() : v.toString()));
		}
		return b.build();
	}

	private Message cities() {
		MsgAddressList.Builder b = MsgAddressList.newBuilder();
		for (JsonObject o : list("cities")) {
			b.addAddress(MsgAddress.newBuilder().setId(str(o, "id")).setName(str(o, "name")));
		}
		return b.build();
	}

	private Message ads(Map<String, String> p) {
		MsgAdsList.Builder b = MsgAdsList.newBuilder();
		for (JsonObject o : list("ads")) {
			if ((str(o, "city").isEmpty() || str(o, "city").equals(s(p, "city"))) && !str(o, "notCity").equals(s(p, "city"))) {
				b.addList(MsgAdsInfo.newBuilder().setId(str(o, "id")).setImg(url(str(o, "img")))
						.setRefType(o.get("refType").getAsInt()).setRefId(str(o, "refId")));
			}
		}
		return b.build();
	}

	private Message hotWords(Map<String, String> p) {
		JsonObject words = data.getAsJsonObject("hotWords");
		MsgHotSearch.Builder b = MsgHotSearch.newBuilder();
		for (JsonElement e : words.getAsJsonArray(words.has(s(p, "city")) ? s(p, "city") : "")) {
			b.addList(e.getAsString());
		}
		return b.build();
	}

	/**
	 * Stations of the city (when given), of type ("" all, "1" all but the own type "0", else that
	 * type), matching key or abbr in name or address, or the user's favourites (isFavorites=1); sorted
	 * by distance from lat/lng when given, and paged by currentPageNo/pageLength when both are given.
	 */
	private Message stations(Map<String, String> p) {
		User u = user(p);
		String city = s(p, "city"), type = s(p, "type"), key = s(p, "key").isEmpty() ? s(p, "abbr") : s(p, "key");
		final double lat = decimal(s(p, "lat")), lng = decimal(s(p, "lng"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject o : list("stations")) {
			String t = str(o, "type");
			if ((city.isEmpty() || city.equals(str(o, "city")))
					&& (type.isEmpty() || (type.equals("1") ? !t.equals("0") : type.equals(t)))
					&& (key.isEmpty() || str(o, "name").contains(key) || str(o, "address").contains(key))
					&& (!"1".equals(s(p, "isFavorites")) || u != null && u.favorites.contains(str(o, "id")))) {
				found.add(o);
			}
		}
		boolean located = !Double.isNaN(lat) && !Double.isNaN(lng);
		if (located) {
			found.sort(Comparator.comparingDouble(o -> meters(lat, lng, o)));
		}
		int page = number(s(p, "currentPageNo")), size = number(s(p, "pageLength"));
		if (page > 0 && size > 0) {
			found = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
		}
		MsgStubGroupList.Builder b = MsgStubGroupList.newBuilder();
		for (JsonObject o : found) {
			double m = located ? meters(lat, lng, o) : Double.NaN;
			int ac = 0, dc = 0;
			for (JsonElement e : o.getAsJsonArray("piles")) {
				if (e.getAsJsonObject().get("type").getAsInt() == 0) {
					ac++;
				} else {
					dc++;
				}
			}
			double bdLat = Double.parseDouble(str(o, "lat")), bdLng = Double.parseDouble(str(o, "lng"));
			double x = bdLng - 0.0065, y = bdLat - 0.006, xPi = Math.PI * 3000 / 180; // BD-09 to GCJ-02
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi), th = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
			b.addList(MsgStubGroupInfo.newBuilder().setId(str(o, "id")).setCity(cityName(str(o, "city")))
					.setImg(url("/img/station/" + str(o, "id") + ".png")).setName(str(o, "name")).setAddress(str(o, "address"))
					.setGisBd09Lat(str(o, "lat")).setGisBd09Lng(str(o, "lng"))
					.setGisGcj02Lat(o.has("noGcj02") ? "" : fmt("%.6f", z * Math.sin(th)))
					.setGisGcj02Lng(o.has("noGcj02") ? "" : fmt("%.6f", z * Math.cos(th)))
					.setStubAcCnt(ac).setStubDcCnt(dc).setMoney(str(o, "price"))
					.setDistance(Double.isNaN(m) ? "" : m < 1000 ? fmt("%.0fm", m) : fmt("%.1fkm", m / 1000))
					.setStubGroupInfoUrl("/stubGroupDetail.do?id=" + str(o, "id"))
					.setIsFavorites(u != null && u.favorites.contains(str(o, "id")) ? 1 : 0).setTel(str(o, "tel")).setType(str(o, "type")));
		}
		return b.build();
	}

	/** id "" gives the power types, a power type's id its brands, a brand's id its models. */
	private Message carBrands(Map<String, String> p) {
		JsonArray level = brands(data.getAsJsonArray("carBrands"), s(p, "id"));
		MsgCarBrandList.Builder b = MsgCarBrandList.newBuilder();
		for (JsonElement e : level == null ? new JsonArray() : level) {
			b.addList(MsgCarBrandInfo.newBuilder().setId(str(e.getAsJsonObject(), "id")).setName(str(e.getAsJsonObject(), "name")));
		}
		return b.build();
	}

	private static JsonArray brands(JsonArray level, String id) {
		if (id.isEmpty()) {
			return level;
		}
		for (JsonElement e : level) {
			JsonArray children = e.getAsJsonObject().getAsJsonArray("children");
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return children;
			}
			JsonArray found = children == null ? null : brands(children, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// ---- users ----

	private Message sendCode(Map<String, String> p) {
		String phone = s(p, "phone");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail(FAIL, "请输入正确的手机号");
		}
		if ("2".equals(s(p, "type")) && byPhone(phone) == null) {
			throw new Fail(FAIL, "该手机号尚未注册");
		}
		String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
		codes.put(phone, code);
		System.out.println("[stub server] SMS to " + phone + ": " + code);
		return null;
	}

	/** True (and the code used up) when hash is the MD5 of the code waiting for phone. */
	private boolean takeCode(String phone, String hash) {
		String code = codes.get(phone);
		if (code == null || !Md5.md5(code).equalsIgnoreCase(hash)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** Sign-in by SMS code; a new phone becomes a new user. */
	private Message codeLogin(Map<String, String> p) {
		String phone = s(p, "phone");
		if (!takeCode(phone, s(p, "password"))) {
			throw new Fail(FAIL, "验证码错误");
		}
		return info(signIn(phone));
	}

	/** Sign-in by password; the password sent by SMS (registration) also signs in and becomes it. */
	private Message passwordLogin(Map<String, String> p) {
		String phone = s(p, "phone"), hash = s(p, "password");
		User u = byPhone(phone);
		if (u != null && !u.loginPwd.isEmpty() && u.loginPwd.equalsIgnoreCase(hash)) {
			return info(signIn(phone));
		}
		if (!takeCode(phone, hash)) {
			throw new Fail(FAIL, "手机号或密码错误");
		}
		u = signIn(phone);
		u.loginPwd = hash;
		return info(u);
	}

	private User signIn(String phone) {
		User u = byPhone(phone);
		if (u == null) {
			u = new User();
			u.id = next();
			u.phone = phone;
			u.nickName = "用户" + phone.substring(phone.length() - 4);
			users.put(u.id, u);
		}
		u.verify = UUID.randomUUID().toString().replace("-", "");
		return u;
	}

	private Message modify(Map<String, String> p) {
		MsgUserInfo m;
		try {
			byte[] bytes = Wire.bytes(p);
			m = MsgUserInfo.parseFrom(bytes == null ? new byte[0] : bytes);
		} catch (InvalidProtocolBufferException e) {
			throw new Fail(FAIL, "请求数据错误");
		}
		User u = users.get(m.getId());
		if (u == null || u.verify.isEmpty() || !u.verify.equals(m.getVerify())) {
			throw new Fail(RELOGIN, "登录信息失效，请重新登录");
		}
		if (m.hasNickName()) {
			u.nickName = m.getNickName();
		}
		if (m.hasEmail()) {
			u.email = m.getEmail();
		}
		if (!m.getHeadImgByte().isEmpty()) {
			u.avatar = m.getHeadImgByte().toByteArray();
			u.avatarVersion++;
		}
		return info(u);
	}

	/** type 0 sets the first pay password of user id; type 1 changes it, given the old one. */
	private Message payPassword(Map<String, String> p) {
		String hash = s(p, "payPassword");
		User u;
		if ("1".equals(s(p, "type"))) {
			u = login(p);
			if (!u.payPwd.equalsIgnoreCase(s(p, "payPasswordOld"))) {
				throw new Fail(FAIL, "原支付密码错误");
			}
		} else {
			u = users.get(s(p, "id"));
			if (u == null) {
				throw new Fail(FAIL, "用户不存在");
			}
			if (!u.payPwd.isEmpty()) {
				throw new Fail(FAIL, "支付密码已设置");
			}
		}
		if (hash.isEmpty()) {
			throw new Fail(FAIL, "请输入支付密码");
		}
		u.payPwd = hash;
		return info(u);
	}

	private Message forgetPayPassword(Map<String, String> p) {
		User u = byPhone(s(p, "phone"));
		if (u == null || !takeCode(u.phone, s(p, "payPassowrdSalt"))) {
			throw new Fail(FAIL, "验证码错误");
		}
		if (s(p, "newpayPassword").isEmpty()) {
			throw new Fail(FAIL, "请输入新支付密码");
		}
		u.payPwd = s(p, "newpayPassword");
		return null;
	}

	private MsgUserInfo info(User u) {
		JsonObject level = null;
		for (JsonObject o : list("levels")) {
			if (u.recharged.compareTo(o.get("from").getAsBigDecimal()) >= 0) {
				level = o;
			}
		}
		return MsgUserInfo.newBuilder().setId(u.id).setAccount(u.phone).setVerify(u.verify)
				.setHeadImg(u.avatar == null ? "" : url("/img/avatar/" + u.id + "?v=" + u.avatarVersion))
				.setAmount(money(u.amount)).setPayPassword(u.payPwd).setNickName(u.nickName).setEmail(u.email)
				.setLvName(level == null ? "" : str(level, "name")).setIcon(level == null ? "" : url(str(level, "icon"))).build();
	}

	// ---- money ----

	private Message recharge(Map<String, String> p) {
		User u = login(p);
		Order o = new Order();
		o.price = amount(s(p, "price"));
		o.reach = s(p, "reachMoney").isEmpty() ? o.price : amount(s(p, "reachMoney"));
		if (o.price == null || o.reach == null || o.price.signum() <= 0) {
			throw new Fail(FAIL, "充值金额错误");
		}
		o.id = next();
		o.userId = u.id;
		orders.put(o.id, o);
		String price = money(o.price);
		// The Alipay order string carries only the order number, subject and fee, without the
		// partner, seller, notify address and signature that Alipay requires of a real order. The
		// WeChat parameters use the fixed ids "stub" and a hash of id and price in place of a real
		// signature. Neither payment service would accept either one; only the PayTask of these
		// stubs takes them.
		return MsgRecharge.newBuilder().setId(o.id).setPrice(price)
				.setAli("out_trade_no=\"" + o.id + "\"&subject=\"充值\"&total_fee=\"" + price + "\"").setTradeNo("TN" + o.id)
				.setWeixinParam("[{\"appid\":\"stub\",\"partnerid\":\"stub\",\"prepayid\":\"WX" + o.id + "\",\"noncestr\":\""
						+ UUID.randomUUID().toString().replace("-", "") + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000
						+ "\",\"paySign\":\"" + Md5.md5(o.id + price) + "\"}]").build();
	}

	/** tradeStatus 9 (paid) credits the order's reach money once. */
	private Message rechargePaid(Map<String, String> p) {
		User u = login(p);
		Order o = orders.get(s(p, "orderId"));
		if (o == null || !o.userId.equals(u.id)) {
			throw new Fail(FAIL, "订单不存在");
		}
		if ("9".equals(s(p, "tradeStatus")) && !o.paid) {
			o.paid = true;
			u.amount = u.amount.add(o.reach);
			u.recharged = u.recharged.add(o.price);
		}
		return null;
	}

	private Message washPaid(Map<String, String> p) {
		User u = login(p);
		String id = s(p, "orderId");
		if (id.isEmpty()) {
			throw new Fail(FAIL, "订单不存在");
		}
		if ("9".equals(s(p, "tradeStatus")) && !washes.containsKey(id)) {
			Order o = new Order();
			o.id = id;
			o.userId = u.id;
			o.paid = true;
			washes.put(id, o);
		}
		return null;
	}

	/** The ABC offer: on or off, where, how many uses are left, and the signed-in user's next date. */
	private Message abcStatus(Map<String, String> p) {
		User u = user(p);
		JsonObject abc = data.getAsJsonObject("abc");
		int left = abc.get("count").getAsInt();
		long last = 0;
		for (Order o : washes.values()) {
			if (o.abc) {
				left--;
				last = u != null && o.userId.equals(u.id) ? Math.max(last, o.time) : last;
			}
		}
		String next = System.currentTimeMillis() - last < WEEK ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(last + WEEK)) : "";
		return MsgABCInfo.newBuilder().setAbcSwitch(abc.get("switch").getAsInt()).setLimitAddress(str(abc, "limitAddress"))
				.setSurplusCount(Math.max(0, left)).setNextUseDate(next).build();
	}

	/** 0 once the order is paid (it then counts as an ABC use); else 200, the silent "cancelled". */
	private Message abcQuery(Map<String, String> p) {
		Order o = washes.get(s(p, "orderNo"));
		if (o == null || !o.paid) {
			throw new Fail(ABC_CANCEL, "交易取消");
		}
		o.abc = true;
		return null;
	}

	// ---- cars, favourites, feedback, comments ----

	/** The user's cars, the default one first. */
	private Message cars(User u) {
		MsgUserCarsList.Builder b = MsgUserCarsList.newBuilder();
		for (MsgUserCarsInfo c : u.cars) {
			if (c.getId().equals(u.defaultCar)) {
				b.addList(0, c);
			} else {
				b.addList(c);
			}
		}
		return b.build();
	}

	private Message saveCar(Map<String, String> p) {
		User u = login(p);
		String id = s(p, "id");
		if (s(p, "licencePlate").length() < 3 || s(p, "brand").isEmpty()) {
			throw new Fail(FAIL, "请填写完整的车辆信息");
		}
		MsgUserCarsInfo car = MsgUserCarsInfo.newBuilder().setId(id.isEmpty() ? next() : id).setBrandId(s(p, "brandId"))
				.setName(s(p, "brand")).setLicencePlate(s(p, "licencePlate")).build();
		int i = car(u, id);
		if (!id.isEmpty() && i < 0) {
			throw new Fail(FAIL, "车辆不存在");
		}
		if (i < 0) {
			u.cars.add(car);
		} else {
			u.cars.set(i, car);
		}
		if (u.defaultCar.isEmpty()) {
			u.defaultCar = car.getId();
		}
		return null;
	}

	private Message defaultCar(Map<String, String> p) {
		User u = login(p);
		if (car(u, s(p, "id")) < 0) {
			throw new Fail(FAIL, "车辆不存在");
		}
		u.defaultCar = s(p, "id");
		return null;
	}

	private static int car(User u, String id) {
		for (int i = 0; i < u.cars.size(); i++) {
			if (u.cars.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private Message favorite(Map<String, String> p, boolean add) {
		User u = login(p);
		String id = s(p, "stubId");
		if (add && station(id) == null) {
			throw new Fail(FAIL, "充电站不存在");
		}
		if (add) {
			u.favorites.add(id);
		} else {
			u.favorites.remove(id);
		}
		return null;
	}

	private Message addFeedback(Map<String, String> p) {
		if (s(p, "info").isEmpty()) {
			throw new Fail(FAIL, "反馈内容不能为空");
		}
		System.out.println("[stub server] feedback from " + s(p, "account") + ": " + s(p, "info"));
		return null;
	}

	/** The rating of one of the user's charging sessions or car-wash orders. */
	private Message comment(Map<String, String> p) {
		User u = login(p);
		String id = s(p, "orderId");
		Order wash = washes.get(id);
		if ((session(u, id) == null || id.isEmpty()) && (wash == null || !wash.userId.equals(u.id))) {
			throw new Fail(FAIL, "订单不存在");
		}
		if (s(p, "content").isEmpty()) {
			throw new Fail(FAIL, "评价内容不能为空");
		}
		comments.put(id, s(p, "content"));
		return null;
	}

	// ---- charging ----

	private Message startCharge(Map<String, String> p) {
		User u = login(p);
		if (u.payPwd.isEmpty()) {
			throw new Fail(FAIL, "请先设置支付密码");
		}
		if (!u.payPwd.equalsIgnoreCase(s(p, "payPwd"))) {
			throw new Fail(FAIL, "支付密码错误");
		}
		JsonObject pile = null, station = null;
		for (JsonObject o : list("stations")) {
			for (JsonElement e : o.getAsJsonArray("piles")) {
				if (str(e.getAsJsonObject(), "id").equals(s(p, "stubId"))) {
					pile = e.getAsJsonObject();
					station = o;
				}
			}
		}
		if (pile == null) {
			throw new Fail(FAIL, "充电桩不存在");
		}
		if (session(u, "") != null) {
			throw new Fail(FAIL, "您有正在进行的充电");
		}
		if (busy(str(pile, "id"))) {
			throw new Fail(FAIL, "该充电桩正在使用中");
		}
		if (u.amount.signum() <= 0) {
			throw new Fail(FAIL, "余额不足，请先充值");
		}
		Session s = new Session();
		s.id = next();
		s.userId = u.id;
		s.pile = str(pile, "id");
		s.station = str(station, "id");
		s.type = pile.get("type").getAsInt();
		s.kw = pile.get("kw").getAsDouble();
		s.price = new BigDecimal(str(station, "price"));
		s.start = System.currentTimeMillis();
		sessions.put(s.id, s);
		return charge(s);
	}

	private Message stopCharge(Map<String, String> p) {
		Session s = session(login(p), s(p, "id"));
		if (s == null) {
			throw new Fail(FAIL, "充电记录不存在");
		}
		tick(s, System.currentTimeMillis());
		if (s.status.equals("0")) {
			end(s, "-1", System.currentTimeMillis());
		}
		return charge(s);
	}

	/** The user's session of that id, or with id "" the one now charging; null when none. */
	private Session session(User u, String id) {
		for (Session s : sessions.values()) {
			tick(s, System.currentTimeMillis());
			if (s.userId.equals(u.id) && (id.isEmpty() ? s.status.equals("0") : s.id.equals(id))) {
				return s;
			}
		}
		return null;
	}

	/** True while a session charges at the pile. */
	private boolean busy(String pile) {
		for (Session s : sessions.values()) {
			tick(s, System.currentTimeMillis());
			if (s.status.equals("0") && s.pile.equals(pile)) {
				return true;
			}
		}
		return false;
	}

	/** Ends a running session at the moment its battery got full or its money reached the balance. */
	private void tick(Session s, long now) {
		if (!s.status.equals("0")) {
			return;
		}
		JsonObject battery = data.getAsJsonObject("battery");
		double full = battery.get("capacity").getAsDouble() * (100 - battery.get("startPercent").getAsDouble()) / 100 / s.kw;
		double affordable = users.get(s.userId).amount.doubleValue() / (s.kw * s.price.doubleValue());
		long until = s.start + (long) (Math.min(full, affordable) * HOUR);
		if (now >= until) {
			end(s, "9", until);
		}
	}

	private void end(Session s, String status, long at) {
		s.status = status;
		s.end = at;
		User u = users.get(s.userId);
		u.amount = u.amount.subtract(cost(s, at)).max(BigDecimal.ZERO);
	}

	private static double energy(Session s, long now) {
		return s.kw * ((s.status.equals("0") ? now : s.end) - s.start) / HOUR;
	}

	private static BigDecimal cost(Session s, long now) {
		return s.price.multiply(BigDecimal.valueOf(energy(s, now))).setScale(2, RoundingMode.HALF_UP);
	}

	private MsgCharge charge(Session s) {
		if (s == null) {
			return MsgCharge.newBuilder().setStatus("-1").build();
		}
		long now = System.currentTimeMillis();
		tick(s, now);
		boolean on = s.status.equals("0");
		JsonObject battery = data.getAsJsonObject("battery");
		double kwh = energy(s, now), volts = s.type == 0 ? 220 : 380;
		double percent = Math.min(100, battery.get("startPercent").getAsDouble() + kwh * 100 / battery.get("capacity").getAsDouble());
		return MsgCharge.newBuilder().setId(s.id).setUrl("/chargeNotice.do?id=" + s.id).setStatus(s.status).setStubType(s.type)
				.setStartTime(String.valueOf(s.start)).setSysTime(String.valueOf(on ? now : s.end)).setStubPrice(money(cost(s, now)))
				.setChargePercent(String.valueOf((int) percent)).setStubKw(fmt("%.0f", s.kw))
				.setOutV(on ? fmt("%.1f", volts) : "0.0").setOutA(on ? fmt("%.1f", s.kw * 1000 / volts) : "0.0")
				.setElectricAmount(fmt("%.2f", kwh)).build();
	}

	// ---- pages, images, weather ----

	private String page(String path, Map<String, String> q) {
		JsonObject pages = data.getAsJsonObject("pages");
		String title = pages.has(path) ? str(pages, path) : path;
		StringBuilder body = new StringBuilder();
		JsonObject st = station(q.get("id"));
		Session session = sessions.get(q.get("orderId"));
		User u = users.get(q.get("accountId"));
		if (path.equals("/stubGroupDetail.do") && st != null) {
			title = str(st, "name");
			body.append(line(str(st, "address"))).append(line("电话：" + str(st, "tel"))).append(line("电价：" + str(st, "price") + "元/度"));
			for (JsonElement e : st.getAsJsonArray("piles")) {
				JsonObject pile = e.getAsJsonObject();
				body.append(line("桩 " + str(pile, "id") + (pile.get("type").getAsInt() == 0 ? " 交流 " : " 直流 ")
						+ str(pile, "kw") + "kW " + (busy(str(pile, "id")) ? "使用中" : "空闲")));
			}
		} else if (path.equals("/tocomment.do") && session != null) {
			title = "评价 " + str(station(session.station), "name");
			body.append(line(comments.containsKey(session.id) ? "已评价：" + comments.get(session.id) : "请为本次充电评价"));
		} else if (path.equals("/totradeList.do") && u != null) {
			for (Order o : orders.values()) {
				if (o.userId.equals(u.id) && o.paid) {
					body.append(line("充值 订单" + o.id + " +" + money(o.reach) + "元"));
				}
			}
			for (Session s : sessions.values()) {
				if (s.userId.equals(u.id) && !s.status.equals("0")) {
					body.append(line("充电 订单" + s.id + " " + str(station(s.station), "name") + " -" + money(cost(s, s.end)) + "元"));
				}
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>"
				+ html(title) + "</h3>" + body + "</body></html>";
	}

	private static String line(String text) {
		return "<p>" + html(text) + "</p>";
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A plain 160x90 picture whose colour follows the path. */
	private static byte[] png(String path) throws IOException {
		// Every picture asked for under /img/, except a stored avatar, is drawn here as one solid
		// colour block, the colour being the low 24 bits of the path's hash. A real server would
		// send the stored photo or icon of that station, ad or level.
		BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, 160, 90);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Today's weather of the city, in the shape ActIndex reads. */
	private String weather(String city) {
		// Only one day is returned, with a date and a weather text taken from the data file.
		// Baidu's weather service answers with several days, each also carrying temperature, wind
		// and picture links, plus index and air data that this reply omits.
		JsonObject w = data.getAsJsonObject("weather");
		city = city == null ? "" : city;
		LocalDate today = LocalDate.now();
		JsonObject day = new JsonObject();
		day.addProperty("date", "周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1) + " "
				+ today.format(DateTimeFormatter.ofPattern("MM月dd日")));
		day.addProperty("weather", str(w, w.has(city) ? city : ""));
		JsonArray days = new JsonArray();
		days.add(day);
		JsonObject result = new JsonObject();
		result.addProperty("currentCity", city);
		result.add("weather_data", days);
		JsonArray results = new JsonArray();
		results.add(result);
		JsonObject o = new JsonObject();
		o.addProperty("error", 0);
		o.addProperty("status", "success");
		o.addProperty("date", today.toString());
		o.add("results", results);
		return o.toString();
	}

	// ---- helpers ----

	private User user(Map<String, String> p) {
		User u = users.get(s(p, "userid"));
		return u != null && !u.verify.isEmpty() && u.verify.equals(s(p, "verify")) ? u : null;
	}

	private User login(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			throw new Fail(RELOGIN, "登录信息失效，请重新登录");
		}
		return u;
	}

	/** The signed-in user, or the one whose id or phone is accountId, with the same verify. */
	private User account(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			u = users.containsKey(s(p, "accountId")) ? users.get(s(p, "accountId")) : byPhone(s(p, "accountId"));
			if (u == null || u.verify.isEmpty() || !u.verify.equals(s(p, "verify"))) {
				throw new Fail(RELOGIN, "登录信息失效，请重新登录");
			}
		}
		return u;
	}

	private User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private JsonObject station(String id) {
		for (JsonObject o : list("stations")) {
			if (str(o, "id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private String cityName(String id) {
		for (JsonObject o : list("cities")) {
			if (str(o, "id").equals(id)) {
				return str(o, "name");
			}
		}
		return "";
	}

	private List<JsonObject> list(String key) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(key)) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	private static String str(JsonObject o, String key) {
		return o == null || !o.has(key) ? "" : o.get(key).getAsString();
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private String url(String path) {
		return path.startsWith("/") ? base + path : path;
	}

	private static String name(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static Map<String, String> query(HttpExchange ex) {
		return Wire.decode(ex.getRequestURI().getRawQuery());
	}

	private String next() {
		return String.valueOf(++seq);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double decimal(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String money(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String fmt(String format, double d) {
		return String.format(Locale.ROOT, format, d);
	}

	/** Great-circle distance in metres from lat/lng to the station's coordinates. */
	private static double meters(double lat, double lng, JsonObject o) {
		double la = Math.toRadians(Double.parseDouble(str(o, "lat"))), lb = Math.toRadians(lat);
		double dl = Math.toRadians(Double.parseDouble(str(o, "lng")) - lng);
		double h = Math.pow(Math.sin((la - lb) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
