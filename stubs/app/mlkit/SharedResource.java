// Stands in for an ML Kit shared resource: counted references and the task released with the last.
package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzrr;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedResource
{
	public static boolean released;

	public final AtomicInteger refCount = new AtomicInteger();
	public final AtomicBoolean active = new AtomicBoolean();
	public final zzrr task = new zzrr();
}
