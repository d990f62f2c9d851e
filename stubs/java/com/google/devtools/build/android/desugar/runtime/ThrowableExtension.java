/* Stand-in for the desugar runtime's ThrowableExtension: the JDK's own stack trace printing. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
