/*
 * Turns accelerometer readings, plus magnetometer readings when that sensor exists, into shake,
 * swipe and heading events for a LocationCallback2. start looks up the sensors, registers one
 * shared listener and stores the callback, and stop clears the listening flag and unregisters that
 * listener. The listener compares each accelerometer sample with the previous processed one and
 * spaces out each event kind by its own millisecond interval, which the string setters can change.
 * hasAccelerometer and hasMagnetometer cache their answers and write the same sensorManager field
 * that start and stop use.
 */
package com.tellalin.sdk.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tellalin.nexagemraid.LocationCallback2;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.TellalinUtils;

import java.util.List;

public class MotionDetector {
    private SensorManager sensorManager;
    /**
     * Azimuth, pitch and roll in radians from the last successful rotation-matrix solve; each slot
     * holds -1 until then, and a new array replaces this one on each solve, so a reference taken
     * earlier keeps its old values.
     */
    public float[] orientation;
    private final int sampleCount = 2;
    private final float orientationThreshold = 0.3f;
    private float accelX = 0.0f;
    private float accelY = 0.0f;
    private float accelZ = 0.0f;
    /**
     * Null means not probed yet; hasAccelerometer and hasMagnetometer fill these once and return
     * the cached value afterwards.
     */
    private Boolean accelerometerAvailable = null;
    private Boolean magnetometerAvailable = null;
    public MotionDetector() {
        this.orientation = new float[]{-1, -1, -1};
    }
    /**
     * Minimum change in the summed acceleration axes, in m/s², that counts as a shake; the three
     * intervals below are minimum milliseconds between reported shakes, swipes and orientation
     * changes.
     */
    private int shakeForceThreshold = 25;
    private int shakeIntervalMs = 500;
    private int swipeIntervalMs = 200;
    private int orientationIntervalMs = 100;
    /**
     * Set from registerListener's result in start; the listener returns early on every event while
     * this is false.
     */
    private boolean listening = false;
    private LocationCallback2 callback;

    /**
     * Does nothing unless an accelerometer exists; the magnetometer is optional and only adds
     * orientation events.
     */
    public void start(Context context, LocationCallback2 callback) {
        this.sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

        if (this.sensorManager != null) {
            List<Sensor> accelerometers = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

            if (accelerometers.size() > 0) {
                Sensor accelerometer = accelerometers.get(0);
                listening = sensorManager.registerListener(this.sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);

                List<Sensor> magnetSensor = this.sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
                if (magnetSensor.size() > 0) {
                    Sensor sensor = magnetSensor.get(0);
                    Logger.d("Magnetic sensors found");
                    sensorManager.registerListener(this.sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
                } else {
                    Logger.d("Magnetic sensors not found");
                }

                // The callback is stored only when an accelerometer was found, so with none the
                // previous callback stays.
                this.callback = callback;
            }
        }
    }

    /**
     * A blank or non-numeric value is logged and leaves the current interval in place; for example
     * "350" sets 350 ms.
     */
    synchronized public void setSwipeInterval(String duration) {

        try {
            if (TellalinUtils.isValidValue(duration)) {
                swipeIntervalMs = Integer.parseInt(duration);
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Each value is parsed in its own try, so a bad threshold does not stop a good duration from
     * being applied.
     */
    synchronized public void setShakeParams(String threshold, String duration) {
        try {
            if (TellalinUtils.isValidValue(threshold)) {
                shakeForceThreshold = Integer.parseInt(threshold);
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
        try {
            if (TellalinUtils.isValidValue(duration)) {
                shakeIntervalMs = Integer.parseInt(duration);
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * Caches false for a null context, but a missing SensorManager returns false without caching,
     * so a later call probes again; on the cached paths it also primes the magnetometer cache.
     */
    public boolean hasAccelerometer(Context context) {

        if (this.accelerometerAvailable == null) {
            if (context != null) {
                this.sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

                if (this.sensorManager == null) {
                    return false;
                }

                List<Sensor> accelerometers = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

                this.accelerometerAvailable = (accelerometers.size() > 0);
            } else {
                this.accelerometerAvailable = false;
            }
        }
        hasMagnetometer(context);
        return this.accelerometerAvailable;
    }

    /**
     * Clearing listening first makes any event that still arrives return early; one unregister
     * call covers both sensors because they share a listener.
     */
    public void stop() {
        listening = false;
        try {
            if (this.sensorManager != null) {
                Logger.d("Stop Accelerometer manager");
                this.sensorManager.unregisterListener(this.sensorListener);
            }
        } catch (Exception e) {
            Logger.printStackTrace("Stop Accelerometer manager failed", e);
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        // These flags mark that a reading of that sensor has arrived since the last orientation
        // solve; the arrays keep the latest values of each sensor.
        private boolean hasMagnetic = false;
        private boolean hasAccel = false;
        private float[] magValues = null;

        private float[] accelValues = null;

        private long lastTimestamp = 0L;
        private long deltaTime = 0L;
        private long lastSampleTime = 0L;
        private long lastShakeTime = 0L;
        private long lastSwipeTime = 0L;
        private long lastOrientationTime = 0L;

        private float lastAzimuth = 0f;
        private float prevX, prevY, prevZ = 0.0f;
        private float shakeForce = 0.0f;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!listening) {
                return;
            }
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    hasAccel = true;
                    // Values are cloned because the framework may reuse the event's array between
                    // deliveries.
                    accelValues = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    hasMagnetic = true;
                    magValues = event.values.clone();
                    break;
            }

            // Magnetometer events also run the accelerometer logic below with the cached
            // accelerometer values, as long as hasAccel is still set.
            lastTimestamp = event.timestamp;
            if (hasAccel) {
                accelX = accelValues[0];
                accelY = accelValues[1];
                accelZ = accelValues[2];
                // The first accelerometer sample only seeds the baselines and timers, so no event
                // fires on it and the first shake, swipe or heading must come at least one
                // interval later.
                if (lastSampleTime == 0) {
                    lastSampleTime = lastTimestamp;
                    lastShakeTime = lastTimestamp;
                    lastSwipeTime = lastTimestamp;
                    lastOrientationTime = lastTimestamp;

                    prevX = accelX;
                    prevY = accelY;
                    prevZ = accelZ;
                } else {
                    deltaTime = lastTimestamp - lastSampleTime;
                    // Timestamps are in nanoseconds; only samples more than 100 units after the previous one are processed
                    if (deltaTime > 100) {
                        // Shake force is the change in the summed axes; e.g. resting at 0, 0, 9.8
                        // then reading 10, 5, 30 gives |45 - 9.8| = 35.2, above the default 25.
                        shakeForce = Math.abs(accelX + accelY + accelZ - prevX - prevY - prevZ);
                        if (Float.compare(shakeForce, shakeForceThreshold) > 0) {
                            Logger.d("shake force " + shakeForce);
                            // Dividing nanoseconds by 1,000,000 gives milliseconds with integer
                            // truncation, so 499.9 ms counts as 499 and misses a 500 ms interval.
                            if ((lastTimestamp - lastShakeTime) / 1000000 >= shakeIntervalMs) {
                                Logger.d("shake interval " + (lastTimestamp - lastShakeTime) / 1000000);
                                callback.onShake(shakeForce);
                            }
                            // Restarted on every over-threshold sample even when the callback was
                            // skipped, so shaking that crosses the threshold more often than
                            // shakeIntervalMs yields no further reports.
                            lastShakeTime = lastTimestamp;
                        }
                        prevX = accelX;
                        prevY = accelY;
                        prevZ = accelZ;
                        lastSampleTime = lastTimestamp;
                        // A swipe needs the absolute X and Y readings to differ by more than 2,
                        // and the larger axis picks the direction; e.g. X = -4, Y = 1 gives 3 > 2,
                        // X dominates and is negative, so "RIGHT" is reported.
                        if (Float.compare(Math.abs(Math.abs(accelX) - Math.abs(accelY)), 2.0f) > 0) {
                            if ((lastTimestamp - lastSwipeTime) / 1000000 >= swipeIntervalMs) {
                                if (Math.abs(accelX) > Math.abs(accelY)) {
                                    if (accelX < 0) {
                                        callback.onSwipe("RIGHT", accelX, accelY, accelZ);
                                    } else if (accelX > 0) {
                                        callback.onSwipe("LEFT", accelX, accelY, accelZ);
                                    }
                                } else {
                                    if (accelY < 0) {
                                        callback.onSwipe("TOP", accelX, accelY, accelZ);
                                    } else if (accelY > 0) {
                                        callback.onSwipe("BOTTOM", accelX, accelY, accelZ);
                                    }
                                }
                            }
                            // As with shakes, the swipe timer restarts on every qualifying sample,
                            // reported or not.
                            lastSwipeTime = lastTimestamp;
                        }
                        // hasAccel is always true inside this block; the test that matters is
                        // hasMagnetic, set only by a magnetometer reading not yet consumed.
                        if (hasAccel && hasMagnetic && (lastTimestamp - lastOrientationTime) / 1000000 >= orientationIntervalMs) {
                            // Clearing both flags makes the next solve wait for fresh readings
                            // from both sensors, and accelerometer processing pauses until the
                            // next accelerometer event sets hasAccel again.
                            hasMagnetic = false;
                            hasAccel = false;

                            float[] R = new float[9];
                            float[] I = new float[9];

                            // getRotationMatrix returns false when the readings cannot be solved,
                            // such as in free fall; the orientation timer still restarts in that
                            // case.
                            if (SensorManager.getRotationMatrix(R, I, accelValues, magValues)) {
                                orientation = new float[3];
                                SensorManager.getOrientation(R, orientation);
                                float currentAzimuth = orientation[0];
                                // Absolute azimuths are compared, so a report needs the heading's
                                // angle from north to change by at least 0.3 radians; e.g. 0.2 to
                                // -0.2 compares 0.2 with 0.2 and reports nothing.
                                if (Math.abs(Math.abs(currentAzimuth) - Math.abs(lastAzimuth)) >= orientationThreshold) {
                                    lastAzimuth = currentAzimuth;
                                    // orientation contains: azimuth, pitch and roll
                                    callback.onOrientationChanged(orientation[0]);
                                }
                            }
                            lastOrientationTime = lastTimestamp;
                        }
                    }
                }
            }
        }
    };

    /**
     * Same caching as hasAccelerometer: false is cached for a null context, a missing
     * SensorManager returns false uncached, and the shared sensorManager field is overwritten.
     */
    public boolean hasMagnetometer(Context context) {
        if (this.magnetometerAvailable == null) {
            if (context != null) {
                this.sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                if (this.sensorManager == null) {
                    return false;
                } else {
                    List<Sensor> magnetometers = this.sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
                    this.magnetometerAvailable = (magnetometers.size() > 0);
                }
            } else {
                this.magnetometerAvailable = false;
            }
        }
        return this.magnetometerAvailable;
    }

    /**
     * Same parsing rule as setSwipeInterval: only a valid integer string changes the interval.
     */
    public void setOrientationInterval(String duration) {

        try {
            if (TellalinUtils.isValidValue(duration)) {
                orientationIntervalMs = Integer.parseInt(duration);
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
    }
}
