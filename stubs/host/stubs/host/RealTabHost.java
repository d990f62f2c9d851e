/*
 * Host stand-in: lets android.widget.TabHost and its TabSpec run their own code under Robolectric, whose built-in
 * ShadowTabHost keeps the tabs in a list of its own and never adds their indicators, so that no
 * tab would show. StartApp names it in its @Config; a test that looks at the tabs can do the same.
 */
package stubs.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
