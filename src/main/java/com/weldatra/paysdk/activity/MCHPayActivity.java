/*
 * Shows the order held by PayManager and starts a Google Play purchase at once through
 * GooglePayManager. GooglePayManager reports back by sending messages to this activity's handler.
 * Message 577 reports "0". Message 576 shows msg.obj as a toast and reports "-1". Both codes go
 * through the callback that PayManager returns for the order's extendInfo, and both then close the
 * page. The handler is registered before the purchase starts and cleared in onDestroy.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.googlepay.GooglePayManager;
import com.weldatra.paysdk.manager.PayManager;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.ToastUtils;

/**
 * 支付页面：显示订单并发起谷歌支付
 */
public class MCHPayActivity extends Activity {

    private OrderInfo order;

    /**
     * The handler is bound to the main looper, so results are handled on the UI thread whichever
     * thread sends them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored and the page stays open.
            switch (msg.what) {
                case 577: // 谷歌支付成功
                    PayManager.getInstance().getCallback(order.getExtendInfo(), "").callback("0");
                    finish();
                    break;
                case 576: // 谷歌支付失败
                    ToastUtils.show(MCHPayActivity.this, (String) msg.obj);
                    PayManager.getInstance().getCallback(order.getExtendInfo(), "").callback("-1");
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByName(this, "layout", "mch_activity_pay"));
        // The order is kept in a field because the handler needs its extendInfo when a result
        // arrives.
        order = PayManager.getInstance().getOrderInfo();
        TextView productNameText = findViewById(ResourceUtils.getIdByName(this, "id", "mch_tv_product_name"));
        TextView priceText = findViewById(ResourceUtils.getIdByName(this, "id", "mch_tv_price"));
        productNameText.setText(order.getProductName());
        priceText.setText(order.getGoodsPriceYuan());

        // The handler is set before startPurchase so it is already in place when results arrive.
        GooglePayManager.INSTANCE.setHandler(handler);
        GooglePayManager.INSTANCE.startPurchase(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler means GooglePayManager no longer holds this activity's handler once
        // the page is gone.
        GooglePayManager.INSTANCE.setHandler(null);
        super.onDestroy();
    }
}
