/*
 * Reads accelerometer samples and, at most once per second, decides whether the device is held
 * near the tilt it had before a listener was attached, reporting the result to that
 * PlaybackListener. While no listener is attached, each check stores the rounded mean absolute X
 * and Y readings and the latest Z reading as a baseline. attach stores the listener and display
 * rotation, and resumeListening enables the checks. Each check calls onInPosition or
 * onOutOfPosition. After the configured interval out of position, the sums reset and checks report
 * in position until detach. register must run first to hook up the sensor.
 */
package com.tellalin.sdk.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.DevicePositionListener;
import com.tellalin.sdk.utils.TellalinStorage;

public class DevicePositionTracker implements SensorEventListener, DevicePositionListener {
    /**
     * Set by register to the instance that registered; it is static, so the last registration
     * wins.
     */
    public static DevicePositionListener activeInstance;
    /**
     * Static, so it is shared by all instances while the sums it divides belong to each instance.
     * It counts every event, so it is at least 1 whenever an average is taken.
     */
    private static long sampleCount = 0L;
    private final AngleHistory history = new AngleHistory();
    private SensorManager sensorManager;
    /**
     * Baseline taken while detached: the rounded mean absolute X and Y, and the Z reading at the
     * last such check.
     */
    private double avgX;
    private double avgY;
    private double restZ;
    /**
     * Running sums of absolute axis readings since the last reset; sumAbsZ is only summed and
     * cleared.
     */
    private double sumAbsX;
    private double sumAbsY;
    private double sumAbsZ;
    /**
     * Tilt angles of the latest sample in whole degrees, 0 to 359, from computeXzAngle and
     * computeYzAngle.
     */
    private double xzAngle;
    private double yzAngle;
    /**
     * Surface rotation constant set by attach or setOrientation; detach sets it to -1, which
     * matches none of the rotation branches.
     */
    private int orientation;
    private PlaybackListener callback;
    private long currentTime;
    /**
     * Milliseconds spent out of position before the accumulators reset; register replaces the
     * default with the stored interval in seconds times 1000.
     */
    private int resetIntervalMs = 120000;
    private long lastCheckTime;
    private long lastActionTime;
    /**
     * Starts as zeros, so checks before the first accelerometer event see a zero vector.
     */
    private float[] lastValues = new float[3];
    /**
     * Last logged state, used only to log on change: -1 detached, 0 reset, 1 near the baseline
     * angle, 2 facing user, 3 flat.
     */
    private int positionState = -1;
    private float sensorX = 0.0f;
    private float sensorY = 0.0f;
    private float sensorZ = 0.0f;
    /**
     * Set by resetAccumulators; while it is true every check reports in position, and only detach
     * clears it.
     */
    private boolean resetPending = false;
    /**
     * Display rotation captured at register and detach; it chooses how getAxisValues maps the
     * baseline averages.
     */
    private int savedRotationState = -1;
    /**
     * False until resumeListening, so an attached listener gets no callbacks before that.
     */
    private boolean tracking = false;

    public DevicePositionTracker() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Counted for every event before any average is taken, so the divisions below never divide
        // by zero.
        ++sampleCount;
        this.currentTime = System.currentTimeMillis();
        switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The framework may reuse event objects, so the values are copied.
                this.lastValues = event.values.clone();
        }

        if (this.lastValues != null) {
            this.sensorX = this.lastValues[0];
            this.sensorY = this.lastValues[1];
            this.sensorZ = this.lastValues[2];
            // These sums feed the baseline averages and grow on every sample until
            // resetAccumulators clears them.
            this.sumAbsX += Math.abs(this.sensorX);
            this.sumAbsY += Math.abs(this.sensorY);
            this.sumAbsZ += Math.abs(this.sensorZ);
            this.xzAngle = computeXzAngle((double) this.sensorX, (double) this.sensorZ);
            this.yzAngle = computeYzAngle((double) this.sensorY, (double) this.sensorZ);
            // Limits the work below to once per second; lastCheckTime starts at 0, so the first
            // event passes.
            if (this.currentTime - this.lastCheckTime >= 1000L) {
                // Record baseline averages and resting Z value while no listener is attached
                if (this.callback == null) {
                    // Mean of absolute readings rounded to a whole number. For example, sumAbsX
                    // 49.0 over 10 samples gives 4.9, stored as 5.0.
                    this.avgX = Math.round(this.sumAbsX / (double) sampleCount);
                    this.avgY = Math.round(this.sumAbsY / (double) sampleCount);
                    // Only the latest Z is kept, not an average.
                    this.restZ = (double) this.sensorZ;
                } else if (this.tracking) {
                    // Each bound is a 30 degree tolerance around the baseline angle; A is used for
                    // landscape rotations and B for portrait ones.
                    double lowerAngleA = 30.0;
                    double upperAngleA = 30.0;
                    double lowerAngleB = 30.0;
                    double upperAngleB = 30.0;
                    double[] axisValues;
                    double currentAngle;
                    axisValues = new double[2];
                    // The ROTATION_90 and ROTATION_270 cases both use the unswapped mapping. Any
                    // other value, such as the initial -1, leaves both components at 0.
                    switch (savedRotationState) {
                        case Surface.ROTATION_0:
                            axisValues = getAxisValues(true, false);
                            break;
                        case Surface.ROTATION_90:
                            axisValues = getAxisValues(false, false);
                            break;
                        case Surface.ROTATION_180:
                            axisValues = getAxisValues(false, true);
                            break;
                        case Surface.ROTATION_270:
                            axisValues = getAxisValues(false, false);
                            break;
                        default:
                            break;
                    }
                    double pitchComponent = axisValues[0];
                    double rollComponent = axisValues[1];
                    // Portrait rotations compare the Y-Z tilt and landscape ones the X-Z tilt; the
                    // baseline angle combines the mapped average with the resting Z.
                    if (this.orientation == Surface.ROTATION_0 || this.orientation == Surface.ROTATION_180) {
                        currentAngle = computeYzAngle(rollComponent, this.restZ);
                    } else {
                        currentAngle = computeXzAngle(pitchComponent, this.restZ);
                    }

                    boolean isInPosition = false;
                    // After a reset, every check counts as in position without looking at angles.
                    if (this.resetPending) {
                        isInPosition = true;
                        if (this.positionState != 0) {
                            Logger.d("DevicePosition = reset enabled");
                            this.positionState = 0;
                        }
                    } else {
                        // Bounds are wrapped once into 0 to 360. Since currentAngle is 0 to 359,
                        // adding or subtracting 30 needs at most one wrap. For example,
                        // currentAngle 10 gives minAngleA 340 and maxAngleA 40.
                        double minAngleA = currentAngle - lowerAngleA;
                        double maxAngleA = currentAngle + upperAngleA;
                        double minAngleB = currentAngle - lowerAngleB;
                        double maxAngleB = currentAngle + upperAngleB;

                        if (minAngleA < 0.0) {
                            minAngleA += 360.0;
                        } else if (minAngleA > 360.0) {
                            minAngleA -= 360.0;
                        }
                        if (maxAngleA < 0.0) {
                            maxAngleA += 360.0;
                        } else if (maxAngleA > 360.0) {
                            maxAngleA -= 360.0;
                        }
                        if (minAngleB < 0.0) {
                            minAngleB += 360.0;
                        } else if (minAngleB > 360.0) {
                            minAngleB -= 360.0;
                        }
                        if (maxAngleB < 0.0) {
                            maxAngleB += 360.0;
                        } else if (maxAngleB > 360.0) {
                            maxAngleB -= 360.0;
                        }

                        // Near-baseline test: with bounds 340 and 40, isAngleInRange accepts
                        // xzAngle from 340 through 0 up to 40, and isFacingUser(true) must also
                        // pass.
                        if ((this.orientation == Surface.ROTATION_90 || this.orientation == Surface.ROTATION_270) && isAngleInRange(this.xzAngle, minAngleA, maxAngleA) && isFacingUser(true)) {
                            isInPosition = true;
                            if (this.positionState != 1) {
                                Logger.d("DevicePosition = close to average : avgInclination :" + currentAngle);
                                this.positionState = 1;
                            }
                        } else if ((this.orientation == Surface.ROTATION_0 || this.orientation == Surface.ROTATION_180) && isAngleInRange(this.yzAngle, minAngleB, maxAngleB) && isFacingUser(true)) {
                            isInPosition = true;
                            if (this.positionState != 1) {
                                Logger.d("DevicePosition = close to average : avgInclination :" + currentAngle);
                                this.positionState = 1;
                            }
                        } else if (Math.abs(Math.round(this.sensorX)) <= 0 && Math.abs(Math.round(this.sensorY)) <= 0) {
                            boolean hasBecomeFlat = false;
                            double flatAngle = 0.0;
                            if (this.orientation == Surface.ROTATION_90 || this.orientation == Surface.ROTATION_270) {
                                flatAngle = computeXzAngle((double) this.sensorX, (double) this.sensorZ);
                                // flatAngle uses the same formula as the live angle, so this marks
                                // flat only when it differs from the baseline angle. The flat
                                // state still leaves isInPosition false.
                                if (flatAngle != currentAngle) {
                                    hasBecomeFlat = true;
                                }
                            } else if (this.orientation == Surface.ROTATION_0 || this.orientation == Surface.ROTATION_180) {
                                flatAngle = computeYzAngle((double) this.sensorY, (double) this.sensorZ);
                                if (flatAngle != currentAngle) {
                                    hasBecomeFlat = true;
                                }
                            }
                            if (hasBecomeFlat) {
                                if (this.positionState != 3) {
                                    Logger.d("DevicePosition = has become flat");
                                    this.positionState = 3;
                                }
                            }
                        } else if (isFacingUser(false)) {
                            isInPosition = true;
                            if (this.positionState != 2) {
                                Logger.d("DevicePosition = facing user");
                                this.positionState = 2;
                            }
                        }
                    }

                    // Any in-position result restarts the out-of-position timer.
                    if (isInPosition) {
                        this.callback.onInPosition();
                        this.lastActionTime = this.currentTime;
                    } else {
                        this.callback.onOutOfPosition();
                        // With the default 120000 ms, two minutes without an in-position check
                        // trigger a reset, after which checks report in position.
                        if (this.currentTime - this.lastActionTime >= (long) this.resetIntervalMs) {
                            this.resetAccumulators();
                        }
                    }
                }

                // Updated even when no listener is attached or tracking is off, so the one second
                // spacing always holds.
                this.lastCheckTime = this.currentTime;
            }
        }

    }

    /**
     * Uses the live display rotation and fixed degree bounds. Range 1 depends on the sign of Z:
     * negative Z raises its upper bound, otherwise its lower bound rises to 95. With
     * checkAngleOnly, one angle is tested against range 1; otherwise both angles are tested
     * against ranges 1 and 2. If the display rotation does not fit the orientation group, all
     * bounds are 0, and only an angle of exactly 0 passes.
     */
    private boolean isFacingUser(boolean checkAngleOnly) {
        int rotation = getDisplayRotation();
        int minAngle1 = 60;
        int maxAngle1 = 265;
        int minAngle2 = 0;
        int maxAngle2 = 0;

        boolean isFacing = false;
        if (this.orientation == Surface.ROTATION_90 || this.orientation == Surface.ROTATION_270) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    if (this.sensorZ < 0.0f) {
                        maxAngle1 = 310;
                    } else {
                        minAngle1 = 95;
                    }
                    maxAngle2 = 298;
                    minAngle2 = 120;
                    break;
                case Surface.ROTATION_270:
                    if (this.sensorZ < 0.0f) {
                        maxAngle1 = 310;
                    } else {
                        minAngle1 = 95;
                    }
                    maxAngle2 = 250;
                    minAngle2 = 75;
                    break;
                default:
                    maxAngle2 = 0;
                    minAngle2 = 0;
                    maxAngle1 = 0;
                    minAngle1 = 0;
                    break;
            }

            if (checkAngleOnly) {
                if (isAngleInRange(this.yzAngle, (double) minAngle1, (double) maxAngle1)) {
                    isFacing = true;
                }
            } else if (isAngleInRange(this.xzAngle, (double) minAngle2, (double) maxAngle2)) {
                if (isAngleInRange(this.yzAngle, (double) minAngle1, (double) maxAngle1)) {
                    isFacing = true;
                }
            }
        } else if (this.orientation == Surface.ROTATION_0 || this.orientation == Surface.ROTATION_180) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    if (this.sensorZ < 0.0f) {
                        maxAngle1 = 290;
                    } else {
                        minAngle1 = 95;
                    }
                    maxAngle2 = 285;
                    minAngle2 = 110;
                    break;
                case Surface.ROTATION_180:
                    if (this.sensorZ < 0.0f) {
                        maxAngle1 = 290;
                    } else {
                        minAngle1 = 95;
                    }
                    maxAngle2 = 250;
                    minAngle2 = 75;
                    break;
                default:
                    maxAngle1 = 0;
                    minAngle1 = 0;
                    maxAngle2 = 0;
                    minAngle2 = 0;
                    break;
            }
            if (checkAngleOnly) {
                if (isAngleInRange(this.xzAngle, (double) minAngle1, (double) maxAngle1)) {
                    isFacing = true;
                }
            } else if (isAngleInRange(this.xzAngle, (double) minAngle1, (double) maxAngle1)) {
                if (isAngleInRange(this.yzAngle, (double) minAngle2, (double) maxAngle2)) {
                    isFacing = true;
                }
            }
        }

        return isFacing;
    }

    private static double computeYzAngle(double yVal, double zVal) {
        // atan2 of the negated components in whole degrees, shifted into 0 to 359. For example, y
        // 0 and z 9.8 give 180, and y 9.8 and z 0 give 270.
        double angle = Math.round(Math.toDegrees(Math.atan2(-yVal, -zVal)));
        if (angle < 0.0) {
            angle += 360.0;
        }
        return angle;
    }

    private static double computeXzAngle(double xVal, double zVal) {
        // Same formula as computeYzAngle, with X in place of Y.
        double angle = Math.round(Math.toDegrees(Math.atan2(-xVal, -zVal)));
        if (angle < 0.0) {
            angle += 360.0;
        }
        return angle;
    }

    /**
     * Clears the sums and the shared sample count, marks a reset so later checks report in
     * position, and restarts the out-of-position timer.
     */
    private void resetAccumulators() {
        this.sumAbsX = this.sumAbsY = this.sumAbsZ = 0.0;
        sampleCount = 0L;
        this.resetPending = true;
        this.positionState = 0;
        this.lastActionTime = this.currentTime;
    }

    // Checks whether the angle lies on the arc between the two bounds, in degrees
    private static boolean isAngleInRange(double angle, double min, double max) {
        double start = min, end = max;
        // Picks the shorter arc: bounds are swapped when going from min to max covers under 180
        // degrees. For example, min 340 and max 40 give 60, so start becomes 40 and end 340. Min
        // 60 and max 265 give 205, so they stay as they are.
        if (!(((end - start) % 360.0 + 360.0) % 360.0 >= 180.0)) {
            start = max;
            end = min;
        }
        // When end is above start the arc runs through 0. For example, end 340 and start 40 accept
        // 340 to 359 and 0 to 40, and 265 with 60 accepts 265 to 359 and 0 to 60. Equal bounds
        // accept only that exact angle.
        if (end <= start) {
            return angle >= end && angle <= start;
        } else {
            return angle >= end || angle <= start;
        }
    }

    /**
     * Maps the baseline averages onto X and Y for the current orientation, swapping and negating
     * them per rotation. The two flags differ only at ROTATION_270; elsewhere either one selects
     * the swapped variant. Any other orientation returns {0, 0}.
     */
    private double[] getAxisValues(boolean swapXY, boolean swapYX) {
        double xValue = 0.0, yValue = 0.0;

        if (this.orientation == Surface.ROTATION_0) {
            // Display rotation 0
            if (swapXY || swapYX) {
                xValue = this.avgX;
                yValue = this.avgY;
            } else {
                xValue = this.avgY;
                yValue = this.avgX;
            }
        }
        if (this.orientation == Surface.ROTATION_90) {
            // Display rotation 90
            if (swapXY || swapYX) {
                xValue = this.avgY;
                yValue = -this.avgX;
            } else {
                xValue = this.avgX;
                yValue = -this.avgY;
            }
        }
        if (this.orientation == Surface.ROTATION_180) {
            // Display rotation 180
            if (swapXY || swapYX) {
                xValue = -this.avgX;
                yValue = -this.avgY;
            } else {
                xValue = -this.avgY;
                yValue = -this.avgX;
            }
        }
        if (this.orientation == Surface.ROTATION_270) {
            // Display rotation 270
            if (swapXY) {
                xValue = -this.avgY;
                yValue = this.avgX;
            } else if (swapYX) {
                xValue = this.avgY;
                yValue = -this.avgX;
            } else {
                xValue = -this.avgX;
                yValue = this.avgY;
            }
        }
        return new double[]{xValue, yValue};
    }

    /**
     * Falls back to ROTATION_0 when there is no application context or window manager.
     */
    private static int getDisplayRotation() {
        int rotation = Surface.ROTATION_0;
        if (AdManager.getInstance().getApplicationContext() != null) {
            WindowManager wm = (WindowManager) AdManager.getInstance().getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            if (wm != null) {
                rotation = wm.getDefaultDisplay().getRotation();
            }
        }
        return rotation;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void stopListening() {
        // Only pauses the checks; baseline recording while detached does not depend on this flag.
        this.tracking = false;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void attach(PlaybackListener listener) {
        this.callback = listener;
        // Orientation follows the display at attach time; setOrientation can override it later.
        this.orientation = getDisplayRotation();
    }

    @Override
    public void resumeListening() {
        this.tracking = true;
    }

    @Override
    public void detach() {
        // Captures the rotation before clearing state, so the next session's axis mapping uses it.
        this.savedRotationState = getDisplayRotation();
        this.orientation = -1;
        // Restarts the baseline sums, but its resetPending and state changes are undone on the
        // next lines, so a new session starts with normal checks.
        this.resetAccumulators();
        this.resetPending = false;
        this.positionState = -1;
        // With no listener, later checks go back to recording the baseline.
        this.callback = null;
    }

    /**
     * Needs the application context, and without it nothing is registered. activeInstance is set
     * before the sensor lookup, so it is set even when no accelerometer exists.
     */
    public void register() {
        if (AdManager.getInstance().getApplicationContext() != null) {
            activeInstance = this;
            this.lastActionTime = System.currentTimeMillis();
            this.sensorManager = (SensorManager) AdManager.getInstance().getApplicationContext().
                    getSystemService(Context.SENSOR_SERVICE);
            if (this.sensorManager != null) {
                Sensor sensor = this.sensorManager.
                        getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    // The stored interval is in seconds.
                    this.resetIntervalMs = TellalinStorage.getStore(AdManager.getInstance()
                            .getApplicationContext()).getPositionResetInterval() * 1000;
                    if (this.sensorManager != null) {
                        // Events may arrive more often than the one second check, and each one
                        // still adds to the sums.
                        this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                    this.savedRotationState = getDisplayRotation();
                }
            }
        }
    }
}
