// Stand-in for the car platform's radio helpers (com.valdetra.manger.module.radio.RadioUtils):
// frequency values as the radio module reports them, FM in 10 kHz steps (8750 = 87.5 MHz, from
// 6400 = 64 MHz up) and AM in kHz, turned into display text and unit; band codes 0-2 are FM1-FM3,
// 3 and up AM.
package com.valdetra.manger.module.radio;

import java.util.Locale;

public final class RadioUtils {
    /** Lowest FM value (64 MHz); anything below is an AM frequency in kHz. */
    private static final int FM_LOWEST = 6400;
    /** Band codes below this are FM1 to FM3. */
    private static final int FIRST_AM_BAND = 3;

    private RadioUtils() {
    }

    public static boolean isFm(int band) {
        return band < FIRST_AM_BAND;
    }

    /** 8750 gives "87.5", 10805 gives "108.05", 1008 (AM) gives "1008". */
    public static String freq2Text(int freq) {
        if (freq < FM_LOWEST) {
            return String.valueOf(freq);
        }
        int mhz = freq / 100;
        int rest = freq % 100;
        if (rest % 10 == 0) {
            return String.format(Locale.US, "%d.%d", mhz, rest / 10);
        }
        return String.format(Locale.US, "%d.%02d", mhz, rest);
    }

    public static String unitOfFreq(int freq) {
        return freq < FM_LOWEST ? "kHz" : "MHz";
    }
}
