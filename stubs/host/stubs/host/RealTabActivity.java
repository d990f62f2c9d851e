/*
 * Host stand-in: lets android.app.TabActivity run its own code under Robolectric, so that the
 * activities of its tabs are started by its LocalActivityManager inside it, as Android does.
 * Robolectric's built-in ShadowTabActivity gives it a TabHost of its own instead of the one in its
 * layout, its ShadowActivity keeps a getParent() of its own (null for a tab's activity), and the
 * SDK-sandbox check of ActivityThread.startActivityNow needs a system context it doesn't have.
 * robolectric.properties names these three for every test, with RealTabHost.
 */
package stubs.host;

import android.app.Activity;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {

    /** getParent() gives the activity that holds the tab, as Activity.attach set it. */
    @Implements(Activity.class)
    public static class RealActivity extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
            return parent != null ? parent : super.getParent();
        }
    }

    /** No activity here runs in the SDK sandbox. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false, minSdk = 34)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
