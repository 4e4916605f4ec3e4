/*
 * Starts a payment. startPay checks login, validates the order, shows a loading dialog and, one
 * second later, runs a PayRequestTask that reports back through messageHandler on the main looper.
 * The handler closes the dialog, then on code 340 either opens a certification dialog or launches
 * MCHPayActivity, and on code 341 shows the failure text as a toast. State is shared through the
 * singleton's fields: startPay sets context, callback and orderInfo, and the handler and the
 * getters read them later. A second startPay therefore overwrites the values of the one before.
 */
package com.weldatra.paysdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.dialog.AppLoadingDialog;
import com.weldatra.paysdk.dialog.realname.CertificationDialog;
import com.weldatra.paysdk.net.process.PayRequestTask;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.TextUtil;
import com.weldatra.paysdk.utils.ToastUtils;

public class PayManager {
    private static PayManager instance;
    private AppLoadingDialog loadingDialog;
    private OrderInfo  orderInfo = null;

    private PayCallback callback;
    private Context context;

    /**
     * Bound to the main looper so the dialog and activity work runs on the UI thread, whichever
     * thread the request task posts from. The loading dialog is dismissed first for every message,
     * including unrecognised codes.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //去除缓冲
            dismissLoading();
            switch (msg.what) {
                case 340://请求成功
                    PayResult result = (PayResult) msg.obj;
                    // Shows certification only when the result code is 1 and the session sign is
                    // "0". Returning here skips launching the pay activity. Any other code, or any
                    // other sign, falls through to MCHPayActivity.
                    if(result.getCode()==1  &&     UserSession.getInstance().session.getSign().equals("0")){   //开了实名认证支付  ，如果没认证
                        Logger.info("MCPayModel", "开了实名认证支付，当前帐号没认证，弹出认证框");
                        new CertificationDialog(context, ResourceUtils.getResourceId(context, "style", "mch_MCSelectPTBTypeDialog"),result.getMessage(),true).show();
                        return;
                    }
                    context.startActivity(new Intent(context, MCHPayActivity.class));
                    break;
                case 341://请求失败
                    // The failure payload is turned into text with toString. A blank string, or a
                    // context that is no longer set, produces no toast.
                    String msgStr = msg.obj.toString();
                    if (!TextUtil.isBlank(msgStr) && context != null) {
                        ToastUtils.show(context, msgStr);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    private PayManager(){}
    /**
     * Lazily creates one shared instance on the first call. Every later caller gets the same
     * object and therefore shares its fields.
     */
    public static PayManager getInstance(){
        if (instance == null){
            instance = new PayManager();
        }
        return instance;
    }
    private void showLoading(Context context){
        // Casts the context to Activity to reach its fragment manager, so startPay needs an
        // Activity context.
        loadingDialog = new AppLoadingDialog.Builder().show(context,((Activity) context).getFragmentManager());
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, treating null or
     * zero-length as empty. For example, an order with a role ID but an empty role name fails on
     * RoleName, and the later fields are never checked. Every failure reports "-1" through
     * callback, so callback must be assigned before this runs, as startPay does.
     */
    private boolean validateOrder(OrderInfo orderInfo) {
        if (orderInfo ==  null  ) {
            Logger.error("MCPayModel", "发起支付失败！orderInfo is null !");
            callback.callback("-1");
            return false;
        } else  if (TextUtils.isEmpty(orderInfo.getRoleId())) {
            callback.callback("-1");
            Logger.error("MCPayModel", "发起支付失败！传入的RoleId【角色ID】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的RoleId【角色ID】为 null ！");
            return false;
        } else if (TextUtils.isEmpty(orderInfo.getRoleName())) {
            Logger.error("MCPayModel", "发起支付失败！传入的RoleName【角色名】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的RoleName【角色名】为 null ！");
            callback.callback("-1");
            return false;
        } else if (TextUtils.isEmpty(orderInfo.getRoleLevel())) {
            Logger.error("MCPayModel", "发起支付失败！传入的RoleLevel【角色等级】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的RoleLevel【角色等级】为 null ！");
            callback.callback("-1");
            return false;
        } else if (TextUtils.isEmpty(orderInfo.getGameServerId())) {
            Logger.error("MCPayModel", "发起支付失败！传入的GameServerId【区服ID】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的GameServerId【区服ID】为 null ！");
            callback.callback("-1");
            return false;
        } else if (TextUtils.isEmpty(orderInfo.getServerName())) {
            Logger.error("MCPayModel", "发起支付失败！传入的ServerName【区服名】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的ServerName【区服名】为 null ！");
            callback.callback("-1");
            return false;
        } else if (TextUtils.isEmpty(orderInfo.getProductName())) {
            Logger.error("MCPayModel", "发起支付失败！传入的ProductName【道具名】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的ProductName【道具名】为 null ！");
            callback.callback("-1");
            return false;
        }else if (TextUtils.isEmpty(orderInfo.getProductDesc())) {
            Logger.error("MCPayModel", "发起支付失败！传入的ProductDesc【道具描述】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的ProductDesc【道具描述】为 null ！");
            callback.callback("-1");
            return false;
        }else if (TextUtils.isEmpty(orderInfo.getExtra_param())) {
            Logger.error("MCPayModel", "发起支付失败！传入的Extra_param【平台标识】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的Extra_param【平台标识】为 null ！");
            callback.callback("-1");
            return false;
        }else if (TextUtils.isEmpty(orderInfo.getExtendInfo())) {
            Logger.error("MCPayModel", "发起支付失败！传入的ExtendInfo【游戏透传参数】为 null ！请传入非空参数再试");
            ToastUtils.show("发起支付失败！传入的ExtendInfo【游戏透传参数】为 null ！");
            callback.callback("-1");
            return false;
        }

        Logger.error("MCPayModel", orderInfo.toString());
		
        return true;
    }

    private void dismissLoading(){
        loadingDialog.dismiss();
    }

    public PayCallback getCallback(String orderNo, String transNo) {
        return callback;

    }
    public void startPay(final Context context, OrderInfo orderInfo, PayCallback callback) {
        // context is stored even when the login check below fails, so the handler always uses the
        // most recent context passed in.
        this.context = context;
		
		
		    //检查是否登录
        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtils.show(context, "用户未登录");
            return;
        }
        // Assigned before validation because validateOrder reports its failures through this
        // callback.
        this.callback = callback;
        //检查订单信息

        if(!validateOrder(orderInfo)){
            return;
        }


        // Stored only after validation passes. A rejected order leaves the previously accepted
        // order in place for getOrderInfo.
        this.orderInfo = orderInfo;
        //显示进度框
        showLoading(context);

        // The request starts 1000 ms after the loading dialog appears. The task receives
        // messageHandler so its outcome comes back through the main-thread handler.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public void run(){
                new PayRequestTask(context).request(messageHandler);
            }
        }, 1000);
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

}
