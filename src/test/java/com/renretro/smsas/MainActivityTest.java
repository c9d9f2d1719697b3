/*
 * Robolectric tests that drive a fully set-up MainActivity through its web view, toolbar,
 * navigation drawer, rate menu item and back key, checking which URL loads, which intent starts,
 * which toast or dialog shows and when the interstitial ad counts as loaded. Each test reads the
 * activity's views from fields built when the test instance is made. The settle helper advances
 * the main looper and draws a frame, so drawer animations and posted callbacks finish before the
 * test asserts.
 */
package com.renretro.smsas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner supplies the Android framework on the JVM, so the activity, views and
 * looper all run in-process.
 */
@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {

    /**
     * Order matters: the drawer test picks menu item i and expects SITES[i], and launch loads
     * SITES[0].
     */
    private static final String[] SITES = {
            "http://results-one.example/", "http://results-two.example/",
            "https://results-three.example/", "http://www.results-four.example/",
            "http://results-five.example/index.xhtml", "http://www.results-six.example/",
            "http://results-seven.example/", "http://live.results-eight.example/"};
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.renretro.smsas";

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, created and
     * resumed by setup().
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = this.activity.myWebView;
    private final Toolbar toolbar = (Toolbar) this.activity.findViewById(R.id.toolbar);
    private final DrawerLayout drawer = (DrawerLayout) this.activity.findViewById(R.id.drawer_layout);
    private final Menu drawerMenu = ((NavigationView) this.activity.findViewById(R.id.nav_view)).getMenu();

    /** Lets the drawer's animation end: time passes and a frame is drawn. */
    private void settle() {
        // Moving the clock one second lets delayed animation steps run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = this.activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the draw pass posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call checks the next activity
     * started after the one checked before.
     */
    private void assertStorePageOpened(String url) {
        Intent intent = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals("Please Rate 5 Star", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchLoadsHomeSiteAndShowsPageProgressInTheToolbar() {
        assertEquals(SITES[0], shadowOf(this.webView).getLastLoadedUrl());
        assertTrue(this.webView.getSettings().getJavaScriptEnabled());
        // A positive height shows the layout gave the web view room.
        assertTrue(this.webView.getMeasuredHeight() > 0);
        assertEquals("Results", this.toolbar.getTitle().toString());
        assertEquals(8, this.drawerMenu.size());

        WebChromeClient chrome = shadowOf(this.webView).getWebChromeClient();
        // Progress 40 switches the title to the loading text, and 100 restores it.
        chrome.onProgressChanged(this.webView, 40);
        assertEquals("Loading...", this.toolbar.getTitle().toString());
        chrome.onProgressChanged(this.webView, 100);
        assertEquals("Results", this.toolbar.getTitle().toString());
    }

    @Test
    public void eachDrawerEntryLoadsItsSiteWithAnInterstitialBetween() {
        ArrayList<View> toggle = new ArrayList<>();
        // The toggle has no id here, so it is found by its content description.
        this.toolbar.findViewsWithText(toggle, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle();
        assertTrue(this.drawer.isDrawerOpen(GravityCompat.START));

        InterstitialAd ad = MainActivity.getInterstitialAd(this.activity);
        for (int i = 0; i < SITES.length; i++) {
            // Right after a pick the ad counts as not loaded. Only after settle runs the main
            // looper does it count as loaded again, so every pick in the loop needs a settle
            // before the next one.
            this.drawerMenu.performIdentifierAction(this.drawerMenu.getItem(i).getItemId(), 0);
            assertEquals(SITES[i], shadowOf(this.webView).getLastLoadedUrl());
            assertFalse(ad.isLoaded());
            settle();
            assertFalse(this.drawer.isDrawerVisible(GravityCompat.START));
            assertTrue(ad.isLoaded());
        }

        // With none loaded, a pick loads one.
        this.drawerMenu.performIdentifierAction(R.id.nav_camera, 0);
        // No settle here: the pick above uses up the ad that was loaded when the loop ended, so
        // this pick finds none, and the ad counts as loaded straight after it.
        this.drawerMenu.performIdentifierAction(R.id.nav_gallery, 0);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void rateItemOpensTheStorePageOfThisApp() {
        Menu menu = this.toolbar.getMenu();
        assertEquals("Rate this app", menu.findItem(R.id.action_settings).getTitle().toString());
        menu.performIdentifierAction(R.id.action_settings, 0);
        assertStorePageOpened(STORE_PAGE);

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Once the package manager knows the Play Store package, the same item sends a market: URI
        // instead of the https page.
        shadowOf(this.activity.getPackageManager()).installPackage(store);
        menu.performIdentifierAction(R.id.action_settings, 0);
        assertStorePageOpened("market://details?id=com.renretro.smsas");
    }

    @Test
    public void backClosesTheOpenDrawerElseAsksToRate() {
        // Opening without animation makes the drawer open at once.
        this.drawer.openDrawer(GravityCompat.START, false);
        this.activity.onBackPressed();
        settle();
        assertFalse(this.drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        this.activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate application", shadowOf(dialog).getTitle().toString());
        assertEquals("Please, rate the app at PlayMarket", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertStorePageOpened(STORE_PAGE);
        // Rating leaves the activity running.
        assertFalse(this.activity.isFinishing());

        this.activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click handling posted by the dialog, after which the negative choice finishes
        // the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(this.activity.isFinishing());
    }
}
