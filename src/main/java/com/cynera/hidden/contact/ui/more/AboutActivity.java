/*
 * Shows an about page in a WebView, taking its address from the app configuration held by
 * ContactRepository. onCreate uses a URL restored from saved state if there is one, then the
 * cached config; otherwise it fetches the config when the network is connected and shows a
 * connection error when it is not. Fetch results are posted through a Handler created in onCreate,
 * so loadPage and the error toast run on that thread. loadPage shows a progress dialog that the
 * WebViewClient dismisses when a page finishes or fails, and onDestroy closes it if it is still
 * open.
 */
package com.cynera.hidden.contact.ui.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.data.model.AppConfig;
import com.cynera.hidden.contact.di.Injector;
import com.cynera.hidden.contact.storage.ConnectionErrorHelper;
import com.cynera.hidden.contact.storage.NetworkUtils;
import com.cynera.hidden.contact.ui.common.LockableActivity;

public class AboutActivity extends LockableActivity {
    @BindView(R.id.webView_about)
    WebView mWebView;

    /**
     * Read only after Injector.inject(this) in onCreate. Its config field holds a previously
     * fetched configuration.
     */
    ContactRepository dataManager;

    private Context context;
    private String url;

    private ProgressDialog loadingDialog;

    /**
     * Created in onCreate on the main thread, so posted callbacks run there.
     */
    private Handler handler;

    /**
     * The fetched address is stored in url before loadPage is posted, so onSaveInstanceState also
     * saves it.
     */
    private ContactRepository.ConfigCallback dataCallback = new ContactRepository.ConfigCallback() {
        @Override
        public void onSuccess(AppConfig config) {
            url = config.getAbout();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadPage();
                }
            });
        }

        @Override
        public void onFailure() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.error_loading_page, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    private void loadPage() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The dialog is kept in a field so that the client callbacks and onDestroy can close it.
        loadingDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                // Dismissal waits 300 ms after the page finishes. The isShowing check covers the
                // case where an error or an earlier page has already closed the dialog.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }, 300);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getString(R.string.error) + " " + error.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links clicked inside the page load in this same WebView instead of leaving the
                // app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Injection must happen before dataManager is read below, and binding must happen before
        // loadPage uses mWebView.
        Injector.inject(this);
        ButterKnife.bind(this);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        handler = new Handler();
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("extra-url");
            // The new WebView starts blank, so the restored page is loaded again.
            if (url != null) loadPage();
        } else {
            if (dataManager.config != null) {
                url = dataManager.config.getAbout();
                loadPage();
            } else {
                if (NetworkUtils.isConnected(context)) {
                    dataManager.fetchConfig(dataCallback);
                } else {
                    ConnectionErrorHelper.showConnectionError(this);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the action bar.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog open; it is closed with the screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current address, which stays null if the config never loaded; in that case the
        // restore path skips loadPage.
        outState.putString("extra-url", url);
        super.onSaveInstanceState(outState);
    }
}
