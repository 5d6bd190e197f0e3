/*
 * Runs the app's home screen. attachBaseContext applies the saved language first. onCreate then
 * requests missing permissions, pins a launcher shortcut once and binds the layout. onStart shows
 * the date and today's calendar entry with its icons from the repository, and wires the menu
 * buttons. When no ad-free period is active, onStart also starts a consent update and places an
 * adaptive banner with a close button. The AdState in adHelper is shared: onStart reuses and
 * replaces its views, and onDestroy releases them. Preferences loaded in attachBaseContext are
 * read by onCreate and onStart, so that call must come first.
 */
package ro.priravik.indrumarcrestinortodox;

import androidx.core.content.pm.ShortcutInfoCompat;

import androidx.core.app.ActivityCompat;

import consent.ConsentManager;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import tasks.ConsentUpdateTask;

import sizing.SizeAxis;

import sizingdefaults.SizeAxes;

import consentinfo.ConsentExecutor;
import consentinfo.ConsentInfoProvider;
import consentinfo.ConsentInformationState;
import consentinfo.ConsentRuntime;

import viewutils.ViewUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.IconCompat;

import androidx.core.content.pm.ShortcutManagerCompat;
import locale.LocaleHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import app.calendar.DayInfo;

import app.core.BibleRepository;

import app.prayers.actions.CancellableCallbacks;

import app.ui.AdaptiveBannerListener;
import app.ui.CallbackAdapter;
import app.ui.ConsentInfoListener;
import app.ui.VerticalEdge;

import app.ui.handlers.MainMenuClickListener;

import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;
import ads.BaseBannerView;

import ads.AdState;
import common.IncludedLayoutBinding;

import consentparams.AdMobAppId;

import consentrequest.ConsentRequestParams;

import androidx.constraintlayout.widget.ConstraintSet;

import requests.RequestBuilder;

import androidx.core.splashscreen.SplashScreen;

import base.NavigableActivity;

import binding.MainBinding;

/**
 * Home activity; the platform calls attachBaseContext, onCreate, onStart and onDestroy in that
 * order, and onStart may run many times between onCreate and onDestroy.
 */
public final class Main extends NavigableActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Registered against this activity at the end of each onStart and cancelled in onDestroy; its
     * arguments are passed as they are.
     */
    public final CancellableCallbacks backPressCallback = new CancellableCallbacks(this, 2);
    /**
     * Holds the banner, close button and container of the ad area; created by the first onStart
     * that shows ads, reused by later onStart calls and cleared in onDestroy, and null while ads
     * were never shown.
     */
    public AdState adHelper;
    public boolean initialized;
    /**
     * Reset to the current time by each onStart; used for the shown date, the day lookup and the
     * ad-free check.
     */
    public Calendar currentCalendar;
    /**
     * Filled in onCreate once every required view is found; onStart reaches the views through it.
     */
    public MainBinding binding;
    /**
     * Private preferences file loaded in attachBaseContext; holds the language, the shortcut flag
     * and the ad-free end time read later.
     */
    public SharedPreferences appPreferences;
    /**
     * True from a first back press until the exit delay ends; a back press while it is true
     * closes the app.
     */
    public boolean waiting;

    /**
     * Sets the custom locale
     */
    @Override
    public final void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the preferences are opened from the raw base
        // context here to pick the language before any resource is resolved.
        String PREF_FILE_NAME = "ro.priravik.indrumarcrestinortodox_pref";
        appPreferences = base.getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
        // The stored language tag, or ro_RO when none is saved, is applied to the context the
        // activity will use, so strings and the date format follow it.
        super.attachBaseContext(LocaleHelper.setLocale(base, String.valueOf(appPreferences.getString("KEY_LANGUAGE", "ro_RO"))));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the splash screen is set up before the activity's own
        // setup runs.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.INTERNET};
        String[] permissionsToCheck = Arrays.copyOf(permissions, 4);

        // All four permissions go out together in one request with code 1 as soon as any one is
        // missing; the break keeps it to one request per onCreate, and nothing is requested when
        // all are granted.
        for (String permission : permissionsToCheck) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                break;
            }
        }

        // Runs only while the flag is unset; the flag is saved after either branch, so later
        // launches skip this block even after an error toast. An empty app name throws before the
        // flag is saved.
        if (!appPreferences.getBoolean("PREF_KEY_SHORTCUT_ADDED", false)) {
            String shortcutNameResult = getString(R.string.app_name);
            Intent shortcutIntent = new Intent(getApplicationContext(), Main.class);

            // Above API 25 the pin-shortcut API is used; older versions send the legacy launcher
            // install broadcast instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                // The fixed id main names this shortcut on every request.
                ShortcutInfoCompat.Builder info = new ShortcutInfoCompat.Builder(this, "main");
                info.setShortLabel(shortcutNameResult);
                PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
                info.setIcon(IconCompat.createWithResource(getApplicationContext().getResources(), getApplicationContext().getPackageName(), R.mipmap.ic_launcher_round));
                Intent[] intentsArray = new Intent[]{shortcutIntent};
                info.setIntents(intentsArray);

                // Label and intents are checked before build(), and each failure throws
                // IllegalArgumentException out of onCreate; with one intent set above, only an
                // empty label can reach a throw.
                if (!TextUtils.isEmpty(shortcutNameResult)) {

                    Intent[] intentsArray2 = intentsArray;
                    if (intentsArray2 != null && intentsArray2.length != 0) {
                        try {
                            // No callback is passed, so the outcome is not observed; an
                            // IllegalStateException from the request is shown as a short toast
                            // instead of ending onCreate.
                            ShortcutManagerCompat.requestPinShortcut(getApplicationContext(), info.build(), null);
                        } catch (IllegalStateException e) {
                            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        throw new IllegalArgumentException("Shortcut must have an intent");
                    }
                } else {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }

            } else {
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutNameResult);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher_round));
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                // The duplicate extra set to false asks the launcher not to add a second copy of
                // an existing shortcut.
                addIntent.putExtra("duplicate", false);
                getApplicationContext().sendBroadcast(addIntent);
            }

            // apply updates the in-memory value at once and writes to disk in the background.
            SharedPreferences.Editor editor = appPreferences.edit();
            editor.putBoolean("PREF_KEY_SHORTCUT_ADDED", true);
            editor.apply();
        }

        // Inflated without a parent; the root becomes the content view only after every required
        // child is found.
        View view = getLayoutInflater().inflate(R.layout.main, null, false);
        // missingId holds the id being looked up, so when a lookup fails the exception below names
        // that view; e.g. an absent menu_button_3 gives a message naming menu_button_3.
        int missingId = R.id.header;
        View headerView = ViewBindings.findChildViewById(view, R.id.header);
        if (headerView != null) {
            IncludedLayoutBinding.bind(headerView);
            missingId = R.id.header_image;
            // header_image and main_content are only checked for presence and are not kept in the
            // binding.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.header_image) != null) {
                missingId = R.id.menu_button_1;
                AppCompatButton menuButton1 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_1);
                if (menuButton1 != null) {
                    missingId = R.id.menu_button_2;
                    AppCompatButton menuButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_2);
                    if (menuButton2 != null) {
                        missingId = R.id.menu_button_3;
                        AppCompatButton menuButton3 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_3);
                        if (menuButton3 != null) {
                            missingId = R.id.menu_button_4;
                            AppCompatButton menuButton4 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_4);
                            if (menuButton4 != null) {
                                missingId = R.id.menu_button_5;
                                AppCompatButton menuButton5 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_5);
                                if (menuButton5 != null) {
                                    missingId = R.id.menu_button_6;
                                    AppCompatButton menuButton6 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_6);
                                    if (menuButton6 != null) {
                                        missingId = R.id.menu_button_7;
                                        AppCompatButton menuButton7 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.menu_button_7);
                                        if (menuButton7 != null) {
                                            missingId = R.id.day_fasting_image;
                                            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, R.id.day_fasting_image);
                                            if (firstImage != null) {
                                                missingId = R.id.day_layout;
                                                ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.day_layout);
                                                if (firstLayout != null) {
                                                    missingId = R.id.day_status_image;
                                                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, R.id.day_status_image);
                                                    if (secondImage != null) {
                                                        // The root is cast to ConstraintLayout, so the
                                                        // layout's root must be one.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                        missingId = R.id.day_title;
                                                        TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.day_title);
                                                        if (firstText != null) {
                                                            missingId = R.id.ad_layout;
                                                            ConstraintLayout secondLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                                                    R.id.ad_layout);
                                                            if (secondLayout != null) {
                                                                missingId = R.id.date_text;
                                                                TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.date_text);
                                                                if (secondText != null) {
                                                                    missingId = R.id.main_content;
                                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.main_content)
                                                                            != null) {
                                                                        missingId = R.id.day_icon_image;
                                                                        ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view,
                                                                                R.id.day_icon_image);
                                                                        if (thirdImage != null) {
                                                                            // The binding takes the root, the seven menu
                                                                            // buttons, the day images, layouts and texts, and
                                                                            // the ad container in this order; onStart reads them
                                                                            // through its fields.
                                                                            binding = new MainBinding(rootLayout, menuButton1, menuButton2,
                                                                                    menuButton3, menuButton4, menuButton5, menuButton6,
                                                                                    menuButton7, firstImage, firstLayout, secondImage,
                                                                                    firstText, secondLayout, secondText, thirdImage);
                                                                            setContentView(rootLayout);
                                                                            // Returning here means the throw below is reached
                                                                            // only when a lookup failed.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of missingId makes the error point to the absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Releases what onStart placed in the ad area; skipped when ads were never shown.
        AdState adHelper = this.adHelper;
        if (adHelper != null) {
            BaseBannerView currentAdView = (BannerView) adHelper.adView;
            if (currentAdView != null) {
                // The banner is destroyed before its reference is dropped.
                currentAdView.destroy();
            }
            adHelper.adView = null;

            if (adHelper.closeButton != null) {
                View closeButton = adHelper.closeButton;
                closeButton.setOnClickListener(null);
            }

            adHelper.container = null;
            // active is set to false to mark the state as torn down.
            adHelper.active = false;
            Log.d("AR.GoogleAds", "GoogleAds onDestroy called.");
        }

        // Pending back-press work is cancelled so none of it runs after the activity is gone.
        backPressCallback.cancelAll();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A new instance on each start, so returning to the app on a later day shows that day.
        currentCalendar = Calendar.getInstance();

        if (binding != null) {
            // Each button gets its own index, 0 to 6, passed with this activity to
            // MainMenuClickListener; the day area uses 7 further down.
            binding.firstButton.setOnClickListener(new MainMenuClickListener(this, 0));
            binding.secondButton.setOnClickListener(new MainMenuClickListener(this, 1));
            binding.thirdButton.setOnClickListener(new MainMenuClickListener(this, 2));
            binding.fourthButton.setOnClickListener(new MainMenuClickListener(this, 3));
            binding.fifthButton.setOnClickListener(new MainMenuClickListener(this, 4));
            binding.sixthButton.setOnClickListener(new MainMenuClickListener(this, 5));
            binding.seventhButton.setOnClickListener(new MainMenuClickListener(this, 6));

            // The first configured locale follows the language applied in attachBaseContext; en-US
            // is used when it is null.
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            DateFormat monthFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy", locale == null ? new Locale("en", "US") : locale);

            String date0 = monthFormat.format(currentCalendar.getTime());
            // The first character is upper-cased and the rest lower-cased, both in the root
            // locale, so a weekday written in lower case starts with a capital and capitals inside
            // the text become lower case. The EEEE pattern gives a non-empty string, so
            // substring(0, 1) does not fail.
            String firstLetter = date0.substring(0, 1);
            String capitalized = firstLetter.toUpperCase(Locale.ROOT);
            String remainder = date0.substring(1);
            remainder = remainder.toLowerCase(Locale.ROOT);
            date0 = capitalized + remainder;

            binding.dateText.setText(date0);

            // The second argument is passed to the repository as it stands; checkVersion runs
            // before openDatabase, and the database is closed right after the one day lookup.
            BibleRepository queryFeed = new BibleRepository(this, "Q0FMRTI0LjIwMjQxMjE1");
            queryFeed.checkVersion(20241215);

            queryFeed.openDatabase();

            Date currentTime = currentCalendar.getTime();

            // Null when no entry exists for today; the title, badge and icons then keep their
            // layout state.
            DayInfo calendarDay = queryFeed.getCalendarDay(currentTime);
            queryFeed.closeQuery();

            if (calendarDay != null) {
                String shortTitle;

                // Titles over 140 characters are cut to 140 and given three dots, e.g. 200
                // characters become 143; the cut counts raw characters, markup included, before
                // the HTML is parsed.
                if (calendarDay.title.length() > 140) {
                    String truncated = calendarDay.title.substring(0, 140);
                    shortTitle = truncated + "...";
                } else {
                    shortTitle = calendarDay.title;
                }

                CharSequence text = Html.fromHtml(shortTitle, Html.FROM_HTML_MODE_COMPACT);

                binding.messageText.setText(text);

                // a missing type is shown like an empty one
                String daySelectionType = calendarDay.type;
                // "" shows the zero badge at full alpha and hides the status icon. "1" swaps both
                // drawables and shows the status icon. "2" shows the badge at half alpha with its
                // current drawable and shows the status drawable. Any other value changes
                // nothing.
                switch (daySelectionType == null ? "" : daySelectionType) {
                    case "":
                        binding.badgeImage.setAlpha(1f);
                        binding.badgeImage.setVisibility(View.VISIBLE);
                        binding.badgeImage.setImageDrawable(getDrawable(R.drawable.fasting_zero));
                        binding.statusIcon.setVisibility(View.GONE);
                        break;
                    case "1":
                        binding.badgeImage.setAlpha(1f);
                        binding.badgeImage.setImageDrawable(getDrawable(R.drawable.fasting_six));
                        binding.statusIcon.setImageDrawable(getDrawable(R.drawable.status_badge_6));
                        binding.statusIcon.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        binding.badgeImage.setAlpha(0.5f);
                        binding.badgeImage.setVisibility(View.VISIBLE);
                        binding.statusIcon.setImageDrawable(getDrawable(R.drawable.status_badge_2));
                        binding.statusIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                String statusIconSelector = calendarDay.iconKind;
                // Null or empty hides the category icon. "1" to "6" swap the drawable and show
                // it, and any other value hides it.
                if (statusIconSelector == null || statusIconSelector.equals("")) {
                    binding.categoryIcon.setVisibility(View.GONE);
                } else {
                    binding.categoryIcon.setVisibility(View.VISIBLE);
                    // The icon is made visible first, so the default case has to hide it again.
                    switch (calendarDay.iconKind) {
                        case "1":
                            binding.categoryIcon.setImageDrawable(getDrawable(R.drawable.big_feast));
                            break;
                        case "2":
                            binding.categoryIcon.setImageDrawable(getDrawable(R.drawable.feast));
                            break;
                        case "3":
                            binding.categoryIcon.setImageDrawable(getDrawable(R.drawable.medic_saint_icon));
                            break;
                        case "4":
                            binding.categoryIcon.setImageDrawable(getDrawable(R.drawable.book));
                            break;
                        case "5":
                            binding.categoryIcon.setImageDrawable(getDrawable(R.drawable.saint));
                            break;
                        case "6":
                            binding.categoryIcon.setImageDrawable(getDrawable(R.drawable.solemnly_observed));
                            break;
                        default:
                            binding.categoryIcon.setVisibility(View.GONE);
                    }
                }
            }

            // Set whether or not an entry was found, so the day area stays clickable.
            binding.actionLayout.setOnClickListener(new MainMenuClickListener(this, 7));

            MainBinding binding0 = binding;
            if (binding0 != null) {

                //region ads
                long timeAdsInterval = appPreferences.getLong("KEY_FREE_ADS_INTERVAL", 0);
                Calendar currentCalendar = this.currentCalendar;
                // Ads are shown only when the stored ad-free end time, in milliseconds, is before
                // now; the default 0 is in the past, so ads show until a later time is saved.
                if (timeAdsInterval < currentCalendar.getTimeInMillis()) {
                    // Set up with the app icon, name, terms page and preferences file, and given
                    // the consent state from the runtime's provider.
                    ConsentManager formHelper = new ConsentManager(this);

                    //build consent form
                    formHelper.iconRes = R.mipmap.ic_launcher_round;
                    formHelper.appNameRes = R.string.app_name;
                    formHelper.termsUrl = "https://apps.example/indrumar-crestin-ortodox.html#terms-and-conditions";
                    formHelper.preferencesName = "ro.priravik.indrumarcrestinortodox_pref";
                    formHelper.consentInformation = (ConsentInformationState) ((ConsentInfoProvider) ConsentRuntime.from(this).consentInfoProvider).get();
                    AdMobAppId appIdHolder = new AdMobAppId(0);
                    appIdHolder.appId = "ca-app-pub-0000000000000000~0000000000";
                    ConsentRequestParams params = new ConsentRequestParams();
                    params.appId = appIdHolder.appId;
                    ConsentInformationState consentInformation = (ConsentInformationState) formHelper.consentInformation;
                    ConsentInfoListener listenerFormLoaded = new ConsentInfoListener(formHelper);
                    ConsentInfoListener listenerFormError = new ConsentInfoListener(formHelper);

                    // The request flag is set under the state's lock, so other code that takes
                    // that lock sees it.
                    synchronized (consentInformation.lock) {
                        consentInformation.updateRequested = true;
                    }

                    ConsentRuntime consentRuntime = consentInformation.runtime;
                    // The task carries two listeners bound to the same manager and is handed to
                    // the runtime's executor.
                    ConsentUpdateTask updateTask = new ConsentUpdateTask(consentRuntime, this, params, listenerFormLoaded, listenerFormError, 1, false);
                    ((ConsentExecutor) consentRuntime.executor).execute(updateTask);

                    ConstraintLayout adContainer = binding0.adContainer;
                    // The state of an earlier onStart is kept, so the clean-up below finds its views.
                    AdState adState = this.adHelper != null ? this.adHelper : new AdState(this, adContainer);
                    this.adHelper = adState;
                    VerticalEdge position = VerticalEdge.BOTTOM;
                    adState.adUnitId = "ca-app-pub-0000000000000000/1111111111";
                    adState.position = position;

                    // A banner from an earlier onStart is destroyed and removed before the new one
                    // is added, so repeated starts keep one banner in the container.
                    BaseBannerView previousAdView = (BannerView) adState.adView;
                    if (previousAdView != null) {
                        previousAdView.destroy();
                        adContainer.removeView(previousAdView);
                    }

                    adState.adView = null;

                    // The old close button leaves the container but stays in the state; once
                    // detached it has no parent, so the check below makes a new one.
                    Button previousCloseButton = (Button) adState.closeButton;
                    if (previousCloseButton != null) {
                        adContainer.removeView(previousCloseButton);
                    }

                    BannerView bannerView = new BannerView(this);
                    bannerView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                    // A generated id is needed for the ConstraintSet connections below.
                    bannerView.setId(View.generateViewId());
                    adState.adView = bannerView;
                    adContainer.addView(bannerView);

                    View existingCloseButton = (Button) adState.closeButton;
                    // A close button is made only when none exists or the old one is no longer
                    // attached; it is 60 by 20 dp, wide enough for its word.
                    if (existingCloseButton == null || existingCloseButton.getParent() == null) {
                        Button closeButton = new Button(this);
                        closeButton.setId(View.generateViewId());
                        closeButton.setBackground(getDrawable(R.drawable.close_rounded_button));
                        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewUtils.dpToPx(this, 60), ViewUtils.dpToPx(this, 20));
                        closeButton.setLayoutParams(lParams);
                        adState.closeButton = closeButton;
                        adContainer.addView(closeButton);
                    }

                    View hiddenCloseButton = (Button) adState.closeButton;
                    if (hiddenCloseButton != null) {
                        // Invisible rather than gone, so the button keeps its place in the
                        // constraints while hidden.
                        hiddenCloseButton.setVisibility(View.INVISIBLE);
                    }

                    View placedAdView = (BannerView) adState.adView;
                    if (placedAdView != null) {
                        // The current constraints are cloned, and the banner is pinned to the
                        // container's left (1) and right (2). The close button's end (7) aligns
                        // with the banner's end, 4 dp in. For TOP the banner sits at the container
                        // top (3) with the button 4 dp below it; otherwise it sits at the bottom
                        // (4) with the button 4 dp above it.
                        ConstraintSet constraints = new ConstraintSet();
                        constraints.clone(adContainer);
                        constraints.connect(placedAdView.getId(), 1, adContainer.getId(), 1, 0);
                        constraints.connect(placedAdView.getId(), 2, adContainer.getId(), 2, 0);
                        View placedCloseButton = (Button) adState.closeButton;
                        if (placedCloseButton != null) {
                            constraints.connect(placedCloseButton.getId(), 7, placedAdView.getId(), 7, ViewUtils.dpToPx(this, 4));
                            if ((VerticalEdge) adState.position == VerticalEdge.TOP) {
                                constraints.connect(placedAdView.getId(), 3, adContainer.getId(), 3, 0);
                                constraints.connect(placedCloseButton.getId(), 3, placedAdView.getId(), 4, ViewUtils.dpToPx(this, 4));
                            } else {
                                constraints.connect(placedAdView.getId(), 4, adContainer.getId(), 4, 0);
                                constraints.connect(placedCloseButton.getId(), 4, placedAdView.getId(), 3, ViewUtils.dpToPx(this, 4));
                            }
                        }

                        constraints.applyTo(adContainer);
                        // applyTo has already written the constraints into the children's layout
                        // params; requestLayout makes them take effect.
                        adContainer.setConstraintSet(null);
                        adContainer.requestLayout();
                    }

                    // The request is built here but loaded only after the size and listener are
                    // set.
                    RequestBuilder requestBuilder = new RequestBuilder(5);
                    BannerRequest adRequest = new BannerRequest(requestBuilder);

                    BaseBannerView sizedAdView = (BannerView) adState.adView;
                    if (sizedAdView != null) {
                        //region adaptive
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        // Screen width in dp less 32, at least 1; e.g. 1080 px at density 2.75
                        // gives 392 dp, so 360.
                        int availableWidth = (int) (displayMetrics.widthPixels / displayMetrics.density) - 32;
                        if (availableWidth < 1) {
                            availableWidth = 1;
                        }

                        BannerSize standardSize = BannerSize.STANDARD;
                        SizeAxis axisSize = SizeAxes.PRIMARY;
                        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this)
                                .getResources();
                        int screenHeight;
                        DisplayMetrics screenMetrics;
                        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                                && resources.getConfiguration() != null) {
                            // Screen height in dp, rounded; -1 when resources, metrics or
                            // configuration are missing, which selects the INVALID size.
                            screenHeight = Math.round(screenMetrics.heightPixels / screenMetrics.density);
                        } else {
                            screenHeight = -1;
                        }

                        BannerSize adSize0;
                        if (screenHeight == -1) {
                            adSize0 = BannerSize.INVALID;
                        } else {
                            // The height cap is 15% of the screen height but at most 90; e.g. 800
                            // dp gives min(90, 120) = 90, and 500 dp gives 75.
                            int minimumHeightPx = Math.min(90, Math.round(screenHeight * 0.15F));
                            int heightPx;
                            int maxHeight;

                            // Width bands: up to 432 scales 320 by 50, up to 526 uses 68, up to
                            // 632 scales 468 by 60, up to 655 uses 81, and wider scales 728 by 90.
                            // E.g. 360 gives round(56.25) = 56 and 700 gives round(86.54) = 87.
                            if (availableWidth <= 655) {
                                if (availableWidth <= 632) {
                                    if (availableWidth <= 526) {
                                        if (availableWidth <= 432) {
                                            heightPx = Math.round(availableWidth / 320.0F * 50.0F);
                                        } else {
                                            heightPx = 68;
                                        }
                                    } else {
                                        heightPx = Math.round(availableWidth / 468.0F * 60.0F);
                                    }
                                } else {
                                    heightPx = 81;
                                }
                            } else {
                                heightPx = Math.round(availableWidth / 728.0F * 90.0F);
                            }

                            // The band height is limited by the cap and raised to at least 50;
                            // e.g. 360 wide on an 800 dp screen gives max(min(56, 90), 50) = 56,
                            // and 700 wide on a 500 dp screen gives 75.
                            maxHeight = Math.min(heightPx, minimumHeightPx);
                            int maxHeight1 = Math.max(maxHeight, 50);
                            adSize0 = new BannerSize(availableWidth, maxHeight1);
                        }

                        // The flag is set on whichever size was chosen, INVALID included.
                        adSize0.anchoredAdaptive = true;
                        sizedAdView.setAdSize(adSize0);
                        //endregion
                    }

                    BaseBannerView listenedAdView = (BannerView) adState.adView;
                    if (listenedAdView != null) {
                        // The listener is set before loadAd, so it is in place for the first load
                        // result.
                        listenedAdView.setAdListener(new AdaptiveBannerListener(adState));
                    }

                    BaseBannerView loadingAdView = (BannerView) adState.adView;
                    if (loadingAdView != null) {
                        loadingAdView.loadAd(adRequest);
                    }

                    ConstraintLayout viewreplace = binding0.adContainer;
                    // Window insets on the ad container are handed to a CallbackAdapter; its
                    // argument is passed as it stands.
                    CallbackAdapter callback = new CallbackAdapter(2);
                    ViewCompat.setOnApplyWindowInsetsListener(viewreplace, callback);
                    //endregion
                }
            }
        }

        // Added with this activity as lifecycle owner at the end of each onStart, whether or not
        // the binding exists.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }
}
