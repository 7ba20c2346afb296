/*
 * Runs one of many small, unrelated jobs chosen by the type field, with first and second as that
 * job's two inputs, cast to whatever the case needs. Case 0 delivers a completed
 * ListenableFuture's result or failure to a FutureCallback. Other cases finish loader tasks, give
 * service binders to a connection, resume continuations and event handlers, and release shared
 * resources. Others forward analytics and ad requests, or load ad preferences from
 * SharedPreferences. Construction only stores the inputs; all work happens in run, on whatever
 * executor receives the instance.
 */
package app.async;

import app.channel.EventSender;

import app.events.Event;
import app.events.EventHandler;

import app.handler.HandlerEvent;

import app.interceptor.DynamiteEventInterceptor;

import app.support.CleanupRef;
import app.support.ForegroundTask;

import app.auth.AuthStateListener;

import app.callbacks.EventInterceptor;
import app.callbacks.Flags;
import app.callbacks.MeasurementHelper;
import app.callbacks.MeasurementService;
import app.callbacks.Logger;
import app.callbacks.ReferrerRequest;
import app.callbacks.ServiceHelper;
import app.callbacks.AppComponent;
import app.callbacks.ServiceConnector;
import app.callbacks.Measurement;
import app.callbacks.JobHandler;
import app.callbacks.ScreenEvent;
import app.callbacks.SessionInfo;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.util.Log;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbdq;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbyk;
import com.google.android.gms.internal.ads.zzgbn;
import com.google.android.gms.internal.measurement.zzbr;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.internal.mlkit_common.zzrr;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.syvinor.shake.internal.ActivityTracker;
import com.syvinor.shake.internal.TouchTracker;
import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import io.sentry.internal.debugmeta.MessengerWrapper;

import app.admob.AdDispatcher;
import app.admob.AdLog;
import app.admob.AdRequest;
import app.admob.AdRunnable;
import app.admob.AdSharedPreferenceManager;

import app.adlog.AdLogger;
import app.ads.BaseAdView;
import app.ads.LoadRequest;
import app.adsinit.AdsConfig;
import app.adsinit.AdsInitializer;
import app.adsmanager.ManagerAdView;
import app.adsmanager.ManagerLoadRequest;
import app.adservices.AdsServices;
import app.bridge.AdEventBridge;
import app.constraints.ConstraintController;
import app.delay.DelayedWorkScheduler;
import app.future.SettableFuture;
import app.holder.JobHolder;
import app.jobs.CancelRunnable;
import app.jobs.ConnectRunnable;
import app.jobs.MessengerConnection;
import app.jobs.ServiceTask;
import app.livedata.LoaderData;
import app.loader.LoadTask;
import app.loaders.TaskLoader;
import app.mlkit.SharedResource;
import app.overlay.BackgroundLoader;
import app.overlay.WindowHost;
import app.status.ConnectionStatus;
import app.trackers.ConstraintTracker;
import app.workutils.ForegroundUpdater;
import app.workutils.SerialExecutor;
import app.workutils.WorkForegroundRunnable;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.json.JSONException;
import org.json.JSONObject;

// Runnable executed as part of a medley of tasks.
public final class TaskRunnable implements Runnable
{
	/**
	 * The types of these inputs depend on type and are checked only by the casts in run. An input
	 * of the wrong type fails there with ClassCastException.
	 */
	public final Object first;
	public final Object second;

	// Selects which task run() performs.
	public final int type;

	/**
	 * Callers must pair each type with objects of the types that its case casts to.
	 */
	public TaskRunnable(int type, Object first, Object second)
	{
		this.type = type;
		this.first = first;
		this.second = second;
	}

	// Stores the two objects in swapped order.
	public TaskRunnable(int type, Object first, Object second, boolean swapped)
	{
		this.type = type;
		this.first = second;
		this.second = first;
	}

	/**
	 * Builds a type 12 task: client becomes first and requests becomes second, while service is
	 * not stored.
	 */
	public TaskRunnable(ReferrerRequest requests, zzbr client, ReferrerRequest service)
	{
		type = 12;
		first = client;
		second = requests;
	}

	@Override
	public void run()
	{
		// Cases cover 0 through 28, so any other value, negative ones included, falls to default
		// and loads ad preferences.
		switch (type)
		{
		case 0:
			// Case 0: second is the callback and first is the future it listened to. If the future
			// is not done, getDone throws IllegalStateException, which reaches the
			// RuntimeException branch.
			FutureCallback callback = (FutureCallback) second;
			Object result;
			try
			{
				result = FutureHelpers.getDone((ListenableFuture) first);
			}
			catch (ExecutionException ee)
			{
				// The cause is unwrapped so callbacks see the original failure. Only when the
				// cause is missing does the ExecutionException itself go to onFailure.
				Throwable e = ee.getCause();
				if (e == null)
					callback.onFailure(ee);
				else
					callback.onFailure(e);
				return;
			}
			catch (RuntimeException | Error ex)
			{
				// Runtime failures and Errors, including CancellationException from a cancelled
				// future, are reported to the callback rather than thrown into the executor.
				callback.onFailure(ex);
				return;
			}
			// onSuccess sits outside the try, so an exception thrown by the callback is not turned
			// into a second call to onFailure.
			callback.onSuccess(result);
			break;
		case 13:
			// Case 13 reads session info on the worker thread and passes it, together with first,
			// to a ServiceTask run against the measurement service.
			Measurement serviceClient = ((AppMeasurementDynamiteService) second).a.getClient();
			serviceClient.checkOnWorkerThread();
			serviceClient.checkInitialized();
			SessionInfo sessionInfo = serviceClient.getSessionInfo(false);
			serviceClient.runOnService(new ServiceTask(12, serviceClient, sessionInfo, (zzcy) first, false));
			break;
		case 15:
			MeasurementHelper helper = ((AppMeasurementDynamiteService) second).a.measurementHelper;
			AppComponent.ensureNotNull(helper);
			DynamiteEventInterceptor eventInterceptor = (DynamiteEventInterceptor) first;
			helper.checkOnWorkerThread();
			helper.checkInitialized();
			EventInterceptor currentInterceptor = helper.interceptor;
			// Re-setting the same interceptor skips the check, which passes only when no
			// interceptor was set before.
			if (eventInterceptor != currentInterceptor)
			{
				Preconditions.checkState(currentInterceptor == null, "EventInterceptor already set.");
			}
			helper.interceptor = eventInterceptor;
			break;
		case 11:
			LoadTask task = (LoadTask) second;
			Object loadResult = first;
			// Case 11 finishes a LoadTask with first as its result. A cancelled task clears the
			// loader's cancellingTask only when it is that task, then starts the pending task; its
			// result is dropped.
			if (task.cancelled.get())
			{
				TaskLoader loader = task.loader;
				if (loader.cancellingTask == task)
				{
					loader.cancellingTask = null;
					loader.executePendingTask();
				}
			}
			else
			{
				TaskLoader loader = task.loader;
				// A task that is no longer the loader's current one is treated like a cancelled
				// one, and its result is discarded.
				if (loader.task != task)
				{
					if (loader.cancellingTask == task)
					{
						loader.cancellingTask = null;
						loader.executePendingTask();
					}
				}
				else if (!loader.abandoned)
				{
					loader.task = null;
					LoaderData data = loader.data;
					if (data != null)
					{
						// On the main looper the value is set directly; any other thread posts it
						// instead.
						if (Looper.myLooper() == Looper.getMainLooper())
							data.setValue(loadResult);
						else
							data.postValue(loadResult);
					}
				}
			}
			// Status 3 is written on every path, cancelled or not.
			task.status = 3;
			break;
		case 14:
			((MeasurementHelper)second).setMeasurementEnabled((Boolean)first, true);
			break;
		case 12:
			// Case 12 asks the referrer client for data about the requesting package, on the
			// worker thread. A null reply or an exception is only logged.
			ReferrerRequest requests = (ReferrerRequest) second;
			String packageName = requests.packageName;
			AppComponent component = (AppComponent) requests.owner.component;
			ServiceHelper worker = component.scheduler;
			AppComponent.ensureInitialized(worker);
			worker.checkOnWorkerThread();
			Bundle bundle = new Bundle();
			bundle.putString("package_name", packageName);
			zzbr client = (zzbr) first;
			try
			{
				if (client.zze(bundle) == null)
				{
					Logger referrerLogger = component.logger;
					AppComponent.ensureInitialized(referrerLogger);
					referrerLogger.errors.log("Install Referrer Service returned a null response");
				}
			}
			catch (Exception e)
			{
				Logger referrerLogger = component.logger;
				AppComponent.ensureInitialized(referrerLogger);
				referrerLogger.errors.logWithArgument(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
			}
			AppComponent.ensureInitialized(worker);
			worker.checkOnWorkerThread();
			throw new IllegalStateException("Unexpected call on client side");
		case 9:
			BaseAdView adView = (BaseAdView) first;
			LoadRequest loadRequest = (LoadRequest)second;
			try
			{
				adView.controller.loadAd(loadRequest.params);
				break;
			}
			catch (IllegalStateException illegalStateException)
			{
				// An IllegalStateException from loadAd is reported with a tag naming the view type
				// instead of escaping the runnable; case 10 does the same for the manager view.
				zzbtl.zza(adView.getContext()).zzh(illegalStateException, "BaseAdView.loadAd");
				break;
			}
		case 10:
			ManagerAdView managerAdView = (ManagerAdView) first;
			LoadRequest managerRequest = (ManagerLoadRequest) second;
			try
			{
				managerAdView.controller.loadAd(managerRequest.params);
				break;
			}
			catch (IllegalStateException illegalStateException)
			{
				zzbtl.zza(managerAdView.getContext()).zzh(illegalStateException, "AdManagerAdView.loadAd");
				break;
			}
		case 1:
			MessengerConnection connection = (MessengerConnection) first;
			IBinder iBinder = (IBinder) second;
			// The connection's monitor is held while the messenger and state are set, or while the
			// connection fails.
			synchronized (connection)
			{
				if (iBinder == null)
					connection.fail(0, "Null service connection");
				else
				{
					try
					{
						connection.messenger = new MessengerWrapper(iBinder);
					}
					catch (RemoteException remoteException)
					{
						connection.fail(0, remoteException.getMessage());
						return;
					}
					// State 2 is set only after the messenger exists. A ConnectRunnable is then
					// queued on the client's executor.
					connection.state = 2;
					((ScheduledExecutorService)connection.client.executor).execute(new ConnectRunnable(connection, 0));
				}
			}
			break;
		case 2:
			// Case 2 resumes the continuation through its intercepted form, so it continues on its
			// dispatcher, with second as the failure.
			IntrinsicsKt.intercepted((Continuation) first).resumeWith(ResultKt.createFailure((Exception) second));
			break;
		case 3:
			((EventHandler) second).resume((Event) first, Unit.INSTANCE);
			break;
		case 4:
			((AuthStateListener) first).onAuthChanged((FirebaseAuth) second);
			break;
		case 5:
			EventHandler dispatcher = (EventHandler) first;
			dispatcher.resume((HandlerEvent) second, Unit.INSTANCE);
			break;
		case 6:
			// Case 6 checks the set before each blocking wait on the queue. A dequeued reference
			// runs its cleanup action only when removing it from its registry succeeds, and is
			// cleared first.
			ReferenceQueue referenceQueue = (ReferenceQueue) first;
			Set set = (Set) second;
			while (true)
			{
				if (set.isEmpty())
					return;
				try
				{
					CleanupRef c = (CleanupRef) referenceQueue.remove();
					if (c.registry.remove(c))
					{
						c.clear();
						c.action.run();
					}
				}
				catch (InterruptedException ex)
				{
				}
			}
		case 7:
			SharedResource resource = (SharedResource) first;
			TaskCompletionSource tcs = (TaskCompletionSource) second;
			// Case 7 releases one reference and completes tcs with null on every path, even when
			// other references remain.
			int count = resource.refCount.decrementAndGet();
			// The check fails only when the count went below zero, meaning more releases than
			// acquisitions.
			Preconditions.checkState(count >= 0);
			// Only the release that reaches 0 touches released, task and active. With two holders,
			// the first release leaves the count at 1 and only completes tcs.
			if (count == 0)
			{
				synchronized (resource)
				{
					SharedResource.released = true;
					resource.task.zzc();
				}
				resource.active.set(false);
			}
			zzrr.zza();
			tcs.setResult(null);
			break;
		case 8:
			// Case 8 logs the work id and passes the single WorkSpec to the delayed scheduler's
			// inner scheduler as a one-element array.
			WorkSpec workSpec = (WorkSpec) first;
			androidx.work.Logger.get().debug(DelayedWorkScheduler.TAG, "Scheduling work " + workSpec.id);
			DelayedWorkScheduler delayedScheduler = (DelayedWorkScheduler) second;
			delayedScheduler.scheduler.schedule(new WorkSpec[]{workSpec});
			break;
		case 16:
			// Case 16 reports the current screen; with no bound service it only logs. A null
			// screen event is sent as id 0 with a null name and class.
			Measurement measurement = (Measurement) second;
			MeasurementService service = measurement.service;
			AppComponent measurementComponent = (AppComponent) measurement.component;
			if (service == null)
			{
				Logger logger = measurementComponent.logger;
				AppComponent.ensureInitialized(logger);
				logger.errors.log("Failed to send current screen to service");
			}
			else
			{
				try
				{
					ScreenEvent screenEvent = (ScreenEvent)first;

					if (screenEvent == null)
						service.setCurrentScreen(0L, null, null, measurementComponent.context.getPackageName());
					else
						service.setCurrentScreen(screenEvent.id, screenEvent.name, screenEvent.className, measurementComponent.context.getPackageName());

					// Runs only after a successful call, never after a RemoteException.
					measurement.onServiceCallCompleted();
				}
				catch (RemoteException remoteException)
				{
					Logger logger = measurementComponent.logger;
					AppComponent.ensureInitialized(logger);
					logger.errors.logWithArgument(remoteException, "Failed to send current screen to the service");
				}
			}
			break;
		case 17:
			Measurement.onDisconnected(((ServiceConnector) second).client, (ComponentName) first);
			break;
		case 18:
			ServiceConnector connector = (ServiceConnector) second;
			Measurement measurementClient = connector.client;
			// Case 18 handles a failed connection: the service reference is dropped first, and
			// then either a retry is scheduled or the failure is handled.
			measurementClient.service = null;
			AppComponent clientComponent = (AppComponent) measurementClient.component;
			// Error 7777 schedules a delayed retry when the flag is on.
			if (clientComponent.config.isEnabled(null, Flags.RETRY_ON_ERROR) && ((ConnectionStatus) first).errorCode == 7777)
			{
				ScheduledExecutorService retryExecutor = measurementClient.retryExecutor;
				// The one-thread retry executor is created on first use and kept on the client for
				// later retries.
				if (retryExecutor == null)
				{
					retryExecutor = Executors.newScheduledThreadPool(1);
					measurementClient.retryExecutor = retryExecutor;
				}

				// The retry is a CancelRunnable around this same instance, delayed by the
				// configured number of milliseconds.
				retryExecutor.schedule(new CancelRunnable(this, 12), ((Long) Flags.RETRY_DELAY_MS.get(null)).longValue(), TimeUnit.MILLISECONDS);
			}
			else
				measurementClient.handleConnectionFailure();
			break;

		case 19:
			Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
			JobHolder holder = (JobHolder) first;
			((JobHandler) ((Service) holder.service)).finishJob((JobParameters) second);
			break;
		case 20:
			AdEventBridge bridge = (AdEventBridge) second;
			HashMap adEvent = (HashMap) first;
			((EventSender) bridge.sender).send("onAdEvent", adEvent, null);
			break;
		case 21:
			ArrayList list = (ArrayList) first;
			ConstraintTracker tracker = (ConstraintTracker) second;
			Iterator it = list.iterator();

			while (it.hasNext())
			{
				// Each controller receives the tracker's current state as its value and through
				// its callback.
				ConstraintController controller = (ConstraintController) it.next();
				Object state = tracker.currentState;

				controller.currentValue = state;
				controller.updateCallback(controller.callback, state);
			}
			break;
		case 22:
			SerialExecutor serialExecutor = (SerialExecutor) first;
			Runnable serialTask = (Runnable) second;
			try
			{
				serialTask.run();
			}
			finally
			{
				// The finally block advances the serial executor even when the task throws, so one
				// failure does not stall the queue.
				serialExecutor.scheduleNext();
			}
			break;
		case 23:
			WorkForegroundRunnable foregroundRunnable = (WorkForegroundRunnable) second;
			try
			{
				// Case 23 waits for the worker's ForegroundInfo, starts a ForegroundTask on the
				// background executor, and chains the work future to that task's update future.
				// Any failure, including missing info, fails the work future.
				ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) first).get();
				if (foregroundInfo == null)
					throw new IllegalStateException("Worker was marked important (" + foregroundRunnable.workSpec.workerClassName + ") but did not provide ForegroundInfo");
				androidx.work.Logger foregroundLogger = androidx.work.Logger.get();
				String tag = WorkForegroundRunnable.TAG;
				WorkSpec foregroundSpec = foregroundRunnable.workSpec;
				ListenableWorker listenableWorker = foregroundRunnable.worker;
				foregroundLogger.debug(tag, "Updating notification for " + foregroundSpec.workerClassName);
				listenableWorker.setRunInForeground(true);
				SettableFuture workFuture = foregroundRunnable.future;
				ForegroundUpdater updater = foregroundRunnable.foregroundUpdater;
				Context workContext = foregroundRunnable.context;
				UUID id = listenableWorker.getId();
				SettableFuture updateFuture = new SettableFuture();
				ForegroundTask foregroundTask = new ForegroundTask(updater, updateFuture, id, foregroundInfo, workContext, 4, false);
				updater.taskExecutor.executeOnBackground(foregroundTask);
				workFuture.setFuture(updateFuture);
			}
			catch (Throwable e)
			{
				foregroundRunnable.future.setException(e);
			}
			break;
		case 24:
			AdsInitializer initializer = (AdsInitializer) first;
			Context adsContext = (Context) second;
			// Initialization runs under the initializer's lock, so it never overlaps other code
			// holding that lock.
			synchronized (initializer.lock)
			{
				initializer.initialize(adsContext);
			}
			break;
		case 25:

			ActivityTracker activityTracker = (ActivityTracker) second;
			// Cases 25 and 26 pass the event in first to the tracker's listener.
			activityTracker.getListener().onActivityEvent((ActivityEvent) first);

			break;
		case 26:
			TouchTracker touchTracker = (TouchTracker) second;

			touchTracker.getListener().onTouchEvent((TouchEvent) first);

			break;
		case 27:
			BackgroundLoader loader = (BackgroundLoader)first;
			WindowHost host = (WindowHost)loader.target;
			// Case 27 sets the loaded bitmap as the window background of the host activity.
			host.activity.getWindow().setBackgroundDrawable((BitmapDrawable)second);

			break;
		case 28:
			AdsServices services = AdsServices.instance;
			AdDispatcher adDispatcher = services.dispatcher;

			AdRequest adRequest = (AdRequest)first;

			Context requestContext = adRequest.context;
			String adUnitId = adRequest.adUnitId;
			String payload = adRequest.payload;

			// Case 28 handles the request inline unless the dispatcher wants it run
			// asynchronously. In that case an AdRunnable runs on the executor from second.
			if (!adDispatcher.shouldRunAsync(requestContext, adUnitId, payload))
				adDispatcher.handle(requestContext, adUnitId, payload);
			else
			{
				AdRunnable runnable = new AdRunnable(adRequest, 4);
				zzgbn executor = (zzgbn)second;
				executor.execute(runnable);
			}

			break;
		default:
			AdSharedPreferenceManager p = (AdSharedPreferenceManager)first;
			Context prefsContext = (Context)second;
			// Default loads the admob preferences file into the manager's fields under its lock.
			// Each read falls back to the field's current value, so a missing key keeps the
			// in-memory default.
			SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("admob", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();

			try
			{
				synchronized (p.lock)
				{
					p.preferences = sharedPreferences;
					p.editor = edit;

						NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
						p.useHttps = p.preferences.getBoolean("use_https", p.useHttps);
						p.contentUrlOptedOut = p.preferences.getBoolean("content_url_opted_out", p.contentUrlOptedOut);
						p.contentUrlHashes = p.preferences.getString("content_url_hashes", p.contentUrlHashes);
						p.gadIdless = p.preferences.getBoolean("gad_idless", p.gadIdless);
						p.contentVerticalOptedOut = p.preferences.getBoolean("content_vertical_opted_out", p.contentVerticalOptedOut);
						p.contentVerticalHashes = p.preferences.getString("content_vertical_hashes", p.contentVerticalHashes);
						p.versionCode = p.preferences.getInt("version_code", p.versionCode);

						// When both flags are on, stored app settings are ignored and replaced
						// with empty settings timestamped 0.
						if ((Boolean) zzbdq.zzg.zze() && AdsConfig.instance.flags.zze())
							p.appSettings = new zzbyk("", 0L);
						else
						{
							String settingsJson = p.preferences.getString("app_settings_json", p.appSettings.zzc());
							long lastUpdateMs = p.preferences.getLong("app_settings_last_update_ms", p.appSettings.zza());
							p.appSettings = new zzbyk(settingsJson, lastUpdateMs);
						}

						p.appLastBackgroundTimeMs = p.preferences.getLong("app_last_background_time_ms", p.appLastBackgroundTimeMs);
						p.requestInSessionCount = p.preferences.getInt("request_in_session_count", p.requestInSessionCount);
						p.firstAdRequestTimeMs = p.preferences.getLong("first_ad_req_time_ms", p.firstAdRequestTimeMs);
						p.neverPoolSlots = p.preferences.getStringSet("never_pool_slots", p.neverPoolSlots);
						p.displayCutout = p.preferences.getString("display_cutout", p.displayCutout);
						p.appMeasurementNpa = p.preferences.getInt("app_measurement_npa", p.appMeasurementNpa);
						p.sdAppMeasureNpa = p.preferences.getInt("sd_app_measure_npa", p.sdAppMeasureNpa);
						p.sdAppMeasureNpaTimestamp = p.preferences.getLong("sd_app_measure_npa_ts", p.sdAppMeasureNpaTimestamp);
						p.inspectorInfo = p.preferences.getString("inspector_info", p.inspectorInfo);
						p.linkedDevice = p.preferences.getBoolean("linked_device", p.linkedDevice);
						p.linkedAdUnit = p.preferences.getString("linked_ad_unit", p.linkedAdUnit);
						p.inspectorUiStorage = p.preferences.getString("inspector_ui_storage", p.inspectorUiStorage);
						p.tcString = p.preferences.getString("IABTCF_TCString", p.tcString);
						p.hasConsentForCookies = p.preferences.getInt("gad_has_consent_for_cookies", p.hasConsentForCookies);

							try
							{
								// Falls back to an empty JSON object when the key is missing.
								// Unparsable stored text is logged and leaves the field unchanged.
								p.nativeAdvancedSettings = new JSONObject(p.preferences.getString("native_advanced_settings", "{}"));
							}
							catch (JSONException e)
							{
								AdLogger.warn("Could not convert native advanced settings to json object", e);
							}

						// Called last, after every field has been filled.
						p.notifyLoaded();
				}
			}
			catch (Throwable e)
			{
				// A failure during loading is reported and logged rather than thrown. If it
				// happens before notifyLoaded, that call is skipped.
				AdsServices.instance.errorReporter.zzw(e, "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread");
				AdLog.logError("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", e);
			}

			break;
		}
	}

	@Override
	public String toString()
	{
		// Only type 0 includes its callback in the description; every other type uses the default
		// Object form.
		switch (type)
		{
		case 0:
			return TaskRunnable.class.getSimpleName() + "," + (FutureCallback) second;
		default:
			return super.toString();
		}
	}
}
