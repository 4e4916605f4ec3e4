/*
 * Picks a real-name fragment from the session's sign value: "1" shows the certified view, and any
 * other value shows the input form. showFragment replaces the content of the mch_fl_certificate
 * container with commitNow, so the swap is already applied when it returns. The certified fragment
 * is kept and reused, with its info refreshed on later visits, while each visit to the form builds
 * a new form fragment.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldatra.paysdk.activity.fragments.RealNameAuthFragment;
import com.weldatra.paysdk.activity.fragments.RealNameCertifiedFragment;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 实名认证页面：未认证显示认证表单，已认证显示认证信息
 */
public class MCHToCertificateActivity extends FragmentActivity {

    /**
     * 从用户中心进入时为"1"，返回时重新打开用户中心
     */
    public String fromUserCenter;

    private RealNameCertifiedFragment certifiedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByName(this, "layout", "mch_activity_certificate"));
        // Null when the page is opened from anywhere else; only "1" marks the user-center route.
        fromUserCenter = getIntent().getStringExtra("fromUserCenter");
        if ("1".equals(UserSession.getInstance().session.getSign())) {
            showFragment(1);
        } else {
            showFragment(0);
        }
    }

    /**
     * @param page 0 认证表单，1 已认证信息
     */
    public void showFragment(int page) {
        Fragment fragment;
        if (page == 1) {
            // The first display creates the fragment; later calls refresh the existing one instead
            // of building another.
            if (certifiedFragment == null) {
                certifiedFragment = new RealNameCertifiedFragment();
            } else {
                certifiedFragment.updateCertificateInfo();
            }
            fragment = certifiedFragment;
        } else {
            fragment = new RealNameAuthFragment();
        }
        // commitNow applies the replace synchronously, so the new fragment is attached before
        // showFragment returns.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtils.getIdByName(this, "id", "mch_fl_certificate"), fragment)
                .commitNow();
    }
}
