/*
 * Hosts a single WebView that shows one of eight fixed result sites, chosen from a navigation
 * drawer, with a banner ad and an interstitial ad around it. Startup sets up ads, toolbar, drawer
 * and the WebView, then loads the first site. Each drawer pick reloads the banner, shows the
 * interstitial if one is ready (otherwise starts loading one), and then loads that entry's page.
 * The options menu and the back-press dialog both send the user to the app's store listing, and
 * the dialog is the only way shown here that the back button leaves the activity.
 */
package com.renretro.smsas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public final class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Start pages for the drawer: the first is loaded in onCreate and by the first drawer entry,
     * and each later field belongs to exactly one other drawer entry.
     */
    private final String homeSiteUrl = "http://results-one.example/";
    private final String secondSiteUrl =  "http://results-two.example/";
    private final String thirdSiteUrl =  "https://results-three.example/";
    private final String fourthSiteUrl =  "http://www.results-four.example/";
    private final String fifthSiteUrl =  "http://results-five.example/index.xhtml";
    private final String sixthSiteUrl =  "http://www.results-six.example/";
    private final String seventhSiteUrl =  "http://results-seven.example/";
    private final String eighthSiteUrl =  "http://live.results-eight.example/";
    /**
     * Shared between onCreate, which starts its first load, and loadInterstitialAd, which shows it
     * or loads it again.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Public so other code can reach the page view; it is assigned in onCreate and is null before
     * that.
     */
    public WebView myWebView;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this;
        // The permissions are only checked here, never requested.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )!= PackageManager.PERMISSION_GRANTED){
            ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED){
            ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_NETWORK_STATE);
        }
        // Ads are initialised before the banner and interstitial below issue their first requests.
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadBannerAd();
        // The interstitial is requested at startup so that it can already be loaded by the time of
        // the first drawer pick.
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.loadAd((new AdRequest.Builder()).build());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Turns on the window progress indicator that ProgressChromeClient drives through
        // setProgress.
        this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        this.myWebView = (WebView) findViewById(R.id.webview);
        this.myWebView.loadUrl(homeSiteUrl);
        WebSettings webSettings = this.myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        this.myWebView.setWebChromeClient(new ProgressChromeClient(this));
        // Link clicks in the first page stay inside this WebView because PageWebViewClient returns
        // false from shouldOverrideUrlLoading.
        this.myWebView.setWebViewClient(new PageWebViewClient());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The banner is reloaded on every options item, whether or not it is the rate item.
        this.loadBannerAd();
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            this.loadBannerAd();
            // The store app's own URL scheme is used when the package it belongs to is installed;
            // getPackageInfo throws NameNotFoundException otherwise, and the web listing URL is
            // used instead.
            String url = "market://details?id=";
            try {
                this.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                url = "https://play.google.com/store/apps/details?id=";
            }

            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url + this.getPackageName())));
            Toast.makeText(this, "Please Rate 5 Star", Toast.LENGTH_LONG).show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        String url;
        // Each branch differs only in the URL; an item id matching none of them loads nothing, but
        // the banner is still reloaded and the drawer still closed.
        if (id == R.id.nav_camera) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            // A new default WebViewClient replaces the previous client on every pick; its default
            // shouldOverrideUrlLoading also keeps links inside the WebView.
            this.myWebView.setWebViewClient(new WebViewClient());
            url = homeSiteUrl;
            this.myWebView.loadUrl(url);
        } else if (id == R.id.nav_gallery) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = secondSiteUrl;
            this.myWebView.loadUrl(url);
        } else if (id == R.id.nav_slideshow) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = thirdSiteUrl;
            this.myWebView.loadUrl(url);
        }else if (id == R.id.nav_manage) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = fourthSiteUrl;
            this.myWebView.loadUrl(url);
        } else if (id == R.id.nav_managea) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = fifthSiteUrl;
            this.myWebView.loadUrl(url);
        } else if (id == R.id.nav_manageaa) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = sixthSiteUrl;
            this.myWebView.loadUrl(url);
        } else if (id == R.id.nav_manageaaa) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = seventhSiteUrl;
            this.myWebView.loadUrl(url);
        } else if (id == R.id.nav_manageaaaa) {
            this.loadBannerAd();
            this.loadInterstitialAd();
            this.myWebView.setWebViewClient(new WebViewClient());
            url = eighthSiteUrl;
            this.myWebView.loadUrl(url);
        }

        // Runs for every item, so a matched item requests the banner twice in one selection.
        this.loadBannerAd();

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Looks the banner view up on each call and sends it a new ad request, replacing whatever
     * banner was showing.
     */
    private void loadBannerAd(){
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        this.adView.loadAd(adRequest);
    }
    /**
     * Shows the interstitial if a previous request finished; after the user closes it, the
     * listener requests the next one. If none is ready yet, a new request starts, so the ad can
     * only appear on a later drawer pick.
     */
    private void loadInterstitialAd()
    {
        InterstitialAd interstitialAd = this.interstitialAd;
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // Reaches the activity's current interstitial field through the static
                    // accessor rather than the local variable captured above.
                    InterstitialAd ad = MainActivity.getInterstitialAd(MainActivity.this);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    ad.loadAd(adRequest);
                }
            });

        }else {
            interstitialAd.loadAd((new AdRequest.Builder()).build());
        }
    }
    /**
     * A first back press with the drawer open only closes the drawer; otherwise a rating dialog
     * appears and super.onBackPressed is never called, so the activity finishes only through the
     * dialog's CANCEL button.
     */
    @Override
    public final void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("Rate application")
                    .setMessage("Please, rate the app at PlayMarket")
                    .setPositiveButton("RATE", new RateClickListener(this, this))
                    .setNegativeButton("CANCEL", new CancelClickListener(this))
                    .show();
        }
    }

    /**
     * Gives the anonymous ad listener in loadInterstitialAd access to the private interstitial
     * field.
     */
    public static final InterstitialAd getInterstitialAd(MainActivity activity) {
        return activity.interstitialAd;
    }
}
