/*
 * Runs the pay flow against the backend through QuanoraInterface and reports each outcome by
 * posting a numbered message to YybSDK's handler or by calling QuanoraService's pay listener.
 * startPaySwitch posts 206 when paying is open and 203 otherwise. startCheckPay posts 201 when
 * there is no balance and otherwise goes straight on to startPay. startPay posts 204 with the
 * server message, then calls the listener. payHaoyu creates an order and opens a web pay page for
 * it. startPaySwitch, startPay and payHaoyu read the user info from QuanoraService, so it must be
 * set before they are called.
 */
package com.quanora.utils;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.quanora.global.QuanoraService;
import com.quanora.model.BalanceEntity;
import com.quanora.model.ChargeOrderInfo;
import com.quanora.model.PayEntity;
import com.quanora.model.PayInfo;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.tools.HLog;
import com.quanora.yyb.YybSDK;

/**
 * 充值相关
 */

public class PayUtil {

    private PayInfo payInfo;

    /**
     * 1：开启充值
     * 0：关闭充值
     *
     * @param yybPayInfo
     */
    public static void startPaySwitch(final YYBPayInfo yybPayInfo) {
        final YYBUserInfo userInfo = QuanoraService.getInstance().getYybUserInfo();
        final String openId = userInfo.getOpenId();
        String type = "1";
        // The server id in the pay info chooses which server's switch is asked for, and type is
        // always "1" here.
        QuanoraInterface.get().startPaySwitch(openId, type, yybPayInfo.getPayInfo().getServerId(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // The listener hands back a plain Object, so the cast relies on startPaySwitch
                // returning this response type.
                PaySwitchEntity.PaySwitchRespon respon = (PaySwitchEntity.PaySwitchRespon) result;
                Log.d("Haoyu", "------------------ switch = " + respon.getData().getIsSwitch());
                // Only an isSwitch of exactly 1 counts as open and posts 206. Any other value,
                // such as 0, posts 203 the same way a failed request does.
                if (respon.getData().getIsSwitch() == 1) {
                    // obtainMessage takes a pooled Message already bound to this handler, and
                    // sendMessage queues it to be handled on the handler's thread.
                    Message message = YybSDK.getInstance().getHandler().obtainMessage();
                    message.what = 206;
                    YybSDK.getInstance().getHandler().sendMessage(message);
                } else {
                    // 充值关闭
                    Message message = YybSDK.getInstance().getHandler().obtainMessage();
                    message.what = 203;
                    YybSDK.getInstance().getHandler().sendMessage(message);
                }
            }

            @Override
            public void onError(int error, String msg) {
                // 开关接口访问失败，按充值关闭处理
                Message message = YybSDK.getInstance().getHandler().obtainMessage();
                message.what = 203;
                YybSDK.getInstance().getHandler().sendMessage(message);
            }
        });
    }


    public static void startCheckPay(YYBPayInfo yybPayInfo) {
        // A ret of -99 posts message 201; any other ret means the balance is there, so it is paid
        // from at once. A request error is only logged.
        QuanoraInterface.get().startCheckBalance(yybPayInfo, yybPayInfo.getPayInfo().getAmount(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                BalanceEntity.BalanceRespon balance = (BalanceEntity.BalanceRespon) result;
                if (balance.getData().getRet() == -99) {//无余额
                    Message message = YybSDK.getInstance().getHandler().obtainMessage();
                    message.what = 201;
                    YybSDK.getInstance().getHandler().sendMessage(message);
                } else {
                    startPay(yybPayInfo);
                }
            }

            @Override
            public void onError(int error, String msg) {
                HLog.d("错误：" + msg);
            }
        });
    }

    /**
     * The pay listener must already be set on QuanoraService, because every outcome below calls it.
     */
    public static void startPay(YYBPayInfo yybPayInfo) {
        YYBUserInfo userInfo = QuanoraService.getInstance().getYybUserInfo();
        int accountType = userInfo.getType().equals("qq") ? 1 : 0;
        // The amount is taken from the nested pay info and passed next to the full pay info
        // object.
        QuanoraInterface.get().startPay(yybPayInfo, yybPayInfo.getPayInfo().getAmount(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                PayEntity.PayRespon pay = (PayEntity.PayRespon) result;
                // Message 204 with the server's message text is posted for every answered request,
                // before ret is checked, so it is sent on both success and failure.
                Message msg = YybSDK.getInstance().getHandler().obtainMessage();
                msg.what = 204;
                msg.obj = pay.getData().getMsg();
                YybSDK.getInstance().getHandler().sendMessage(msg);
                // A ret of 0 is success. Any other ret, for example -1, reaches the listener as
                // PAY_STATAS_CODE_FAIL with the server's message.
                if (pay.getData().getRet() == 0) {//支付成功
                    // The purchase stat is recorded only if YSDKDataStat.init has turned it on.
                    YSDKDataStat.pay(QuanoraService.getInstance().getAppContext());
                    QuanoraService.getInstance().getPayListener().onSuccess();
                } else {
                    QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, pay.getData().getMsg());
                }
            }

            @Override
            public void onError(int error, String msg) {
                // A request that gets no answer is reported with the same code as a failure
                // returned by the server, but it carries the request's error text.
                QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, msg);
                HLog.d("错误：" + msg);
            }
        });
    }


    public static void payHaoyu(final Context context, PayInfo payInfo) {
        YYBUserInfo userInfo = QuanoraService.getInstance().getYybUserInfo();
        String type = "1";
        String openId = userInfo.getOpenId();
        String regName = payInfo.getRoleName();
        // Amount and server id must be numeric strings. "6.00" parses to 6.0f and "12" to 12,
        // while a value like "s12" throws NumberFormatException before any request is sent.
        float payAmount = Float.parseFloat(payInfo.getAmount());
        int zone = Integer.parseInt(payInfo.getServerId());
        String zoneName = payInfo.getServerName();
        String cpinfo = payInfo.getExt();
        String accessToken = "";
        // The order is built with type "1" and an empty access token.
        String orderJson = ChargeOrderInfo.requestToJson(type, openId, regName, payAmount, zone, zoneName, cpinfo, accessToken);
        QuanoraInterface.get().rechargeOrder(orderJson, new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                ChargeOrderInfo.OrderInfoRespon chargeOrderInfo = (ChargeOrderInfo.OrderInfoRespon) result;
                // Opens the web pay page with the order URL, a fixed title and the order number.
                // The final result of this payment is not reported to the pay listener here.
                context.startActivity(PayWebViewActivity.createWebviewActivityIntent(context,
                        chargeOrderInfo.getData().getUrl(),
                        "浩宇支付",
                        chargeOrderInfo.getData().getOrderNum(), false));
            }

            @Override
            public void onError(int error, String msg) {
                // Only a failure to create the order reaches the listener from this method.
                QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, msg);
            }
        });
    }
}
