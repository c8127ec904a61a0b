/*
 * Polls the server's order-check endpoint for one order number until it reaches a final state,
 * reporting the outcome to a RequestResultInterface. Status 0 means pending and schedules the same
 * request again one second later, as long as the caller's getActivityRunnable is true; status 1
 * calls onResult, while 2, any other value or an unreadable response calls onFailed. Each final
 * outcome also calls IxnoNexCommon.finishPay().
 */
package com.ixnonex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gs.GSRequestInterface;
import com.gs.GSRequestTool;
import com.gs.RequestResultInterface;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.utils.NetWorkUrlTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleResult {
    /**
     * Each call sends one request; repeated calls scheduled through the Handler form the polling
     * loop, with no retry limit. A request that fails only shows the response text as a toast and
     * neither schedules another poll nor calls onFailed, so the loop ends there.
     */
    public static void handleResult(final String mOrderId, final RequestResultInterface mInterface, final Activity activity) {
        mInterface.getActivityRunnable();
        GSRequestTool.startRequest(new GSRequestInterface() {
            @Override
            public String onRequestStart() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("order_no", mOrderId);

                return NetWorkUrlTool.initUrl(activity, "order/check?", map);
            }

            @Override
            public void onRequestFinish(Object obj) {

                JSONObject response = (JSONObject) obj;
                try {
                    String msg = "";
                    // A missing or non-numeric status throws JSONException, which lands in the
                    // catch below and is treated as a failed payment.
                    int status = response.getInt("status");
                    if (status == 0) {
                        // order still pending: poll again after one second
                        Handler handler = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Checked again when the message fires, so if the screen stopped
                                // being runnable during the one-second wait, no further request is
                                // sent.
                                if (mInterface != null && mInterface.getActivityRunnable()) {
                                    handleResult(mOrderId, mInterface, activity);
                                }
                            }
                        };
                        // Refers to the request object's own getActivityRunnable below, which
                        // returns false when mInterface is null.
                        if (getActivityRunnable()) {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    } else if (status == 1) {
                        msg = "订单支付成功";
                        mInterface.onResult();
                        IxnoNexCommon.getInstance().finishPay();
                    } else if (status == 2) {
                        msg = "订单支付失败";
                        mInterface.onFailed();
                        IxnoNexCommon.getInstance().finishPay();
                    } else {
                        msg = "订单状态未知";
                        mInterface.onFailed();
                        IxnoNexCommon.getInstance().finishPay();
                    }
                    // msg stays empty only for status 0, so pending polls never show a toast;
                    // final messages appear only when the current product counts as gold.
                    if (!msg.equals("") && IxnoNexCommon.getInstance().getProductIsGold(IxnoNexCommon.getInstance().getProductName())) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mInterface.onFailed();
                    IxnoNexCommon.getInstance().finishPay();
                }
            }

            @Override
            public void onRequestFailed(String response) {
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean getActivityRunnable() {
                return mInterface != null ? mInterface.getActivityRunnable() : false;
            }
        });
    }
}
