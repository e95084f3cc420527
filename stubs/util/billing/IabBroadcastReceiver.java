/*
 * Stand-in for Google Play's in-app billing helper, which cannot be had here: only the members
 * that RemoverAdsActivity calls. It answers unpaid; only a test's own call may give it a purchase.
 */
package util.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each purchases-updated broadcast to its listener. */
public class IabBroadcastReceiver extends BroadcastReceiver {

	public interface IabBroadcastListener {
		void receivedBroadcast();
	}

	private final IabBroadcastListener listener;

	public IabBroadcastReceiver(IabBroadcastListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calls even a null listener, where the sample receiver skips it.
		listener.receivedBroadcast();
	}
}
