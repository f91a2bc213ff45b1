package com.cyvoza.challange;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks and requests for the camera and storage. It is created as a field of
 * its activity, before onCreate, so it only keeps the activity and touches it later.
 */
public class MarshMallowPermission
{
    private Activity activity;

    public MarshMallowPermission(Activity activity) { this.activity = activity; }

    /**
     * The result reflects what is granted to the app at the moment of the call, so check again
     * before each use.
     */
    public boolean checkPermissionForCamera()
    {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForReadExternalStorage()
    {
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForCamera()
    {
        // Request codes 1 for the camera and 2 for storage let the activity's result callback tell
        // the two requests apart.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    public void requestPermissionForReadExternalStorage()
    {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
    }
}
