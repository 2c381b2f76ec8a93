// Stand-in for the car platform's trip computer (com.valdetra.manger.TripManager): listeners get
// the heading, altitude, mileage, driving time and distance unit. The device's side is
// report(...), which a run calls to hand a new reading to every listener.
package com.valdetra.manger;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TripManager {
    private final List<SimpleTripListener> mListeners = new CopyOnWriteArrayList<>();

    /** The real manager reaches the platform service through the context; the stand-in needs none. */
    public TripManager(Context context) {
    }

    public void addOnTripListener(SimpleTripListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnTripListener(SimpleTripListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The device's side: a new reading (bearing in degrees, altitude in metres, mileage and
     * duration of the trip, and the distance unit code) goes to every listener.
     */
    public void report(int bearing, double altitude, float mileage, long duration, int unit) {
        for (SimpleTripListener listener : mListeners) {
            listener.onBearingChanged(bearing);
            listener.onAltitudeChanged(altitude);
            listener.onMileageChanged(mileage);
            listener.onDurationChanged(duration);
            listener.onUnitChanged(unit);
        }
    }

    /** Trip listener whose callbacks do nothing until overridden. */
    public static class SimpleTripListener {
        public void onBearingChanged(int bearing) {
        }

        public void onAltitudeChanged(double altitude) {
        }

        public void onMileageChanged(float mileage) {
        }

        public void onDurationChanged(long duration) {
        }

        public void onUnitChanged(int unit) {
        }
    }
}
