/*
 * Builds the JSON body for a web pay order, and gives Gson the nested shape, data with url and
 * orderNum, to fill from the backend's answer.
 */
package com.quanora.model;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/** A web pay order: the request that makes it and the backend's answer. */
public class ChargeOrderInfo {
	/**
	 * A LinkedHashMap keeps keys in insertion order, so the JSON lists them as they are put here;
	 * payAmount goes out as a JSON number, so 6f becomes 6.0.
	 */
	public static String requestToJson(String type, String openId, String regName, float payAmount,
			int zone, String zoneName, String cpinfo, String accessToken) {
		Map<String, Object> request = new LinkedHashMap<>();
		request.put("type", type);
		request.put("openid", openId);
		request.put("regName", regName);
		request.put("amount", payAmount);
		request.put("zone", zone);
		request.put("zoneName", zoneName);
		request.put("cpinfo", cpinfo);
		request.put("accessToken", accessToken);
		return new Gson().toJson(request);
	}

	public static class OrderInfoRespon {
		private Data data;

		public Data getData() { return data; }
	}

	/**
	 * Gson fills these private fields by reflection, so they need no setters; a field absent from
	 * the answer stays null.
	 */
	public static class Data {
		private String url;
		private String orderNum;

		public String getUrl() { return url; }
		public String getOrderNum() { return orderNum; }
	}
}
