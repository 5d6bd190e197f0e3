/*
 * Runs in two modes that share one delay holder. Mode 0 runs on a background thread: it asks an
 * update server for the latest version over HTTPS, parses the JSON reply into an AppVersion and
 * compares its code with the constant 20250601. Depending on the result, it posts a toast or mode
 * 1 to the UI thread and stores the next check time. Mode 1 runs on the UI thread, inflates the
 * update banner and pins it to the top of the settings container with dismiss and download
 * handlers. Request failures become a reply with error -1, so the same parsing path handles them.
 */
package app.ui.handlers;

import app.core.AppVersion;

import kotlin.text.StringsKt;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.Settings;

import databinding.SettingsBinding;

public final class UpdateCheckTask implements Runnable {
    /**
     * Mode 0 runs the check, and any other value builds the banner.
     */
    public final int option;
    public final Settings settingsActivity;
    /**
     * Shared with the caller and with the banner task: mode 0 may set it to 31 or 7 days in
     * milliseconds, and mode 1 reads it.
     */
    public final Ref.LongRef delayHolder;

    public UpdateCheckTask(final Settings activity, final Ref.LongRef delay, final int mode) {
        option = mode;
        settingsActivity = activity;
        delayHolder = delay;
    }

    @Override
    public final void run() {
        try {
            switch (option) {
                case 0: {
                    Log.i("Setting", "Start check for new update.");
                    final Settings activity = settingsActivity;
                    final String packageName = activity.getPackageName();

                    String body;
                    // Each path through the labeled block sets body. break fetch skips the
                    // no-network assignment at the block's end.
                    fetch:
                    {
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
                        if (connectivityManager != null) {
                            Network activeNetwork = connectivityManager.getActiveNetwork();
                            if (activeNetwork != null) {
                                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                // Transports 1, 0, 3 and 2 are Wi-Fi, cellular, Ethernet and
                                // Bluetooth. A network with none of these, or with no
                                // capabilities, falls through to the no-network reply.
                                if (capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3) || capabilities.hasTransport(2))) {
                                    // A system property can replace the base address, and the
                                    // package name is appended to it as the app value.
                                    String address = System.getProperty("indrumar.updateAddress", "https://apps.vendor.example/android/checkversion.php?&auth=YOUR_AUTH_TOKEN&app=").concat(packageName);
                                    URL url = new URL(address);
                                    URLConnection conn = url.openConnection();
                                    // Only an HTTPS connection sends a request. Any other
                                    // connection type gets the no-network reply at once.
                                    if (conn instanceof HttpsURLConnection) {
                                        ((HttpsURLConnection) conn).setRequestMethod("GET");
                                        ((HttpsURLConnection) conn).addRequestProperty("Authorization", "Bearer YOUR_AUTH_TOKEN");
                                        ((HttpsURLConnection) conn).setRequestProperty("Accept", "application/json");
                                        try {
                                            final int responseCode = ((HttpsURLConnection) conn).getResponseCode();
                                            // Any code other than 200 becomes an error reply that
                                            // carries the code. For example, 503 gives the
                                            // response "Network connection fail: 503" with error
                                            // -1.
                                            if (((HttpsURLConnection) conn).getResponseCode() == HttpsURLConnection.HTTP_OK) {
                                                StringBuilder sb;
                                                sb = new StringBuilder();
                                                InputStream in = ((HttpsURLConnection) conn).getInputStream();
                                                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                                                String inputLine;
                                                // Lines are appended without their line breaks, and
                                                // the joined text is parsed as one JSON value
                                                // afterwards.
                                                while ((inputLine = reader.readLine()) != null) {
                                                    sb.append(inputLine);
                                                }
                                                body = sb.toString();
                                                break fetch;
                                            } else {
                                                Log.e("ArUpdates", "Error response code: " + ((HttpsURLConnection) conn).getResponseCode());
                                                body = "{\"response\":\"Network connection fail: " + responseCode + "\",\"error\":\"-1\"}";
                                            }
                                        } catch (Exception e) {
                                            // An exception while sending or reading, such as an
                                            // I/O timeout, produces the same reply as having no
                                            // network.
                                            Log.e("ArUpdates", String.valueOf(e));
                                            body = "{\"response\":\"No Network connection\",\"error\":\"-1\"}";
                                            break fetch;
                                        } finally {
                                            // Closes the response stream with the connection
                                            ((HttpsURLConnection) conn).disconnect();
                                        }
                                    } else {
                                        body = "{\"response\":\"No Network connection\",\"error\":\"-1\"}";
                                        break fetch;
                                    }
                                    break fetch;
                                }
                            }
                        }
                        // Reached when the connectivity manager, the active network, or a suitable
                        // transport is missing.
                        body = "{\"response\":\"No Network connection\",\"error\":\"-1\"}";
                    }

                    // The server may wrap the JSON object in square brackets.
                    String trimmed = body;
                    // Each anchored pattern removes at most one bracket at the start or end. So
                    // "[{...}]" becomes "{...}", and an unwrapped object stays unchanged.
                    String pattern = "^\\[";
                    Pattern regex = Pattern.compile(pattern);
                    trimmed = regex.matcher(trimmed).replaceAll("");
                    pattern = "]$";
                    regex = Pattern.compile(pattern);
                    String unwrapped = regex.matcher(trimmed).replaceAll("");
                    JSONObject response = new JSONObject(unwrapped);
                    // getString throws JSONException when the error key is absent, and that
                    // exception leaves run through rethrow.
                    final String statusError = response.getString("error");
                    String content;
                    // For error 0, the response field holds the version data as a JSON string,
                    // which may itself be bracket-wrapped. It is unwrapped and parsed into the
                    // object used below.
                    if (statusError.equals("0")) {
                        content = response.getString("response");
                        regex = Pattern.compile("^\\[");
                        content = regex.matcher(content).replaceAll("");
                        regex = Pattern.compile("]$");
                        content = regex.matcher(content).replaceAll("");
                        response = new JSONObject(content);
                    } else if (statusError.equals("101")) {
                        Log.i("ArUpdates", "Application not found!");
                        content = response.getString("response");
                        response = new JSONObject("{\"Error\": \"" + content + "\"}");
                    } else {
                        Log.i("ArUpdates", "Unknown error!");
                        content = response.getString("response");
                        response = new JSONObject("{\"Error\": \"" + content + "\"}");
                    }

                    AppVersion lastV;
                    if (response.has("version")) {
                        String version = response.getString("version");
                        // A limit of 0 keeps every piece, so splitting "2.1.0" gives "2", "1" and
                        // "0".
                        List parts = StringsKt.split(version, new String[]{"."}, false, 0);
                        if (parts.isEmpty()) {
                            lastV = new AppVersion(0, 0, 0, 5);
                        } else if (parts.size() == 3) {
                            Integer part = StringsKt.toIntOrNull((String) parts.get(0));
                            int major = part != null ? part : 0;
                            part = StringsKt.toIntOrNull((String) parts.get(1));
                            int minor = part != null ? part : 0;
                            part = StringsKt.toIntOrNull((String) parts.get(2));
                            int patch = part != null ? part : 0;
                            lastV = new AppVersion(major, minor, patch, 5);
                        } else if (parts.size() == 2) {
                            Integer part = StringsKt.toIntOrNull((String) parts.get(0));
                            int major = part != null ? part : 0;
                            part = StringsKt.toIntOrNull((String) parts.get(1));
                            int patch = part != null ? part : 0;
                            lastV = new AppVersion(major, 0, patch, 5);
                        } else {
                            Integer part = StringsKt.toIntOrNull((String) parts.get(parts.size() - 1));
                            int patch = part != null ? part : 0;
                            lastV = new AppVersion(0, 0, patch, 5);
                        }
                    } else {
                        lastV = new AppVersion(0, 0, 0, 5);
                    }

                    Log.i("Setting", "Current versions: " + lastV);
                    // A greater code posts the banner and leaves delayHolder as the caller set it.
                    // An equal code reports up to date and sets 31 days. A smaller code reports no
                    // network and shortens the delay to 7 days.
                    if (20250601 < lastV.versionCode) {
                        Log.i("Setting", "Installed versions: 20250601 is outdated");
                        // The new mode-1 task reuses the same holder, so the banner's dismiss time
                        // is built from the delay left at this point.
                        settingsActivity.runOnUiThread(new UpdateCheckTask(activity, delayHolder, 1));
                    } else {
                        if (20250601 == lastV.versionCode) {
                            Log.i("Setting", "Current versions: 20250601 is updates");
                            settingsActivity.runOnUiThread(new ToastRunnable(activity, 0));
                            delayHolder.element = 2678400000L;
                        } else {
                            delayHolder.element = 604800000L;
                            settingsActivity.runOnUiThread(new ToastRunnable(activity, 1));
                        }
                    }

                    final SharedPreferences.Editor editor = activity.appPreferences.edit();
                    // The stored time is launchTime plus the delay. For example, with the 7-day
                    // delay it is launchTime + 604800000, and in the outdated case the caller's 31
                    // days is kept.
                    editor.putLong("PREF_KEY_NEXT_UPDATE_CHECK", activity.launchTime + delayHolder.element);
                    editor.apply();
                    return;
                }
                default: {
                    // Show the update banner on top of the settings screen.
                    // Dismissing the banner puts the next check a week after the one chosen
                    // by the check (launch plus 31 + 7 days from settings).
                    final long nextCheckTime = settingsActivity.launchTime + delayHolder.element + 604800000L;
                    final Settings activity2 = settingsActivity;
                    final SettingsBinding settingLayout = activity2.settingLayout;
                    // The banner is inflated without a parent, and each required child is checked
                    // in turn. viewId always holds the last id checked, so a missing view can be
                    // named in the exception.
                    final View view = activity2.getLayoutInflater().inflate(R.layout.update_banner, null, false);
                    int viewId = R.id.bannerContent;
                    final FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                    if (content != null) {
                        viewId = R.id.bannerRoot;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, viewId) != null) {
                            viewId = R.id.bannerAppIcon;
                            if ((ImageView) ViewBindings.findChildViewById(view, viewId) != null) {
                                final ConstraintLayout root = (ConstraintLayout) view;
                                viewId = R.id.bannerDismissButton;
                                final TextView dismissButton = (TextView) ViewBindings.findChildViewById(view, viewId);
                                if (dismissButton != null) {
                                    viewId = R.id.bannerDownloadButton;
                                    final TextView downloadButton = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (downloadButton != null) {
                                        viewId = R.id.bannerHeadline;
                                        if ((TextView) ViewBindings.findChildViewById(view, viewId) != null) {
                                            viewId = R.id.bannerDescription;
                                            if ((TextView) ViewBindings.findChildViewById(view, viewId) != null) {
                                                final BannerHolder holder = new BannerHolder();
                                                holder.content = content;
                                                holder.root = root;
                                                // A generated id gives the banner root its own id
                                                // inside the container.
                                                root.setId(View.generateViewId());
                                                // Width 0 with start and end constraints means
                                                // match-constraints, so the banner spans the
                                                // container's width. -2 is WRAP_CONTENT for the
                                                // height.
                                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, -2);
                                                ConstraintLayout container = settingLayout.settingsContainer;
                                                params.startToStart = container.getId();
                                                params.topToTop = container.getId();
                                                params.endToEnd = container.getId();
                                                params.horizontalBias = 0.5F;
                                                root.setLayoutParams(params);
                                                // Index 0 puts the banner first among the
                                                // container's children, and the large elevation
                                                // draws it above the other views.
                                                container.addView(root, 0);
                                                root.setElevation(9999F);
                                                // Dismiss removes the banner and stores
                                                // nextCheckTime. Download reuses settings action 1,
                                                // which opens the web page.
                                                dismissButton.setOnClickListener(new BannerDismissListener(container, holder, activity2, nextCheckTime));
                                                downloadButton.setOnClickListener(new SettingsClickListener(activity2, 1));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when a required view is missing, and viewId then holds the id
                    // of the first absent view.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
                }
            }
        } catch (Throwable thrown) {
            // Whatever was thrown, checked or not, leaves run unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception is thrown without being declared. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
