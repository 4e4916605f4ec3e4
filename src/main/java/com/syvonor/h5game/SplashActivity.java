/*
 * Launch screen that checks a list of runtime permissions and opens FullscreenActivity once all
 * are held, asking for them otherwise. Answers come back to onRequestPermissionsResult, which
 * either starts the game or asks again.
 */
package com.syvonor.h5game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SplashActivity extends Activity {

    /**
     * Empty here, so checkGamePermission returns true and the game starts at once from onCreate.
     */
    private String[] mPermissionlist = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkGamePermission()) {
            startGameActivity();
        } else {
            requestGamePermission();
        }
    }

    private void startGameActivity() {
        try{
            // If the class cannot be loaded or started, the exception is printed and the splash
            // stays open, because finish is never reached.
            Class<?> clsName = Class.forName("com.syvonor.h5game.FullscreenActivity");

            Intent intent =new Intent(this, clsName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private boolean checkGamePermission() {
        boolean isHasPermission = true;
        // Every entry is checked instead of stopping at the first denial, so each denied
        // permission is logged.
        for(int i=0; i<mPermissionlist.length; i++) {
            if(ContextCompat.checkSelfPermission(this, mPermissionlist[i])
                != PackageManager.PERMISSION_GRANTED) {
                isHasPermission = false;
                Log.e("--------game----------",mPermissionlist[i] + "  拒绝授权");
            }
        }
        return  isHasPermission;
    }
    private boolean requestGamePermission() {
        try {
            if(checkGamePermission()) return true;
            ActivityCompat.requestPermissions(this, mPermissionlist, 1);
        } catch (Exception ex) {
            ActivityCompat.requestPermissions(this, mPermissionlist, 1);
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is looked at, but a full recheck follows, so the game starts only
        // when every listed permission is held. On a denial it asks again for just the first
        // permission.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(checkGamePermission()) {
                startGameActivity();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissions[0]}, 1);
        }
    }
}
