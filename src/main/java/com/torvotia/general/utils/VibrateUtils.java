/*
 * Holds one shared, eagerly built Vibrator wrapper: init must be given a Context before Vibrate,
 * which plays a single pulse of the given strength and length.
 */
package com.torvotia.general.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrateUtils {

    private static final VibrateUtils INSTANCE = new VibrateUtils();
    private Vibrator vibrator;

    public static VibrateUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void Vibrate(int strong, int ms) {
        // createOneShot takes the duration first and the amplitude second, so the parameters swap
        // order here; vibrator is null until init has run.
        vibrator.vibrate(VibrationEffect.createOneShot(ms, strong));
    }
}
