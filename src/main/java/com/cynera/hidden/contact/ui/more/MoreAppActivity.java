/*
 * Lists other apps named in the app configuration and opens the one the user picks. onCreate binds
 * views and injects dependencies before setupAppList, which uses the cached config or fetches it
 * when the device is connected. The fetch callback posts showApps or an error toast through a
 * Handler made in onCreate. showApps turns each AppLink into an AppItem in apps and hands that
 * list to the adapter, so a click position indexes apps directly. launchPackage starts the
 * installed app matching the store link's id, or else opens the link itself.
 */
package com.cynera.hidden.contact.ui.more;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.data.model.AppConfig;
import com.cynera.hidden.contact.data.model.AppLink;
import com.cynera.hidden.contact.di.Injector;
import com.cynera.hidden.contact.storage.ConnectionErrorHelper;
import com.cynera.hidden.contact.storage.NetworkUtils;
import com.cynera.hidden.contact.ui.common.LockableActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen to display list of more apps
 */
public class MoreAppActivity extends LockableActivity implements MoreAppAdapter.OnItemClickListener {
    @BindView(R.id.recycleView_more_app)
    RecyclerView mRecycleView;

    ContactRepository dataManager;

    /**
     * Set to the application context in onCreate and used for toasts, the package manager and
     * starting activities.
     */
    Context context;

    private Handler handler;

    private MoreAppAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Kept in the same order as the adapter's rows, which lets onItemClick map a position to its
     * item.
     */
    private List<AppItem> apps = new ArrayList<>();

    private ContactRepository.ConfigCallback dataCallback = new ContactRepository.ConfigCallback() {

        @Override
        public void onSuccess(final AppConfig config) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showApps(config);
                }
            });
        }

        @Override
        public void onFailure() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.error_loading_list_app, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    private void setupAppList() {
        adapter = new MoreAppAdapter(getApplicationContext(), this);
        mRecycleView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecycleView.setLayoutManager(layoutManager);

        if (dataManager.config != null) {
            showApps(dataManager.config);
        } else {
            if (NetworkUtils.isConnected(context)) {
                dataManager.fetchConfig(dataCallback);
            } else {
                ConnectionErrorHelper.showConnectionError(this);
            }
        }
    }

    private void openUrl(Context context, String url) {
        try {
            // Opens the link with any app that handles ACTION_VIEW. If none can, a long toast is
            // shown instead of crashing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No application can open the link
            Toast.makeText(context, this.context.getString(R.string.no_application_installed), Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }
    }

    private void showApps(AppConfig appConfig) {
        for (AppLink appLink : appConfig.getListApp()) {
            AppItem appItem = new AppItem();
            appItem.name = appLink.getTitle();
            // The store link is kept as packageName, and launchPackage extracts the id from it
            // when the item is clicked.
            appItem.packageName = appLink.getLinkStore();
            appItem.iconUrl = appLink.getAppIcon();

            apps.add(appItem);
        }
        // apps is created as an ArrayList, so this cast holds.
        adapter.setItems((ArrayList<AppItem>) apps);
    }

    private void launchPackage(String pkg) {
        PackageManager manager = context.getPackageManager();
        try {
            // The package name is the text after the last "?id=": a link ending in "?id=a.b" gives
            // "a.b".
            String packageName = pkg.substring(pkg.lastIndexOf("?id=") + 4);
            Intent i = manager.getLaunchIntentForPackage(packageName);
            // A null launch intent means no launchable app with that package is installed, so the
            // store link is opened instead.
            if (i == null) {
                openUrl(this, pkg);
            } else {
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(i);
            }
        } catch (Exception e) {
            // Any failure while resolving or starting the app is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        launchPackage(apps.get(position).packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        context = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        handler = new Handler();

        // Views must be bound and dataManager injected before setupAppList touches mRecycleView
        // and dataManager.
        ButterKnife.bind(this);
        Injector.inject(this);

        setupAppList();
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
}
