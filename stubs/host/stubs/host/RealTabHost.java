/*
 * Host stand-in: lets android.widget.TabHost and its TabSpec run their own code under Robolectric, whose built-in
 * ShadowTabHost keeps the tabs in a list of its own and never adds their indicators, so that no
 * tab would show. robolectric.properties names it for every test.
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
