// Stand-in for the GrowingIO analytics marker annotation. Not the real SDK: a plain marker that nothing reads.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
