/*
 * Stand-in for Google Play's in-app billing helper, which cannot be had here: only the members
 * that RemoverAdsActivity calls. It answers unpaid; only a test's own call may give it a purchase.
 */
package util.billing;

public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		// Stored unchanged; the real class appends a response description.
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
