/*
 * Turns each SDK action into a signed form POST. Each public method names the path, the answer
 * class and its own fields. post adds appid and platformCode from QuanoraService, signs every
 * field with the app key and sends the form through AsyTask. The answer is parsed in the callback
 * and passed to the caller's ApiRequestListener, so results arrive asynchronously. QuanoraService
 * must already hold url, appId, platformCode and appKey before any call.
 */
package com.quanora.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanora.global.QuanoraService;
import com.quanora.model.BalanceEntity;
import com.quanora.model.ChargeOrderInfo;
import com.quanora.model.PayEntity;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.SubmitEntity;
import com.quanora.model.UserInfoEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.task.AsyTask;
import com.quanora.task.HttpCallBack;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The backend client: a signed form POST to QUANORA_URL + path. Code 0 answers onSuccess with the
 * call's Respon class; another code, or no answer, onError.
 */
public class QuanoraInterface {

	/**
	 * Eager singleton with no state of its own; calls share only what QuanoraService holds.
	 */
	private static final QuanoraInterface INSTANCE = new QuanoraInterface();

	public static QuanoraInterface get() {
		return INSTANCE;
	}

	public void startUserInfo(SubmitEntity entity, ApiRequestListener listener) {
		YYBUserInfo user = QuanoraService.getInstance().getYybUserInfo();
		// With nobody signed in, the openid field goes out as an empty string instead of failing.
		post("user/info", UserInfoEntity.UserInfoRespon.class, listener, "openid", user == null ? "" : user.getOpenId(),
				"serverId", entity.getServerId(), "roleId", entity.getActorId(), "roleName", entity.getActorName());
	}

	public void startPaySwitch(String openId, String type, String serverId, ApiRequestListener listener) {
		post("pay/switch", PaySwitchEntity.PaySwitchRespon.class, listener, "openid", openId, "type", type,
				"serverId", serverId);
	}

	/**
	 * Sends the same fields as startPay, but to pay/balance, and parses the answer as
	 * BalanceRespon.
	 */
	public void startCheckBalance(YYBPayInfo payInfo, String amount, ApiRequestListener listener) {
		post("pay/balance", BalanceEntity.BalanceRespon.class, listener, payFields(payInfo, amount));
	}

	public void startPay(YYBPayInfo payInfo, String amount, ApiRequestListener listener) {
		post("pay/pay", PayEntity.PayRespon.class, listener, payFields(payInfo, amount));
	}

	public void rechargeOrder(String order, ApiRequestListener listener) {
		post("pay/order", ChargeOrderInfo.OrderInfoRespon.class, listener, "order", order);
	}

	/** MD5 hex of the fields sorted by name, "name=value&" each, then "key=" and the app key. */
	public static String sign(Map<String, String> params, String appKey) {
		// The TreeMap sorts the fields by name whatever the caller's map order: {b=2, a=1} with
		// key k gives "a=1&b=2&key=k", and the MD5 of that text is the signature.
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : new TreeMap<>(params).entrySet()) {
			text.append(field.getKey()).append("=").append(field.getValue()).append("&");
		}
		text.append("key=").append(appKey);
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Signum 1 reads the digest as a positive number, and %032x restores the leading zeros
			// that BigInteger drops, so the result is always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, md5.digest(text.toString().getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			// MD5 is a required algorithm on Java platforms, so this is not expected; the
			// unchecked wrapper spares callers a try block.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Names and values alternate, the layout that post reads two at a time.
	 */
	private static String[] payFields(YYBPayInfo payInfo, String amount) {
		return new String[]{"openid", payInfo.getOpenid(), "openkey", payInfo.getOpenkey(), "pf", payInfo.getPf(),
				"pfkey", payInfo.getPfkey(), "zoneid", payInfo.getZoneid(), "type", payInfo.getType(), "amount", amount};
	}

	private void post(String path, final Class<?> responClass, final ApiRequestListener listener, String... fields) {
		QuanoraService service = QuanoraService.getInstance();
		// Sorted names make the form go out in the same order sign uses; a caller field named
		// appid or platformCode would replace the value put here.
		Map<String, String> params = new TreeMap<>();
		params.put("appid", String.valueOf(service.getAppId()));
		params.put("platformCode", String.valueOf(service.getPlatformCode()));
		// fields must have an even length; a null value becomes "" so the signed text and the sent
		// form agree.
		for (int i = 0; i < fields.length; i += 2) {
			params.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
		}
		ArrayList<NameValuePair> form = new ArrayList<>();
		for (Map.Entry<String, String> field : params.entrySet()) {
			form.add(new BasicNameValuePair(field.getKey(), field.getValue()));
		}
		// sign is added after signing and is not in params, so it is never part of its own input.
		form.add(new BasicNameValuePair("sign", sign(params, service.getAppKey())));
		// The path is appended with no separator, so QUANORA_URL must end with "/" for "user/info"
		// to join as a path.
		AsyTask.newInstance().doPost(service.getUrl() + path, form, new HttpCallBack() {
			@Override
			public void onResponse(String response) {
				JsonObject json = null;
				try {
					// Text that is not JSON, or JSON that is not an object, throws and leaves json
					// null, which is reported as error -1.
					json = JsonParser.parseString(response).getAsJsonObject();
				} catch (RuntimeException e) {
				}
				if (json == null) {
					listener.onError(-1, "网络请求失败");
				} else if (json.get("code").getAsInt() == 0) {
					// Gson maps the whole answer onto the call's Respon class and ignores keys it
					// lacks; listeners cast data to the class their call named.
					listener.onSuccess(new Gson().fromJson(json, responClass));
				} else {
					// A non-zero code is passed on together with the backend's msg.
					listener.onError(json.get("code").getAsInt(), json.get("msg").getAsString());
				}
			}

			@Override
			public void onCancel() {
				// A cancelled request reports -1, the same code as an unreadable answer; only the
				// message tells them apart.
				listener.onError(-1, "请求已取消");
			}
		});
	}
}
