/*
 * On click, calls the share helper's image share with the two stored strings if both external
 * storage permissions are held, and asks for them otherwise. When both are granted, the helper's
 * callback finishes the dialog. If either is missing, both permissions are requested with the
 * activity's requestCode. The result is then delivered to that activity, and no share happens on
 * this click.
 */
package app.dialog.listeners;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;

import app.share.WhatsAppShare;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskCompleteStoragePermissionListener implements View.OnClickListener {
    public final String firstValue;
    public final String secondValue;

    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteStoragePermissionListener(TaskCompleteNotificationActivity taskCompleteNotificationActivity, String firstValue, String secondValue) {
        activity=taskCompleteNotificationActivity;
        this.firstValue=firstValue;
        this.secondValue=secondValue;
    }

    @Override
    final public void onClick(View it) {

        Context context = activity;
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // All requested permissions must already be granted
        boolean granted = true;
        // Stops at the first permission not granted. For example, if write is denied, read is
        // never checked.
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        if (granted) {

            WhatsAppShare.INSTANCE.shareImage(activity, firstValue, secondValue, new Function1<Boolean, Unit>() {

                @Override
                public Unit invoke(Boolean o) {
                    // Unboxes the callback argument and delegates to the primitive overload.
                    return this.invoke(o.booleanValue());
                }

                // Finishes the dialog for whatever boolean the helper passes, so either outcome
                // closes it.
                public final Unit invoke(boolean it) {
                    activity.finish();
                    return Unit.INSTANCE;
                }

            });
        } else {
            // requestPermissions exists on Activity only from API 23. Below that, this branch does
            // nothing and the dialog stays open.
            if (Build.VERSION.SDK_INT >= 23) {
                TaskCompleteNotificationActivity taskCompleteNotificationActivity=activity;
                String requiredPermissions[]=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                taskCompleteNotificationActivity.requestPermissions(requiredPermissions, taskCompleteNotificationActivity.requestCode );
            }
        }
    }


}
