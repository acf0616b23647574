// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served here; crash reporting is
// not rebuilt): the kit App hands to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
