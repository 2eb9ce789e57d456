package dratedor.universal_settopbox.remote_controller.irblaster;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;

import dratedor.universal_settopbox.remote_controller.uei.control.IControl;
import dratedor.universal_settopbox.remote_controller.uei.control.ILearnCallback;
import dratedor.universal_settopbox.remote_controller.uei.control.IRemoteCallback;
import dratedor.universal_settopbox.remote_controller.uei.control.ISetupReadyCallback;
import dratedor.universal_settopbox.remote_controller.uei.control.ISetupService;

/**
 * Binds the control and setup services of the SDK package chosen by ensureQuickSetAvailable, and
 * tells the listener once both are connected and setup is ready.
 */
public class IrBlasterManager {

	protected static boolean debug = false; // true : enable all logs
	
	protected Context context;
	protected ISetupService setupService;

	/**
	 * Listener for blaster events.
	 */
	IrBlasterListener callback;

	protected IrBlasterManager(Context context, IrBlasterListener callback) {
		if (debug)
			Log.d("dratedor_IRBlaster", "dratedor_IRBlaster(context, callback)");
		this.context = context;
		// The initializer must exist before binding, because activateQuickSet reads its token
		// without a null check once the setup service connects.
		initializer = new Initializer();
		this.initialize(callback);

	}
	
	/**
	 * Instantiates the object.
	 */
	public static IrBlasterManager create(Context context, IrBlasterListener callback) {
		// Returns null when a package is missing. In that case an update request may already have
		// been started, or a dialog shown, and sdkPackage may still be unset.
		if (ensureQuickSetAvailable(context))
			return new IrBlasterManager(context, callback);
		return null;
	}

	private void logLastResult(String msg) {
		if (setupService != null) {
			int lastResult = ResultCodes.GENERIC_FAILURE;
			try {
				lastResult = setupService.getStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.d("dratedor_IRBlaster", msg + " Last result code = " + lastResult + " - " + ResultCodes.describe(lastResult));
		}
	}

	/**
	 * The package of the control API currently in use.
	 */
	private static String sdkPackage;

	/**
	 * The package of the control API currently in use.
	 */
	protected static String getSdkPackage() {
		return sdkPackage;
	}

	protected static String getControlServiceName() {
		return "com.uei.control.Service";
	}

	/**
	 * Instance of the control service interface.
	 */
	protected IControl control;

	/**
	 * The remote control callback object.
	 */
	IRemoteCallback controlCallback = new IRemoteCallback() {

		@Override
		public android.os.IBinder asBinder() {
			return null ;
		}
	};

	/**
	 * True if the control service is connected
	 */
	protected boolean controlConnected = false;

	/**
	 * True if the control service is initialized and ready to receive commands.
	 */
	public boolean controlInitialized = false;

	/**
	 * Connects to the remote control (IR blaster) service.
	 */
	ServiceConnection controlConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (debug)
				Log.d("dratedor_IRBlaster", "dratedor_IControl Connected");
			control = new IControl(service);
			controlConnected = true;
			try {
				control.registerCallback(controlCallback);
			} catch (RemoteException ex) {
				Log.e("dratedor_IRBlaster", "Register callback failed: " + ex.getMessage());
				ex.printStackTrace();

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			// Rebinding before clearing is fine because connection callbacks run later on the main
			// thread. The new onServiceConnected therefore arrives after control is cleared below.
			reconnect();
			if (debug)
				Log.d("dratedor_IRBlaster", "dratedor_IControl disconnected");
			control = null;
			controlConnected = false;

		}
	};

	/** Callback class when learnIR is being done. */
	ILearnCallback readyCallback = new ILearnCallback.Stub() {
		@Override
		public void onLearnCompleted(int reason) {
			if (debug)
				Log.d("dratedor_IRBlaster", "learnIRCompleted  ReadyCallback...");
			callback.onLearnCompleted(reason);
		}

		@Override
		public void onLearnProgress(int progress) {
			
			
		}
		
	};

	/**
	 * The callback that lets us know about the setup session.
	 */
	public ISetupReadyCallback setupReadyCallback = new ISetupReadyCallback.Stub() {
		@Override
		public void onSetupReady(int status) {
			try {
				if (debug)
					Log.d("dratedor_IRBlaster",
							"QS SDK Services callback: StatusCode = " + status);
				// setupReady is set even when activation fails; the result is only logged.
				boolean activated = activateBlaster();
				lastResult = getSetupStatus();
				if (debug)
					Log.d("dratedor_IRBlaster", "Activate quicksetservices " + activated
							+ " : " + lastResult);

				setupReady = true;
				if (debug)
					Log.d("dratedor_IRBlaster", "Unregistering dratedor_ISetupReadyCallback...");
				// Unregistering makes this fire once per registration. Each setup reconnect
				// registers it again.
				setupService
						.unregisterReadyCallback(IrBlasterManager.this.setupReadyCallback);
				if (debug)
					Log.d("dratedor_IRBlaster", "HW ready callback unregistered.");

				// If control is not connected yet, readiness is left to the polling in
				// waitForReady.
				if (IrBlasterManager.this.setupConnected
						&& IrBlasterManager.this.controlConnected && setupReady) {
					IrBlasterManager.this.callback.onBlasterReady();
					if (debug)
						Log.i("dratedor_IRBlaster", "Blaster ready callback dispatched.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * True if the setup service is connected. False otherwise.
	 */
	public boolean setupConnected = false;

	/**
	 * The most recent result code.
	 */
	protected int lastResult = ResultCodes.GENERIC_FAILURE;

	/**
	 * Provides the activation token.
	 */
	protected Initializer initializer = null;

	/**
	 * True if the IR Blaster is ready for IR commands.
	 */
	public boolean setupReady = false;

	private int retryCount = 0;

	/**
	 * The setup session ID.
	 */
	protected long sessionId = 0;

	/**
	 * Connects to the setup service.
	 */
	private ServiceConnection setupConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (debug)
				Log.d("dratedor_IRBlaster", "Connect setup service...");
			try {
				// setupService must be set before getSessionId, because hasValidSession rebinds
				// when it is null.
				setupService = new ISetupService(service);
				setupConnected = true;
				sessionId = getSessionId();
				lastResult = getSetupStatus();
				if (debug)
					Log.i("dratedor_IRBlaster", "Setup service session ID obtained ["
							+ sessionId + "].");
				setupService.registerReadyCallback(setupReadyCallback);
				if (debug)
					Log.d("dratedor_IRBlaster", "HW ready callback registered.");

			} catch (Exception e) {
				if (debug)
					Log.d("dratedor_IRBlaster", e.toString());
			}

			// This runs even if the block above threw; activateQuickSet only requires setupService
			// to be non-null.
			activateQuickSet();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (debug)
				Log.d("dratedor_IRBlaster", "dratedor_ISetup disconnected.");
			// With setupService null, the next hasValidSession call rebinds.
			setupConnected = false;
			setupReady = false;
			setupService = null;
		}
	};

	private boolean isControlReady() {
		return control != null && controlConnected;
	}

	/**
	 * A package that is not installed counts as not disabled, so callers check installation first.
	 */
	private static boolean isPackageDisabled(Context context, String packageName) {
		try {
			android.content.pm.ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			if (!appInfo.enabled)
				return true;
		} catch (PackageManager.NameNotFoundException e) {
			// Ignoring exception, pkg not installed anyway
		}
		return false;
	}

	/**
	 * Polls for up to 10 seconds and dispatches the onBlasterReady event as
	 * soon as the controlInitialized and setupReady properties are true and
	 * the setupConnected and controlConnected properties are true.
	 */
	private void waitForReady() {
		// The polling runs on a worker thread, so onBlasterReady may be called off the main
		// thread. It checks every 50 ms for 10000 ms, about 200 checks, then gives up without
		// notice. Any exception ends the polling.
		new Thread() {
			public void run() {
				long startTime = System.currentTimeMillis();
				boolean sdkInstalled = false;
				try {
					context.getPackageManager()
							.getPackageInfo(IrBlasterManager.getSdkPackage(), PackageManager.GET_ACTIVITIES);
					sdkInstalled = true;
				} catch (PackageManager.NameNotFoundException e) {
					sdkInstalled = false;
				}
				// Wait up to 10 seconds for the blaster to become ready.
				// Check every 50 milliseconds. Dispatch blaster ready event
				// as soon as we become ready.
				if (sdkInstalled) {
					while (startTime + 10000 > System.currentTimeMillis()) {
						try {
							if (debug)
								Log.d("dratedor_IRBlaster", "Setup service ready ["
										+ setupReady + "] and connected ["
										+ setupConnected + "].");
							if (debug)
								Log.d("dratedor_IRBlaster", "Control service connected ["
										+ controlConnected
										+ "] and initialized ["
										+ controlInitialized + "].");
							// stopIR returns 1 without calling the service while control is
							// unbound, so 0 means a live control answered.
							if (stopIR() == ResultCodes.SUCCESS) {
								// stopIR returns 0 on success, so if the result
								// is 0, then control is initialized.
								controlInitialized = true;
							}
							if (setupConnected && controlConnected && setupReady
									&& controlInitialized) {
								callback.onBlasterReady();
								return;
							} else {
								Thread.sleep(50);
							}
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
				} else {
					if (debug)
						Log.e("dratedor_IRBlaster", "No IR blaster SDK found.");
				}
			}
		}.start();
	}

	private static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// Thrown when the package is not installed. Ignoring exception.
		}
		return false;
	}

	/**
	 * Ensures that the QuickSet application is present on the device.
	 */
	public static boolean ensureQuickSetAvailable(Context context) {
		Intent qsIntent = null;
		String txtMsg = "";
		// 1. qremote application is installed
		// 2. app is not disabled
		// 3. a QuickSet SDK package is present

		// Ensure the qremote application is installed
		if (!isPackageInstalled(context, "com.lge.qremote")) {
			// A missing or disabled remote app is handed to the update service for download or
			// enabling. The method reports unavailable for now.
			qsIntent = new Intent("com.lge.appbox.commonservice.update");
			qsIntent.putExtra("packagename", "com.lge.qremote");
			txtMsg = "download";
		} else {
			if (isPackageDisabled(context, "com.lge.qremote")) {
				// enable app
				qsIntent = new Intent("com.lge.appbox.commonservice.update");
				qsIntent.putExtra("packagename", "com.lge.qremote");
				txtMsg = "enable";
				
			} else {
				// check if proper dratedor_IRBlaster SDK is present.
				// Every variant is checked; the last one found is used.

				boolean sdkInstalled = false;
				try {
					context.getPackageManager()
							.getPackageInfo("com.uei.lg.quicksetsdk", PackageManager.GET_ACTIVITIES);
					// Each variant found overwrites sdkPackage, so lite wins over maxq616, which
					// wins over the base package.
					sdkPackage = "com.uei.lg.quicksetsdk";
					sdkInstalled = true;
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					if (debug)
						Log.d("dratedor_IRBlaster", "services UEICONTROLPACKAGE not available");
				}

				boolean maxqInstalled = false;
				try {
					context.getPackageManager().getPackageInfo(
							"com.uei.lg.quicksetsdk.maxq616", PackageManager.GET_ACTIVITIES);
					sdkPackage = "com.uei.lg.quicksetsdk.maxq616";
					maxqInstalled = true;
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					if (debug)
						Log.d("dratedor_IRBlaster", "services UEICONTROLPACKAGE_MAXQ not available");
				}

				boolean liteInstalled = false;
				try {
					context.getPackageManager().getPackageInfo(
							"com.uei.lg.quicksetsdk.lite", PackageManager.GET_ACTIVITIES);
					sdkPackage = "com.uei.lg.quicksetsdk.lite";
					liteInstalled = true;
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					if (debug)
						Log.d("dratedor_IRBlaster", "services UEICONTROLPACKAGE_LITE not available");
				}

				// This only shows a dialog; the method still returns false.
				if (!sdkInstalled && !maxqInstalled && !liteInstalled) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle(Build.MODEL);
					alertDialogBuilder
							.setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>"))
							.setCancelable(false)
							.setPositiveButton(Html.fromHtml("<b>OK</b>"),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				return sdkInstalled || maxqInstalled || liteInstalled;
			}
		}
		// qsIntent is non-null here, since only the download and enable branches reach this line.
		qsIntent.putExtra("type", txtMsg);
		// Android 5.0 and later start only explicit service intents, so the update service is
		// looked up first; a phone without it gets no request.
		android.content.pm.ResolveInfo updateService = context.getPackageManager().resolveService(qsIntent, 0);
		if (updateService != null) {
			qsIntent.setClassName(updateService.serviceInfo.packageName, updateService.serviceInfo.name);
			context.startService(qsIntent);
		}
		return false;

	}

	/**
	 * Activate the blaster with the current token. Blaster must be ready.
	 * 
	 * @return True on success, false otherwise.
	 */
	public boolean activateBlaster() {
		try {
			// hasValidSession may itself activate when checkSession reports no ID.
			if (hasValidSession())
				return setupService.activate(initializer.getToken());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void bindServices(Context context) {
		// A connection that is still bound gets no new connect callback, so both are unbound
		// first. Clearing these makes isControlReady and the session checks fail until the
		// connection callbacks run again.
		unbindServices();
		control = null;

		Intent intent = new Intent("com.uei.control.dratedor_IControl");
		intent.setClassName(getSdkPackage(), getControlServiceName());
		context.bindService(intent, controlConnection, Context.BIND_AUTO_CREATE);

		setupService = null;

		// Both intents name the same service class and differ only in action.
		intent = new Intent("com.uei.control.dratedor_ISetup");
		intent.setClassName(getSdkPackage(), getControlServiceName());
		context.bindService(intent, setupConnection, Context.BIND_AUTO_CREATE);
		servicesBound = true;

		if (debug)
			Log.d("dratedor_IRBlaster", "dratedor_IRBlaster bindServices() ");
	}

	/**
	 * True while the control and setup connections are bound.
	 */
	private boolean servicesBound = false;

	private void unbindServices() {
		if (servicesBound) {
			context.unbindService(controlConnection);
			context.unbindService(setupConnection);
			servicesBound = false;
		}
	}

	/**
	 * Ends the use of this manager: unbinds both services and stops the device-added broadcasts.
	 */
	public void release() {
		unbindServices();
		context.unregisterReceiver(deviceAddedReceiver);
	}

	/**
	 * Gets the current status of the TV setup session.
	 * 
	 */
	public int getSetupStatus() {

		try {
			if (hasValidSession())
				return setupService.getStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Also returned when there is no valid session.
		return ResultCodes.GENERIC_FAILURE;
	}

	/**
	 * Gets a human-readable explanation of the provided result code.
	 * @param resultCode the result code whose meaning is sought
	 * @return A human-readable explanation of the result code
	 */
	public String describeResult(int resultCode) {
	    return ResultCodes.describe(resultCode);
	}

	/**
	 * Gets a session ID for use with the setup service.
	 * 
	 * @throws RemoteException
	 */
	public long getSessionId() throws RemoteException {
		// 0 means no session was created.
		if (hasValidSession()) {
			return setupService.createSession();
		} else
			return 0;

	}

	/**
	 * Attempts to restore a connection to the IR blaster service(s) by
	 * rebinding the services and waiting for them to become ready.
	 */
	public void reconnect() {
		// This is also called on control disconnect and by hasValidSession when setupService is
		// null.
		bindServices(context);
		waitForReady();
	}

	/**
	 * True if the setup session is valid.
	 */
	private boolean validSession;

	/**
	 * Indicates whether the setup session is valid. 
	 * @implNote This method makes sure that the sdk is initialized and renews an expired session. It also reactivates the sdk if it gets a certain set of response codes back from the sdk. */

	public boolean hasValidSession() throws RemoteException {
		// checkSession codes: 0 valid, 6 expired and renewed, -1 no ID so activate, 9 provider
		// acquisition failed and retried; anything else throws.
		validSession = false;
		if(debug)
			Log.d("dratedor_IRBlaster", "has ValidSession() start");
		
		if (initializer == null) {
			initializer = new Initializer();
		}
		if (initializer == null || initializer.getToken() == null) {
			if (debug)
				Log.w("dratedor_IRBlaster", "Additional functionalities are not initialized to support setup operations.");
			return validSession;
		}

		// Returns false at once; binding completes later through setupConnection.
		if (setupService == null) {
			reconnect();
			return false;
		}

		int result = setupService.checkSession(sessionId);
		if (result != ResultCodes.SUCCESS) {
			if (debug)
				Log.e("dratedor_IRBlaster", "Invalid session result: " + result);
			// After renewal, control falls through to report valid without rechecking the new ID.
			if (result == ResultCodes.SESSION_EXPIRED) {
				// Session expired. Obtain a new session ID.
				if (debug)
					Log.i("dratedor_IRBlaster", "Renew setup session.");
				sessionId = setupService.createSession();
				if (sessionId == 0) {
					throw new RemoteException("dratedor_IRBlaster not ready");
				}
			} else if (result == ResultCodes.NO_SESSION) {
				// We don't have an ID. Activate the blaster directly, since activateBlaster
				// would check the session again.
				if (setupService.activate(initializer.getToken())) {
					if (debug)
						Log.d("dratedor_IRBlaster", "Blaster activated.");
					return true;
				} else {
					if (debug)
						Log.e("dratedor_IRBlaster", "Failed to activate blaster. ");
					throw new RemoteException("dratedor_IRBlaster not ready");
				}
			} else if (result == ResultCodes.PROVIDER_NOT_ACQUIRED) {
				// acquire of the setup provider failed. Give it a second and
				// try again.
				if (retryCount < 3) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					retryCount++;
					return hasValidSession();
				} else {
					retryCount = 0;
					throw new RemoteException("dratedor_IRBlaster not ready");
				}
			} else {
				throw new RemoteException("dratedor_IRBlaster not ready");
			}
		}
		retryCount = 0;
		validSession = true;
		

		return validSession;
	}

	/**
	 * Together with onSetupReady and waitForReady, this is one of three paths that can dispatch
	 * onBlasterReady, so the listener may hear it more than once.
	 */
	public void activateQuickSet() {
		if (setupService != null) {
			try {
				// activate setup session if needed.
				if (setupService.activate(initializer.getToken())) {
					Log.d("dratedor_IRBlaster", "Activated Quickset.");
					// register readyCallback for learnIR.
					registerReadyCallback();
				} else {

					logLastResult("Failed to activated Quickset ");
				}
				lastResult = getSetupStatus();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

			Log.d("dratedor_IRBlaster", "dratedor_ISetup is initialized.");
			// Dispatches only if control is already connected too; otherwise a later path takes
			// over.
			if (setupConnected && controlConnected && setupReady) {
				callback.onBlasterReady();
			}
		}
		
	}

	public void initialize(IrBlasterListener callback) {
		// The listener is set before binding so the connection callbacks can reach it.
		this.setCallback(callback);
		bindServices(context);
		waitForReady();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lge.qremote.action.DeviceAdded");
		// The listener is notified of remote app device-added broadcasts until release.
		context.registerReceiver(deviceAddedReceiver, filter);
	}

	protected BroadcastReceiver deviceAddedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// -1 marks a missing extra, so a real device ID of -1 cannot be reported.
				int deviceId = intent.getIntExtra("openSdkDeviceId", -1);
				if (deviceId != -1) {
					Log.i("dratedor_IRBlaster", "Broadcast received, added device ID broad = " + deviceId);
					if (callback != null)
						callback.onDeviceAdded(deviceId);
					else
						Log.e("dratedor_IRBlaster", "dratedor_IRBlasterCallback is not registered.");
				} else {
					Log.e("dratedor_IRBlaster", "Broadcast received, wrong device ID.");
				}
			}
		}
	};

	public void setCallback(IrBlasterListener callback) {
		this.callback = callback;
	}

	/**
	 * Registers the learn callback with the setup service.
	 * 
	 * @throws RemoteException
	 */
	public void registerReadyCallback() throws RemoteException {
		// Registered only with a valid session; failing session states throw from hasValidSession.
		if (hasValidSession())
			setupService.registerLearnCallback(readyCallback);
	}

	/**
	 * Sends an IR pattern.
	 *
	 * @param timer The timing value passed to the control service.
	 * @param pulses An array of integers representing the IR signal.
	 * @return The converted result code, or 1 on failure.
	 */
	public int sendIRPattern(int timer, int pulses[]) {
		// As in stopIR, an unbound control reports failure without a service call.
		lastResult = ResultCodes.GENERIC_FAILURE;
		try {
			if (isControlReady()) {
				lastResult = control.sendPattern(timer, pulses);
				// The raw service code is converted before it is stored and returned, as in stopIR.
				lastResult = ResultConverter.convertResult(lastResult);
			}
            Log.d("dratedor_IRBlaster", "Send IR Pattern: " + lastResult + " - " + ResultCodes.describe(lastResult));
		} catch (RemoteException e) {
			lastResult = ResultCodes.GENERIC_FAILURE;
			e.printStackTrace();
		}
		return lastResult;
	}

	/**
	 * Stops the transmission of the most recent command.
	 * 
	 * @return The converted result of the stop call. 0 on success, 1 if the
	 *         control service is not ready.
	 */
	public int stopIR() {
		// Presetting 1 makes an unbound control or a RemoteException report failure without a
		// service call.
		lastResult = ResultCodes.GENERIC_FAILURE;
		try {
			if (isControlReady()) {
				lastResult = control.stop();
                lastResult = ResultConverter.convertResult(lastResult);
            }
			if (debug)
				Log.d("dratedor_IRBlaster", "IR stopped, result: " + describeResult(lastResult));
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e("dratedor_IRBlaster", "Stop IR failed: " + e.getMessage());
		}
		return lastResult;
	}

}
