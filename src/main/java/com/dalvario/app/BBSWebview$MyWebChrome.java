/*
 * Handles page dialogs and file uploads for BBSWebview. Alerts become short toasts, while confirm
 * and prompt are logged and then left to default handling. Every openFileChooser overload routes
 * to the two-argument form, which stores the page's callback in the activity and opens its image
 * chooser.
 */
package com.dalvario.app;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class BBSWebview$MyWebChrome extends WebChromeClient {
	final BBSWebview webview;
	public BBSWebview$MyWebChrome(BBSWebview bBSWebview) {
		webview = bBSWebview;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result){
		Log.e("BBSActivity", "onJsAlert " + message);
		Toast.makeText(webview.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		// Confirming releases the page's alert, and returning true tells WebView that no dialog of
		// its own is needed.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result){
		Log.e("BBSActivity", "onJsConfirm " + message);
		return super.onJsConfirm(view, url, message, result);
	}
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result){
		Log.e("BBSActivity", "onJsPrompt " + url);
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {  
		this.openFileChooser(uploadFile,acceptType);  
	}  

	public void openFileChooser(ValueCallback uploadFile){  
		this.openFileChooser(uploadFile,"");  
	}  

	public void openFileChooser(ValueCallback uploadFile,String acceptType){  
		// A new request is ignored while one is pending; onActivityResult answers and clears the
		// callback.
		if (webview.filePathCallback == null) {
			webview.filePathCallback = uploadFile;  
			webview.showImageChooser();
			Log.i("openFileChooser", "openFileChooser");
		}
	}  
}
