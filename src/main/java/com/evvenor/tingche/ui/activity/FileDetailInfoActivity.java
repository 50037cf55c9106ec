/*
 * Shows a file from the server inside the base class's WebView by loading strBase, then the server
 * address, then the relative path from the "url" extra. Without that extra nothing is loaded.
 * checkWps reports whether the named package has a launch intent.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evvenor.tingche.base.BaseWebActivity;

public class FileDetailInfoActivity extends BaseWebActivity {

    public final static String URL_INFO = "url";
    private String strBase = "http://view.officeapps.live.com/op/view.aspx?src=";
    String strUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_main_title.setText("文件详情");
        Intent intent = getIntent();
        if (intent.hasExtra(URL_INFO)){
            strUrl = intent.getStringExtra(URL_INFO);
            webView.loadUrl(strBase + "http://203.0.113.1:9095" + strUrl);
        }
    }



    /**
     * PackageManager returns a launch intent only when a launchable app with that package name is
     * installed.
     */
    private boolean checkWps(){
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("cn.wps.moffice_eng");
        if (intent != null){
            return true;
        }
        return false;
    }
}
