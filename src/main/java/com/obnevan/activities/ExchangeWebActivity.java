/*
 * Shows a titled web page from the "EXCHANGESURL" and "EXCHANGESTIT" extras, with JavaScript and
 * zoom enabled and caching off. An optional "EXCHANGESURLbaibaoxiang" extra enables the sign
 * image, which opens that URL in ExchangeBaibaoxiangActivity. Back walks the WebView's history
 * before closing the screen, and every destroy asks FlowListLoader for a fresh flow list.
 */
package com.obnevan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.support.FlowListLoader;
import com.obnevan.support.LoginDialogs;
import com.obnevan.views.CustomProgressDialog;

public class ExchangeWebActivity extends Activity {


    private WebView webView;
    private TextView titleView;
    CustomProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Set only from the intent in onCreate. backClick forwards it unchanged to the detail screen.
     */
    private String detailUrl;// 百宝箱url
    private ImageView signImage;
    
    public void backClick(View v) {
        if (v.getId() == R.id.activity_back) {
            finish();
        }
        if (v.getId() == R.id.mainweb_sign_img) {
                Intent intent = new Intent(ExchangeWebActivity.this, ExchangeBaibaoxiangActivity.class);
                intent.putExtra("EXCHANGESURLbaibaoxiang", detailUrl);
                startActivity(intent);
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_web);
        progressBar = (ProgressBar) findViewById(R.id.pb);//进度条加载网页
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.exchange_web);
        titleView = (TextView) findViewById(R.id.exchange_title);
        signImage = (ImageView)findViewById(R.id.mainweb_sign_img);
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("EXCHANGESURL");
        String title = intent.getStringExtra("EXCHANGESTIT");

        detailUrl = intent.getStringExtra("EXCHANGESURLbaibaoxiang");
        // When there is no detail URL (null, or a value whose hashCode is 0), the sign image is
        // hidden, so backClick is never reached for it.
        if (detailUrl == null || detailUrl.hashCode() == 0) {
    		signImage.setVisibility(View.GONE);
        }
        
        titleView.setText(title);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// The page load is issued before the cache mode and the two clients are set on the
		// WebView.
		webView.loadUrl(url);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ExchangeWebViewClient(this));
		webView.setWebChromeClient(new ExchangeWebChromeClient(this));
    }

    
    @SuppressWarnings("static-access")
	@Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Every close of this page sends a new flow list request.
        new FlowListLoader().requestFlowList(this);
        super.onDestroy();
    }
    // 处理返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Back pops WebView history while there is any and consumes the key. Otherwise it finishes
    	// and returns false.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		if (webView.canGoBack()) {
    			webView.goBack();
    			return true;
    		}
    		finish();
    	}
    	return false;
    }
}
