// Stand-in for the UMP consent SDK's consent-form view (a web view in the SDK): here a short text
// and a button that answers the form. v posts to the main thread, w is the runtime, a(event, args)
// takes the SDK's messages to the form.
package Z1;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class o_2 extends LinearLayout {
    public final Handler v = new Handler(Looper.getMainLooper());
    public final c_2 w;

    o_2(Context context, c_2 runtime, j_2 form) {
        super(context);
        this.w = runtime;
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

    public void a(String event, String args) {
        Log.d("UserMessagingPlatform", "form event " + event + " " + args);
    }
}
