/*
 * Stand-in for the SDK's portal server (the game's account and pay server, which can't be had
 * here): a plain HTTP server on loopback keeping accounts, devices, codes and orders in memory.
 * Every request is one JSON object whose "cmd" names the command; every answer carries "result"
 * (0 = success) and "tips". Verification codes and found account names are "sent" by printing
 * them. Pay orders always stay unpaid: it is a billing stand-in.
 * Run alone: mvn -B compile exec:java -Dexec.mainClass=stub.portal.PortalServer [-Dexec.args=PORT]
 */
package stub.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * handle reads the whole body and runs answer under the server's own lock, which Portal.code also
 * takes, so the in-memory maps change one request at a time. A body that isn't JSON, or lacks a
 * key the command reads with getString, gets result 1. Each command but activate needs a non-empty
 * uid, else result 2. Device uids, account uuids and order ids share one counter: a fresh server
 * answers activate with D1, and a first directlogin then makes A2. Logins and account changes
 * answer through withAccount, whose sign is the MD5 hex of the uuid, the timestamp in seconds and
 * the game key. record keeps a device's names newest first without repeats, and link and
 * resetpassword use up a code only when their earlier checks pass.
 */
public class PortalServer implements HttpHandler {
	static class Account {
		String uuid, username, password, accountType, sourceid = "0", bound = "", nickname;
	}

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private int serial;
	final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, String> quickAccounts = new HashMap<String, String>(); // device uid -> uuid
	final Map<String, String> thirdAccounts = new HashMap<String, String>(); // source:id -> uuid
	final Map<String, List<String>> records = new HashMap<String, List<String>>(); // device uid -> names
	final Map<String, String> codes = new HashMap<String, String>(); // email/phone -> code
	final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

	public PortalServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + port() + "/gamesdk/portal01";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		PortalServer portal = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("portal stand-in at " + portal.getUrl() + " (start the SDK with -Dflsdk.portal.url=" + portal.getUrl() + ")");
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			JSONObject answer;
			try {
				synchronized (this) {
					answer = answer(new JSONObject(buf.toString("UTF-8")));
				}
			} catch (JSONException e) {
				answer = error(1, "bad request: " + e.getMessage());
			}
			byte[] out = answer.toString().getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	JSONObject answer(JSONObject req) throws Exception {
		String cmd = req.getString("cmd");
		String uid = req.optString("uid");
		JSONObject ok = new JSONObject().put("result", 0).put("tips", "");
		Account account;
		if ("activate".equals(cmd)) {
			return ok.put("uid", "D" + next());
		}
		if (uid.length() == 0) {
			return error(2, "设备未激活");
		}
		if ("directlogin".equals(cmd)) {
			account = accounts.get(quickAccounts.get(uid));
			if (account == null) {
				account = newAccount(null, null, "2");
				quickAccounts.put(uid, account.uuid);
			}
			return withAccount(ok.put("tips", "登录成功"), account, req);
		} else if ("login".equals(cmd)) {
			account = byName(req.getString("username"));
			if (account == null || !account.password.equals(req.getString("password"))) {
				return error(3, "帐号或密码错误");
			}
			record(uid, account.username);
			return withAccount(ok.put("tips", "登录成功"), account, req);
		} else if ("accountrecords".equals(cmd)) {
			List<String> names = records.get(uid);
			return ok.put("accounts", new JSONArray(names == null ? new ArrayList<String>() : names));
		} else if ("thirdlogin".equals(cmd)) {
			String key = req.getString("sourceid") + ":" + req.getString("uniqueid");
			account = accounts.get(thirdAccounts.get(key));
			if (account == null) {
				account = newAccount(null, null, "3");
				account.sourceid = req.getString("sourceid");
				thirdAccounts.put(key, account.uuid);
			}
			return withAccount(ok.put("tips", "登录成功"), account, req);
		} else if ("register".equals(cmd) || "bind".equals(cmd)) {
			String name = req.getString("username");
			if (byName(name) != null) {
				return error(4, "帐号已存在");
			}
			if ("register".equals(cmd)) {
				account = newAccount(name, req.getString("password"), "1");
			} else {
				account = accounts.get(req.getString("uuid"));
				if (account == null || account.username != null) {
					return error(5, "帐号不能绑定");
				}
				account.username = name;
				account.password = req.getString("password");
				account.accountType = "1";
			}
			record(uid, name);
			return withAccount(ok, account, req);
		} else if ("changepassword".equals(cmd)) {
			account = accounts.get(req.getString("uuid"));
			if (account == null || !req.getString("oldpassword").equals(account.password)) {
				return error(6, "原密码错误");
			}
			account.password = req.getString("newpassword");
			return ok;
		} else if ("sendcode".equals(cmd)) {
			String target = req.getString("target");
			String name = req.optString("username");
			if (name.length() > 0 && (byName(name) == null || !target.equals(byName(name).bound))) {
				return error(7, "帐号没有关联该邮箱/手机");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(target, code);
			System.out.println("[portal] code for " + target + ": " + code);
			return ok;
		} else if ("link".equals(cmd)) {
			account = accounts.get(req.getString("uuid"));
			String target = req.getString("target");
			if (account == null || !req.getString("code").equals(codes.remove(target))) {
				return error(8, "验证码错误");
			}
			account.bound = target;
			return withAccount(ok, account, req);
		} else if ("resetpassword".equals(cmd)) {
			account = byName(req.getString("username"));
			String target = req.getString("target");
			if (account == null || !target.equals(account.bound) || !req.getString("code").equals(codes.remove(target))) {
				return error(8, "验证码错误");
			}
			account.password = req.getString("password");
			return ok;
		} else if ("findaccount".equals(cmd)) {
			List<String> names = new ArrayList<String>();
			for (Account a : accounts.values()) {
				if (a.username != null && a.bound.equals(req.getString("target"))) {
					names.add(a.username);
				}
			}
			if (names.isEmpty()) {
				return error(9, "没有关联该邮箱/手机的帐号");
			}
			System.out.println("[portal] accounts for " + req.getString("target") + ": " + names);
			return ok;
		} else if ("payorder".equals(cmd)) {
			String orderId = "P" + next();
			orders.put(orderId, new JSONObject().put("uuid", req.getString("uuid")).put("amount", req.getInt("amount"))
					.put("cporderid", req.getString("cporderid")).put("status", 0));
			return ok.put("orderid", orderId);
		} else if ("payquery".equals(cmd)) {
			JSONObject order = orders.get(req.getString("orderid"));
			if (order == null) {
				return error(10, "订单不存在");
			}
			return ok.put("status", order.getInt("status"));
		}
		return error(1, "unknown command " + cmd);
	}

	private int next() {
		return ++serial;
	}

	private JSONObject error(int result, String tips) throws JSONException {
		return new JSONObject().put("result", result).put("tips", tips);
	}

	private Account newAccount(String name, String password, String type) {
		Account account = new Account();
		account.uuid = "A" + next();
		account.username = name;
		account.password = password;
		account.accountType = type;
		account.nickname = name != null ? name : "玩家" + account.uuid;
		accounts.put(account.uuid, account);
		return account;
	}

	private Account byName(String name) {
		for (Account a : accounts.values()) {
			if (name.equals(a.username)) {
				return a;
			}
		}
		return null;
	}

	private void record(String uid, String name) {
		List<String> names = records.get(uid);
		if (names == null) {
			names = new ArrayList<String>();
			records.put(uid, names);
		}
		names.remove(name);
		names.add(0, name);
	}

	private JSONObject withAccount(JSONObject ok, Account account, JSONObject req) throws Exception {
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String gameKey = req.has("game") ? req.getJSONObject("game").optString("gamekey") : "";
		StringBuilder sign = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest((account.uuid + timestamp + gameKey).getBytes("UTF-8"))) {
			sign.append(String.format("%02x", b));
		}
		JSONObject json = new JSONObject();
		json.put("uuid", account.uuid);
		json.put("username", account.username == null ? "" : account.username);
		json.put("flnickname", account.nickname);
		json.put("accounttype", account.accountType);
		json.put("sourceid", account.sourceid);
		json.put("stauts", account.username == null ? "2" : "1");
		json.put("accountbound", account.bound);
		json.put("sign", sign.toString());
		json.put("timestamp", timestamp);
		return ok.put("account", json);
	}
}
