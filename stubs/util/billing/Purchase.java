/*
 * Stand-in for Google Play's in-app billing helper, which cannot be had here: only the members
 * that RemoverAdsActivity calls. It answers unpaid; only a test's own call may give it a purchase.
 */
package util.billing;

public class Purchase {

	private final String sku;
	private final String developerPayload;

	/**
	 * Given directly; the real class parses purchase JSON.
	 */
	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
