// Stands in for the Install Referrer service interface.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzbr
{
	Bundle zze(Bundle request) throws RemoteException;
}
