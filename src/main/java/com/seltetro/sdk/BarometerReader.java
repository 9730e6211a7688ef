/*
 * Turns the pressure sensor's callbacks into one blocking call. readPressure registers a listener
 * on a private handler thread and waits on a latch for the first event. It then unregisters the
 * listener and stops the thread, whatever the outcome.
 */
package com.seltetro.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the atmospheric pressure, in hPa, from the device's pressure sensor.
 */
class BarometerReader {
    /**
     * Upper bound of the wait in readPressure; a sensor slower than this gives null.
     */
    private static final long READ_TIMEOUT_MS = 1000;

    private final SensorManager sensorManager;

    BarometerReader(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Blocks until the sensor gives one reading, for one second at most. Null without a pressure
     * sensor or without a reading in time.
     */
    @WorkerThread
    @Nullable
    Float readPressure() {
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) : null;
        if (sensor == null) {
            return null;
        }
        // The first sensor event counts the latch down. The array carries the value out of the
        // anonymous listener, which can only capture final locals.
        final CountDownLatch latch = new CountDownLatch(1);
        final float[] reading = new float[1];
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                reading[0] = event.values[0];
                latch.countDown();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Events arrive on this thread's looper, so they are delivered while the calling thread is
        // blocked in await.
        HandlerThread thread = new HandlerThread("BarometerReader");
        thread.start();
        try {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, new Handler(thread.getLooper()));
            return latch.await(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS) ? reading[0] : null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            // Runs on success, timeout and interruption alike, so no listener or thread outlives
            // the call.
            sensorManager.unregisterListener(listener);
            thread.quit();
        }
    }
}
