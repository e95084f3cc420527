/*
 * Stand-in for Google Play's in-app billing helper, which cannot be had here: only the members
 * that RemoverAdsActivity calls. It answers unpaid; only a test's own call may give it a purchase.
 */
package util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	/** What the store holds for this user: empty, unless a test puts a purchase in it. */
	public static final Inventory OWNED = new Inventory();

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers success at once, where the real helper first binds to the billing service and
		// answers later.
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), OWNED);
	}

	/** No payment can be made here, so every purchase flow ends unpaid. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) throws IabAsyncInProgressException {
		listener.onIabPurchaseFinished(new IabResult(1, "Not paid."), null);
	}

	/**
	 * Always false; the real helper handles its own request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void disposeWhenFinished() {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public static class IabAsyncInProgressException extends Exception {
	}
}
