package dratedor.universal_settopbox.remote_controller.irblaster;

/**
 * Converts a raw code of the control service into one of the ResultCodes; a code the app does not
 * know counts as a generic failure.
 */
public class ResultConverter {
	public static int convertResult(int rawResult) {
		// GENERIC_FAILURE is not listed here, yet a raw 1 still ends as 1 through the default.
		switch (rawResult) {
			case ResultCodes.SUCCESS:
			case ResultCodes.SESSION_EXPIRED:
			case ResultCodes.NO_SESSION:
			case ResultCodes.PROVIDER_NOT_ACQUIRED:
				return rawResult;
			// Every unlisted code becomes GENERIC_FAILURE, e.g. raw 42 gives 1.
			default:
				return ResultCodes.GENERIC_FAILURE;
		}
	}
}
