/*
 * Starts the stack via the source context; unlike the framework, userHandle is ignored.
 */
package host;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the host: Robolectric records no activity that the framework's TaskStackBuilder starts
 * (it goes through startActivitiesAsUser, which Robolectric leaves unrecorded), so the stack is
 * started through the source context's startActivities, which Robolectric records in order.
 */
@Implements(TaskStackBuilder.class)
public class ShadowTaskStackBuilder {

    @RealObject
    private TaskStackBuilder builder;

    @Implementation
    protected int startActivities(Bundle options, UserHandle userHandle) {
        Context source = ReflectionHelpers.getField(builder, "mSourceContext");
        source.startActivities(builder.getIntents(), options);
        return 0;
    }
}
