// Stand-in for the UMP consent SDK's consent-form view (a web view in the SDK): here a short text
// and a button that answers the form. handler posts to the main thread, runtime is the runtime,
// sendEvent(event, args) takes the SDK's messages to the form.
package consentinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ConsentFormView extends LinearLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConsentRuntimeBase runtime;

    ConsentFormView(Context context, ConsentRuntimeBase runtime, ConsentForm form) {
        super(context);
        this.runtime = runtime;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText("Consent form (stand-in of the consent SDK's form)");
        Button consent = new Button(context);
        consent.setText("Consent");
        consent.setOnClickListener(view -> form.dismiss(null));
        addView(text);
        addView(consent);
    }

    public void sendEvent(String event, String args) {
        Log.d("UserMessagingPlatform", "form event " + event + " " + args);
    }
}
