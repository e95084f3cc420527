/*
 * Robolectric tests of ad removal. The util.billing IabHelper they use reports the purchases in
 * its static OWNED inventory and fails every purchase flow. The parametroPubli preference records
 * whether ads show. It stays true with no purchase, after a failed purchase and when the purchase
 * payload is another address, and becomes false when the payload is the device account's email in
 * any case.
 */
package br.com.quabedex.holybiblekjv;

import static br.com.quabedex.holybiblekjv.OpcoesActivityTest.configuracoes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.billing.IabHelper;
import util.billing.Purchase;

@RunWith(RobolectricTestRunner.class)
public class RemoverAdsActivityTest {

	static final String PRODUTO = "br.com.quabedex.holybiblekjv.produto.noads";

	static boolean anuncios() {
		// Building the activity runs its purchase check, which writes parametroPubli.
		Robolectric.buildActivity(RemoverAdsActivity.class).setup();
		return configuracoes().getBoolean("parametroPubli", false);
	}

	@After
	public void limpa() {
		// OWNED is static and shared by every test, so it is emptied to keep the next test unpaid.
		IabHelper.OWNED.purchases.clear();
	}

	@Test
	public void unpaidKeepsTheAdsAndBuyingFails() {
		RemoverAdsActivity activity = Robolectric.buildActivity(RemoverAdsActivity.class).setup().get();
		assertTrue(configuracoes().getBoolean("parametroPubli", false));

		activity.findViewById(R.id.botao_comprar).performClick();
		// The purchase flow always fails, so the failure text is toasted with a code.
		assertEquals(activity.getString(R.string.no_ads_falha) + "(Code: 2)", ShadowToast.getTextOfLatestToast());
		assertTrue(configuracoes().getBoolean("parametroPubli", false));
	}

	@Test
	public void aPurchaseRemovesTheAdsOnlyWithTheAccountsEmail() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("reader@example.com", "com.google"));

		IabHelper.OWNED.purchases.put(PRODUTO, new Purchase(PRODUTO, "other@example.com"));
		assertTrue(anuncios());

		// The same address in other letter case counts as a match.
		IabHelper.OWNED.purchases.put(PRODUTO, new Purchase(PRODUTO, "Reader@example.com"));
		assertFalse(anuncios());
	}
}
