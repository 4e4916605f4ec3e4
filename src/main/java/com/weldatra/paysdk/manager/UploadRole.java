/*
 * Checks a RoleInfo, requires a logged-in user, then sends the role with UploadRoleRequest and
 * reports to the UploadRoleCallBack as a string code. The codes are "-1" for missing input, "0"
 * when not logged in or on reply 103, and "1" on reply 102.
 */
package com.weldatra.paysdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.open.RoleInfo;
import com.weldatra.open.UploadRoleCallBack;
import com.weldatra.paysdk.net.process.UploadRoleRequest;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.ToastUtils;

public class UploadRole {

    RoleInfo roleInfo;
    UploadRoleCallBack callback;

    public UploadRole( RoleInfo roleInfo, UploadRoleCallBack callback ) {
        this.roleInfo = roleInfo;
        this.callback = callback;
    }

    /**
     * Returns true only when roleInfo is non-null and all six fields are non-empty. Otherwise it
     * logs, shows a toast when a field is empty (not for a null roleInfo), and sends "-1" itself,
     * so startUpload just returns.
     */
    private boolean checkRoleInfo() {
        if ( null == roleInfo ) {
            Logger.e( "UploadRole", "roleinfo is null !" );
        } else {
            // Fields are checked in a fixed order and only the first empty one is named; for
            // example, an empty RoleId and an empty RoleName together give only the RoleId
            // message.
            String errorMsg = TextUtils.isEmpty( roleInfo.getRoleCombat() ) ?
                    "RoleCombat【战力值】为 Null !" :
                    TextUtils.isEmpty( roleInfo.getRoleId() ) ?
                            "RoleId【角色ID】为 Null !" :
                            TextUtils.isEmpty( roleInfo.getRoleLevel() ) ?
                                    "RoleLevel【角色等级】为 Null !" :
                                    TextUtils.isEmpty( roleInfo.getRoleName() ) ?
                                            "RoleName【角色名】为 Null !" :
                                            TextUtils.isEmpty( roleInfo.getServerId() ) ?
                                                    "ServerId【区服ID】为 Null !" :
                                                    TextUtils.isEmpty( roleInfo.getServerName() ) ?
                                                            "ServerName【区服名】为 Null !" :
                                                            null;
            if ( null == errorMsg ) {
                return true;
            }

            // log text reuses the field part of the message without the trailing " Null !"
            Logger.e( "UploadRole", "上传角色失败！传入的" + errorMsg.substring( 0, errorMsg.length() - " Null !".length() ) + " null ！请传入非空参数再试" );
            ToastUtils.show( "上传角色失败！" + errorMsg );
        }
        if ( getCallback() != null ) {
            getCallback().onUploadComplete( "-1" );
        }
        return false;
    }



    public UploadRoleCallBack getCallback(){
        return callback;
    }

    /**
     * Each call sends a new request; nothing stops repeated uploads of the same role.
     */
    public void startUpload(){

        if( ! checkRoleInfo() ){
            return;
        }

        // Login is checked only after validation, so bad input reports "-1" even when the user is
        // logged out.
        if( ! LoginManager.getInstance().isLoggedIn() ){
            Logger.warn( "UploadRole", "用户未登录" );
            if ( getCallback() != null ) {
                getCallback().onUploadComplete( "0" );
            }
            return;
        }

        UploadRoleRequest request = new UploadRoleRequest();
        request.setRoleInfo( roleInfo );
        request.execute( uploadHandler );
    }

    /**
     * Bound to the main Looper, so the callback runs on the UI thread whatever thread called
     * startUpload; any reply code other than 102 or 103 produces no callback.
     */
    private Handler uploadHandler = new Handler( Looper.getMainLooper() ){
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            switch ( msg.what ){
                case 103:
                    if ( getCallback() != null ) {
                        getCallback().onUploadComplete( "0" );
                    }
                    break;
                case 102:
                    if ( getCallback() != null ) {
                        getCallback().onUploadComplete("1");
                    }
                    break;
            }
        }
    };
}
