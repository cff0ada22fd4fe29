/*
 * Shows a shop's past comments in a WebView. create reads the shopId extra and configures the
 * WebView, then loads a server page built by F.getFullUrl with the shop id, F.APKID and fixed
 * platform parameters.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class HistoryCommentAct extends MActivity {
    private ItemHeadLayout head;

    private WebView mWebView;

    private WebSettings mWebSettings;
    private String mShopId;

    @Override
    protected void create(Bundle savedInstanceState) {
        // initView must run first because it sets mShopId and mWebView. The settings are applied
        // before loadUrl so that JavaScript and DOM storage are on for the first page.
        setContentView(R.layout.act_histroy_comment);
        initView();
        initWebViewConfig();
        mWebView.loadUrl(F.getFullUrl("mweb.car.historyComment.do?shopId=" + mShopId + "&appid=" + F.APKID + "&apiVersion=android&apiPlatform=100"));
    }

    private void initView() {
        // The launching Intent must carry extras, because getExtras() is dereferenced directly.
        mShopId = getIntent().getExtras().getString("shopId");
        head = (ItemHeadLayout) findViewById(R.id.head);
        head.setTitle("历史评价");
        head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
        head.setLeftOnclickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryCommentAct.this.finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.mWebView);

    }

    private void initWebViewConfig() {
        mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBlockNetworkLoads(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);

    }

}
