/*
 * Answers form posts on loopback with JSON: handle reads the body, parse decodes it into a sorted
 * map, and answer checks appid and compares the sign with QuanoraInterface.sign over the other
 * fields before dispatching on the path, so any RuntimeException becomes code 1001 with its
 * message. Roles, balances and order amounts are shared state, touched only under the synchronized
 * handle and credit, and /pay/page renders an order's stored amount.
 */
package com.quanora.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quanora.sdk.QuanoraInterface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the SDK's backend, which can't be had here: an HTTP server on 127.0.0.1 that answers
 * QuanoraInterface's calls for one app id and key, checking each sign. It keeps the roles it has seen,
 * each player's balance (0 until credit is called) and the amount of each web order it makes, and
 * serves each order's pay page, unpaid. The pay switch is on for the server ids it is started with.
 */
public class QuanoraBackend {
	private final HttpServer server;
	private final String appId;
	private final String appKey;
	private final List<String> switchOn;
	private final Set<String> roles = new HashSet<>();
	private final Map<String, Double> balances = new HashMap<>();
	private final Map<String, String> orders = new HashMap<>();

	public QuanoraBackend(int port, int appId, String appKey, String... switchOnServerIds) throws IOException {
		this.appId = String.valueOf(appId);
		this.appKey = appKey;
		this.switchOn = Arrays.asList(switchOnServerIds);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void credit(String openId, double amount) {
		balances.merge(openId, amount, Double::sum);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body;
		if (path.equals("/pay/page")) {
			String orderNum = exchange.getRequestURI().getQuery().replace("order=", "");
			body = "<html><body>订单 " + orderNum + "，金额 " + orders.get(orderNum) + "，未支付</body></html>";
		} else {
			Map<String, Object> answer = new HashMap<>();
			try {
				answer.put("data", answer(path, parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
				answer.put("code", 0);
			} catch (RuntimeException e) {
				answer.put("code", 1001);
				answer.put("msg", String.valueOf(e.getMessage()));
			}
			body = new Gson().toJson(answer);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (path.equals("/pay/page") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private Map<String, Object> answer(String path, Map<String, String> form) {
		String sign = form.remove("sign");
		if (!appId.equals(form.get("appid")) || !QuanoraInterface.sign(form, appKey).equals(sign)) {
			throw new IllegalArgumentException("签名错误");
		}
		String openId = form.get("openid");
		switch (path) {
		case "/user/info":
			if (form.get("roleId").isEmpty()) {
				return Map.of("flag", 1, "isNew", 0);
			}
			return Map.of("flag", 0, "isNew", roles.add(form.get("serverId") + "/" + form.get("roleId")) ? 1 : 0);
		case "/pay/switch":
			return Map.of("isSwitch", switchOn.contains(form.get("serverId")) ? 1 : 0);
		case "/pay/balance":
			return Map.of("ret", balance(openId) < Double.parseDouble(form.get("amount")) ? -99 : 0);
		case "/pay/pay":
			double rest = balance(openId) - Double.parseDouble(form.get("amount"));
			if (rest < 0) {
				return Map.of("ret", 1004, "msg", "余额不足");
			}
			balances.put(openId, rest);
			return Map.of("ret", 0, "msg", "支付成功，余额 " + rest);
		case "/pay/order":
			String orderNum = "QN" + (orders.size() + 1);
			orders.put(orderNum, JsonParser.parseString(form.get("order")).getAsJsonObject().get("amount").getAsString());
			return Map.of("orderNum", orderNum, "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/page?order=" + orderNum);
		default:
			throw new IllegalArgumentException("未知接口 " + path);
		}
	}

	private double balance(String openId) {
		return balances.getOrDefault(openId, 0.0);
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new TreeMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
