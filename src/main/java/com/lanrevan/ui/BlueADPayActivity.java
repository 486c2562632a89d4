package com.lanrevan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.lanrevan.data.Billing;
import com.lanrevan.data.PayOrder;

public class BlueADPayActivity extends Activity {
    private static final String TAG = "LanreVan";
    public WebView mWebView;
    PayOrder billing = new Billing(this, "", 0, "");
    public static BlueADPayActivity instance = null;
    public String mLinePayUrl = null;

    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
       
		  mWebView = new WebView(this);  
		  setContentView(mWebView); 
		  loadLinePayUrl();
	      initView();
	      instance = this;
	      Log.i(TAG,"webview");
    }
    
    private void loadLinePayUrl() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mLinePayUrl = bundle.getString("line_pay_url");
		
		if (!TextUtils.isEmpty(mLinePayUrl)) {
			mWebView.loadUrl(mLinePayUrl);
		}
	}
    
	public void initView() 
	{
		new Thread(new Runnable(){
			public void run(){	
					Intent intent = BlueADPayActivity.this.getIntent();				
				    String initUrl = intent.getStringExtra("BluelURL");		 	
					mWebView.loadUrl(initUrl);
					mWebView.reload();
			}         
	    }).start();
	}
}
