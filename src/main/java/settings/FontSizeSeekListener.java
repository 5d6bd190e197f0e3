package settings;

import android.util.TypedValue;
import android.widget.SeekBar;

import ro.priravik.indrumarcrestinortodox.Settings;

/**
 * The font-size seek bar of Settings: eight progress steps per sp above 12 sp, shown on the preview
 * text at that size and as "<n>sp" (progress 16 gives 14sp).
 */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Settings settingsActivity;

    public FontSizeSeekListener(final Settings activity) {
        settingsActivity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        final int size = sizeFor(progress);
        settingsActivity.settingLayout.fontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        settingsActivity.settingLayout.fontSizeText.setText(String.format(settingsActivity.localeLang, "%dsp", size));
    }

    /** The font size in sp at a seek bar progress: 12 sp and one more for every eight steps. */
    public static int sizeFor(final int progress) {
        return 12 + progress / 8;
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
