// Stands in for the measurement dynamite service: holds its component.
package com.google.android.gms.measurement.internal;

import app.callbacks.AppComponent;

public class AppMeasurementDynamiteService
{
	public AppComponent a;
}
