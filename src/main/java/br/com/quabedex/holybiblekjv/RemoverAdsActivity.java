/*
 * Runs the in-app purchase that turns off ads and mirrors the result into a stored preference.
 * Creating the activity builds a billing helper and starts its asynchronous setup. Once setup
 * succeeds, a purchases-updated receiver is registered and the owned items are queried. The
 * inventory callback and the purchase callback both set mIsPremium and then call updateUi, which
 * stores the "parametroPubli" flag as false when premium and true otherwise. A purchase counts
 * only when its payload equals, ignoring case, the first account name that looks like an email. On
 * destroy the receiver is unregistered and the helper is disposed and nulled, and the callbacks
 * check for that to stop early.
 */
package br.com.quabedex.holybiblekjv;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

import util.ActivityCasaOpen;
import util.billing.IabBroadcastReceiver;
import util.billing.IabHelper;
import util.billing.IabResult;
import util.billing.Inventory;
import util.billing.Purchase;

public class RemoverAdsActivity extends ActivityCasaOpen implements IabBroadcastReceiver.IabBroadcastListener {

	private static final String TAG = "RemoverAdsActivity";

	ProgressDialog mProgressDialog;

	// The helper object
	IabHelper mHelper;

	// Provides purchase notification while this app is running
	IabBroadcastReceiver mBroadcastReceiver;
	ServiceConnection mServiceConn;
	Inventory inventory;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 12345;

	// Does the user have the premium upgrade?
	Boolean mIsPremium = false;

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Premium status is worked out again on every query. A missing purchase or a payload
		// mismatch sets it back to false, and updateUi then turns ads back on.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.i(TAG, "onQueryInventoryFinished");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				Log.i(TAG, "onQueryInventoryFinished - (mHelper == null)");
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				Log.i(TAG, "onQueryInventoryFinished - (result.isFailure())");
				return;
			}
			Log.i(TAG, "onQueryInventoryFinished - (result.isFailure()) - nao");

			/*
			 * Check for items we own. Notice that for each purchase, we check the developer payload to see if it's correct!
			 * See verifyDeveloperPayload().
			 */

			// Do we have the premium upgrade?
			Purchase premiumPurchase = inventory.getPurchase(PRODUTO_NOME);
			// The literal "null" only feeds the log line, so a missing purchase is never
			// dereferenced here.
			String premiumPurchaseString = "null";
			if (premiumPurchase != null) {
				premiumPurchaseString = premiumPurchase.getDeveloperPayload();
			}
			Log.i(TAG, "onQueryInventoryFinished - premiumPurchase.getDeveloperPayload() = " + premiumPurchaseString);
			// The short-circuit keeps verifyDeveloperPayload from getting a null purchase. A
			// purchase whose payload differs from the current account counts as not owned.
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
			Log.i(TAG, "onQueryInventoryFinished - mIsPremium = " + mIsPremium.toString());

			if (!mIsPremium) {
				Log.i(TAG, "onQueryInventoryFinished - !mIsPremium");
			}
			// This message is passed even when the user is not premium, but updateUi shows a toast
			// only in the premium branch.
			updateUi(getResources().getString(R.string.no_ads_sucesso_detectado));
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Each early exit shows a toast with its own code and returns before updateUi, so the
		// stored flag stays unchanged: 1 means the helper was disposed, 2 a billing failure, 3 a
		// payload mismatch. Code 4, for a different SKU, still falls through to updateUi.
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			Log.i(TAG, "onIabPurchaseFinished - inicio ");

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_ads_falha) + "(Code: 1)", Toast.LENGTH_LONG).show();
				Log.i(TAG, "onIabPurchaseFinished - (mHelper == null)");
				return;
			}
			Log.i(TAG, "onIabPurchaseFinished - !(mHelper == null)");

			if (result.isFailure()) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_ads_falha) + "(Code: 2)", Toast.LENGTH_LONG).show();
				Log.i(TAG, "onIabPurchaseFinished - result.isFailure() - " + result.getMessage());
				return;
			}
			Log.i(TAG, "onIabPurchaseFinished - !result.isFailure() ");
			if (!verifyDeveloperPayload(info)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_ads_falha_autentificacao) + "(Code: 3)", Toast.LENGTH_LONG).show();
				Log.i(TAG, "onIabPurchaseFinished - !verifyDeveloperPayload(info)");
				return;
			}
			Log.i(TAG, "onIabPurchaseFinished - verifyDeveloperPayload(info)");

			// Only the ad-removal SKU sets premium; any other SKU leaves mIsPremium as it was.
			if (info.getSku().equals(PRODUTO_NOME)) {
				Log.i(TAG, "onIabPurchaseFinished - info.getSku().equals(PRODUTO_NOME)");
				// bought the premium upgrade!
				mIsPremium = true;

			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_ads_falha) + "(Code: 4)", Toast.LENGTH_LONG).show();
				Log.i(TAG, "onIabPurchaseFinished - !info.getSku().equals(PRODUTO_NOME)");
			}
			Log.i(TAG, "onIabPurchaseFinished - fim");
			// Passing null makes updateUi fall back to the generic success string.
			updateUi(null);
		}
	};

	/**
	 * Public key handed to IabHelper when it is built in inicia.
	 */
	String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqgt46ZjiSQh+dAoNbiqtl4WWsLsawbW+VpYkTp27FpAL59e/UBQUfsK6QSaJ/y4nsVHGJ1XZPoaenijRYodMuycks5356w0WTv7cuTnBQfEbeblsDKiW/M9s1A/i1LuLZeyDTrrXVR7ZJhY9llACoGs9Y6Hn6nAXjqFrzQTmRICPQRbFtsymu1T0QZwJdTpCg25lCRPRPG8hv4z0p/7xmvv+CB7IJQv8dz+0Q/riE/pjCAdbrJ0F8xR9Sh321InXC5hXfqZV5SliqXpLIKAx6A6/PodAjd5Bw/i3laZk75PHTdbLulIvsfNwZ3uO37E5y3AWy1Iyx3VY4j+x0h7WDwIDAQAB";

	// SKU of the product that removes the ads
	String PRODUTO_NOME = "br.com.quabedex.holybiblekjv.produto.noads";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remover_ads);
		Log.i(TAG, "onCreate");
		inicia();

	}

	/**
	 * Builds a new helper and starts its setup; the work below runs later, in the setup callback.
	 * Called from onCreate, and from both purchase buttons whenever mHelper is null.
	 */
	private void inicia() {
		Log.i(TAG, "inicia");
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		Log.i(TAG, "inicia - new IabHelper(this, base64EncodedPublicKey);");
		mHelper.enableDebugLogging(true);
		Log.i(TAG, "inicia - enableDebugLogging");

		// Set up the in-app billing helper
		// This is asynchronous;
		// we need to wait for setup to finish before calling other methods
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// When setup fails, no receiver is registered and no query runs. mIsPremium then
				// stays false and the stored flag keeps its previous value.
				if (!result.isSuccess()) {
					Log.i(TAG, "onCreate - (!result.isSuccess())");
					return;
				}
				Log.i(TAG, "onCreate - passou (!result.isSuccess())");

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) {
					Log.i(TAG, "onCreate - (mHelper == null)");
					return;
				}

				// Dynamically register for broadcast messages about updated purchases.
				// The receiver is registered after IabHelper is set up, but before
				// the first inventory query.
				mBroadcastReceiver = new IabBroadcastReceiver(RemoverAdsActivity.this);
				// Purchase updates that arrive while the activity is alive trigger
				// receivedBroadcast, which repeats this same inventory query.
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(mBroadcastReceiver, broadcastFilter);
				Log.d(TAG, "onCreate - mBroadcastReceiver");

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				try {
					// If another asynchronous operation is already running, this query is skipped
					// and only logged. Premium state then waits for a later query or purchase.
					mHelper.queryInventoryAsync(mGotInventoryListener);
					Log.i(TAG, "onCreate - mHelper.queryInventory()");
				} catch (IabHelper.IabAsyncInProgressException e) {
					Log.i(TAG, "onCreate - (IabAsyncInProgressException e)");
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Nulling mHelper here is what the null checks in the callbacks rely on to ignore results that
	 * arrive after destroy.
	 */
	private void fecha() {
		if (mBroadcastReceiver != null) {
			Log.d(TAG, "onDestroy - (mBroadcastReceiver != null)");
			unregisterReceiver(mBroadcastReceiver);
		}

		if (mHelper != null) {
			Log.d(TAG, "onDestroy - (mHelper != null)");
			mHelper.disposeWhenFinished();
			mHelper = null;
		}
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		fecha();
	}

	/**
	 * Writes the preference on every call, so the flag always follows the latest mIsPremium. For
	 * example, a failed payload check during a query stores true and re-enables ads. A toast
	 * appears only for premium, using msg, or the generic success string when msg is null or
	 * empty.
	 */
	public void updateUi(String msg) {
		Log.i(TAG, "updateUi");
		if (mIsPremium) {
			Log.i(TAG, "updateUi - (mIsPremium)");
			destravaConteudoPremium();
			if (msg == null || msg.isEmpty()) {
				msg = getResources().getString(R.string.no_ads_sucesso);
			}
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		} else {
			Log.i(TAG, "updateUi - !(mIsPremium)");
			travaConteudoPremium();
		}
	}

	/**
	 * Stores false under parametroPubli in the private "Configuracoes" preferences. commit writes
	 * synchronously before it returns.
	 */
	public void destravaConteudoPremium() {
		SharedPreferences settings = getSharedPreferences("Configuracoes", 0);

		//Recupera o objeto Editor que fará a edição na agenda de preferências.
		SharedPreferences.Editor editor = settings.edit();

		//Atualiza as preferencias 

		editor.putBoolean("parametroPubli", false);
		//Persiste os dados gravados 
		editor.commit();

		Log.i(TAG, "destravaConteudoPremium");
	}

	/**
	 * Mirror of destravaConteudoPremium that stores true, which is the value used for a
	 * non-premium user.
	 */
	public void travaConteudoPremium() {
		SharedPreferences settings = getSharedPreferences("Configuracoes", 0);

		//Recupera o objeto Editor que fará a edição na agenda de preferências.
		SharedPreferences.Editor editor = settings.edit();

		//Atualiza as preferencias 

		editor.putBoolean("parametroPubli", true);
		//Persiste os dados gravados 
		editor.commit();

		Log.i(TAG, "travaConteudoPremium");
	}

	/**
	 * Returns the first account name, in AccountManager order, that matches the platform email
	 * pattern, or null when none matches. The same value is sent as the purchase payload and later
	 * compared against in verifyDeveloperPayload.
	 */
	public String recuperaConta() {
		String emailUsuario = null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getApplication().getApplicationContext()).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				emailUsuario = account.name;
				break;
			}
		}
		Log.i(TAG, "recuperaConta - emailUsuario='" + emailUsuario + "'");
		return emailUsuario;
	}

	/**
	 * Gets the account payload and, if fecha cleared the helper, builds it again. It then launches
	 * the purchase with RC_REQUEST so that onActivityResult can route the reply back. If another
	 * asynchronous operation is running, the launch is only logged and dropped.
	 */
	public void onBuyClicked(View ignore) {
		Log.i(TAG, "onBuyClicked");
		String payload = recuperaConta();
		try {
			Boolean aux = (mHelper == null);
			Log.i(TAG, "onBuyClicked - (mHelper == null) =" + aux.toString());
			if (mHelper == null) {
				inicia();
			}
			Log.i(TAG, "onBuyClicked - mPurchaseFinishedListener  =" + mPurchaseFinishedListener.toString());
			mHelper.launchPurchaseFlow(this, PRODUTO_NOME, RC_REQUEST, mPurchaseFinishedListener, payload);
			Log.i(TAG, "onBuyClicked - mHelper.launchPurchaseFlow(this, PRODUTO_NOME, RC_REQUEST, this, payload)");
		} catch (IabHelper.IabAsyncInProgressException e) {
			Log.i(TAG, "onBuyClicked - catch (IabAsyncInProgressException e) " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as onBuyClicked, wired to a different button.
	 */
	public void onUpgradeAppButtonClicked(View arg0) {
		Log.d(TAG, "onUpgradeAppButtonClicked");
		// The payload is the user's account e-mail; it comes back with the purchase and is checked in verifyDeveloperPayload()
		String payload = recuperaConta();
		Boolean aux = (mHelper == null);
		if (aux) {
			Log.d(TAG, "onUpgradeAppButtonClicked - " + aux.toString());
			inicia();
		}
		try {
			mHelper.launchPurchaseFlow(this, PRODUTO_NOME, RC_REQUEST, mPurchaseFinishedListener, payload);
			Log.d(TAG, "onUpgradeAppButtonClicked - try");
		} catch (IabHelper.IabAsyncInProgressException e) {
			Log.d(TAG, "onUpgradeAppButtonClicked - catch ");
			e.printStackTrace();
		}
	}

	/** Verifies the developer payload of a purchase against the user's account e-mail. */
	public Boolean verifyDeveloperPayload(Purchase premiumPurchase) {
		// The comparison ignores case, so an account name that differs only in letter case still
		// matches.
		String payload = premiumPurchase.getDeveloperPayload();
		String payLoadGerado = recuperaConta();
		Log.i(TAG, "verifyDeveloperPayload - payload = " + payload);
		Log.i(TAG, "verifyDeveloperPayload - payLoadGerado  = " + payLoadGerado);
		return payload.equalsIgnoreCase(payLoadGerado);
	}

	/**
	 * Handles an activity result that's not related to in-app billing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper takes the result of its own purchase request and fires
		// mPurchaseFinishedListener; any other result goes to the superclass.
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			Log.d(TAG, "onActivityResult - !mHelper.handleActivityResult(requestCode, resultCode, data");
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has changed
		Log.d(TAG, "receivedBroadcast - Received broadcast notification. Querying inventory.");
		// If a query is already running, this refresh is dropped and only logged.
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
			Log.d(TAG, "receivedBroadcast - try ");
		} catch (IabHelper.IabAsyncInProgressException e) {
			Log.d(TAG, "receivedBroadcast - (IabAsyncInProgressException e)");
		}
	}
}
