/*
 * Wraps Android runtime permission checks and requests for an Activity. Every check goes through
 * isPermissionGranted(String), which reports granted when there is no context or the device is
 * below API 23. The bundle-request methods put only the permissions not yet held into the shared
 * permissionsList and send them under MY_PERMISSIONS_REQUEST_CODE, and permissionResult reads the
 * answer. Location, calendar and camera requests use their own codes, and location and camera have
 * their own result methods. The caller must forward the Activity's permission-result callback to
 * the matching result method.
 */
package com.belmevik.library.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.M)
public class PermissonHelper {
    private String TAG = PermissonHelper.class.getSimpleName();
    private Context context;
    private Activity activity;
    /**
     * Scratch list rebuilt by each bundle request and read by requestPermissions; it only ever
     * holds permissions not yet granted.
     */
    private ArrayList<String> permissionsList = new ArrayList<>();
    /**
     * Request codes let the result methods tell which request a callback answers; each result
     * method returns false for any code but its own.
     */
    public static final int MY_PERMISSIONS_REQUEST_CODE = 1002;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1004;
    public static final int CAMERA_PERMISSION_REQUEST_CODE=2004;
    public static final int CALENDAR_PERMISSION_REQUEST_CODE = 2005;
    public PermissonHelper(Context context) {
        this.context = context;
        // The context must be an Activity, since this cast throws ClassCastException otherwise;
        // activity and context are then the same object.
        activity =(Activity) context;
    }

    /**
     * Asks for accounts and both external-storage permissions in one dialog; nothing is requested
     * when all three are already granted.
     */
    public void getRuntimePermissions() {
        // Clearing first keeps permissions left from an earlier call from being requested again.
        permissionsList.clear();
        if (!isPermissionGranted(Manifest.permission.GET_ACCOUNTS)) {
            permissionsList.add(Manifest.permission.GET_ACCOUNTS);
        }

        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionsList != null && permissionsList.size() > 0) {
            requestPermissions();
        }

    }

    /**
     * Variant for API 33 and up, where image access is covered by READ_MEDIA_IMAGES instead of the
     * external-storage pair.
     */
    public void getRuntimePermissions13() {
        requestMissing(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_MEDIA_IMAGES);
    }

    public void getRuntimeMediaPermissions13() {
        requestMissing(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public void getRuntimeMediaPermissions() {
        requestMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void getRuntimeAccountPermissions() {
        requestMissing(Manifest.permission.GET_ACCOUNTS);
    }

    public boolean isStoragePermissionGranted() {
        // Picks the permission by SDK level: media images on API 33 (TIRAMISU) and later, write
        // external storage below it.
        return isPermissionGranted(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isAccountsPermissionGranted() {
        return isPermissionGranted(Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Shared by the single-purpose request methods; for example, with accounts granted and media
     * images missing, getRuntimePermissions13 requests only media images, and with both held it
     * requests nothing.
     */
    private void requestMissing(String... permissions) {
        permissionsList.clear();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                permissionsList.add(permission);
            }
        }
        if (permissionsList.size() > 0) {
            requestPermissions();
        }
    }

    @SuppressLint("NewApi")
    public boolean isPermissionGranted(String permission) {
        // With no context nothing can be checked, so this reports granted; the no-argument
        // overload reports false in the same case.
        if (context == null)
            return true;
        // Below API 23 permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when both the accounts and the storage permissions are held; storage is checked as
     * isStoragePermissionGranted does (media images from API 33).
     */
    public boolean isPermissionGranted() {
        if (context == null)
            return false;
        return (isPermissionGranted(Manifest.permission.GET_ACCOUNTS) && isStoragePermissionGranted());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Copies the list into the array form requestPermissions takes; without an activity the
        // request is skipped with no error.
        String[] array = new String[permissionsList.size()];
        for (int i = 0; i < permissionsList.size(); i++) {
            array[i] = permissionsList.get(i);
        }
        if(activity != null) {
            activity.requestPermissions(array, MY_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * True only when requestCode is MY_PERMISSIONS_REQUEST_CODE and no entry in grantResults is
     * denied; an empty grantResults array also gives true. The permissions array is not read.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean flag = true;
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    // Only the first denied entry is acted on; the log names accounts first, else
                    // write storage, and logs nothing when both are held.
                    if (!isPermissionGranted(Manifest.permission.GET_ACCOUNTS))
                        Logger.e(TAG, "Account persmission is not given");
                    else if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        Logger.e(TAG, "write external stroage is not given");
                    flag = false;
                    break;
                }
            }
        } else
            return false;
        return flag;
    }

    public boolean isLocationPermissionGiven(){
        return  isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    public boolean isCameraPermissionGiven(){
        return isPermissionGranted(Manifest.permission.CAMERA);
    }
    public boolean isCalandarPermissionGiven(){
        return isPermissionGranted(Manifest.permission.READ_CALENDAR);
    }

    /**
     * Request runtime permissions for location
     */
    public void requestLocationPermission(){
        if(activity != null) {
            // Coarse and fine location go in one dialog; the answer arrives under
            // LOCATION_PERMISSION_REQUEST_CODE for permissionResultForLocation.
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestCalendarPermission(){
        if(activity != null) {
            // None of the result methods in this class accepts CALENDAR_PERMISSION_REQUEST_CODE,
            // so the caller judges the outcome itself, for example with isCalandarPermissionGiven.
            activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},CALENDAR_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestCameraPermission(){
        if(activity!= null){
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * This method is called to get permission result for location
     */
    public boolean permissionResultForLocation(int requestCode, String[] permissions, int[] grantResults){
        // Same rule as permissionResult, so denying either coarse or fine location alone makes the
        // result false.
        boolean flag = true;
        if(requestCode ==LOCATION_PERMISSION_REQUEST_CODE){
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))
                        Logger.e(TAG, "Account persmission is not given");
                    flag = false;
                    break;
                }
            }
        }
        else
            return false;
        return flag;
    }
    public boolean permissionResultForCamera(int requestCode, String[] permissions, int[] grantResults){
        // False for any other request code or any denied result; true otherwise, including an
        // empty grantResults.
        boolean flag = true;
        if(requestCode ==CAMERA_PERMISSION_REQUEST_CODE){
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    if (!isPermissionGranted(Manifest.permission.CAMERA))
                        Logger.e(TAG, "is done");
                                      flag = false;
                    break;
                }
            }
        }
        else
            return false;
        return flag;
    }
}
