package dratedor.universal_settopbox.remote_controller.irblaster;

/**
 * The result codes of the QuickSet services, as IrBlasterManager reports them.
 */
public class ResultCodes {
	public static final int SUCCESS = 0;
	public static final int GENERIC_FAILURE = 1;
	public static final int SESSION_EXPIRED = 6;
	/**
	 * The only negative code; convertResult passes it through unchanged rather than folding it
	 * into GENERIC_FAILURE.
	 */
	public static final int NO_SESSION = -1;
	public static final int PROVIDER_NOT_ACQUIRED = 9;

	/**
	 * Gets a human-readable explanation of a result code.
	 */
	public static String describe(int resultCode) {
		switch (resultCode) {
			case SUCCESS:
				return "Success";
			case GENERIC_FAILURE:
				return "Generic failure";
			case SESSION_EXPIRED:
				return "Session expired";
			case NO_SESSION:
				return "No session ID";
			case PROVIDER_NOT_ACQUIRED:
				return "Setup provider not acquired";
			// Any other code still gets a text with its number, e.g. 42 gives "Unknown result code
			// 42".
			default:
				return "Unknown result code " + resultCode;
		}
	}
}
