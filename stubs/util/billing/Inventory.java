/*
 * Stand-in for Google Play's in-app billing helper, which cannot be had here: only the members
 * that RemoverAdsActivity calls. It answers unpaid; only a test's own call may give it a purchase.
 */
package util.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	/** Purchases by SKU. */
	public final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
