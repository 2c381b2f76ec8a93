// Stand-in for the car platform's radio control (com.valdetra.manger.module.radio.RadioController):
// takes the app's station commands and tunes the way the head unit does, writing the new frequency
// into RadioModel (FM 87.5-108 MHz in 100 kHz steps, AM 531-1602 kHz in 9 kHz steps, wrapping at
// the band's ends).
package com.valdetra.manger.module.radio;

import android.content.Context;

import syu.base.BaseApp;

public class RadioController {
    private static final int FM_MIN = 8750;
    private static final int FM_MAX = 10800;
    private static final int FM_STEP = 10;
    private static final int AM_MIN = 531;
    private static final int AM_MAX = 1602;
    private static final int AM_STEP = 9;

    private final Context mContext;

    public RadioController(Context context) {
        mContext = context;
    }

    private RadioModel model() {
        return ((BaseApp) mContext.getApplicationContext()).getViewModelProvider().get(RadioModel.class);
    }

    public void prevStation() {
        step(-1);
    }

    public void nextStation() {
        step(1);
    }

    private void step(int direction) {
        RadioModel model = model();
        Integer band = model.getMBand().getValue();
        boolean fm = band == null || RadioUtils.isFm(band);
        int min = fm ? FM_MIN : AM_MIN;
        int max = fm ? FM_MAX : AM_MAX;
        int step = fm ? FM_STEP : AM_STEP;
        Integer current = model.getMFreq().getValue();
        int freq = (current == null || current < min || current > max) ? min : current + direction * step;
        if (freq > max) freq = min;
        if (freq < min) freq = max;
        model.getMFreq().postValue(freq);
    }
}
