/*
 * Robolectric tests of the options screen, which stores the font size and the full screen flag in
 * the Configuracoes preferences that TextoActivity reads. menu picks an options-menu entry and
 * checks where its intent resolves, and opcoes builds OpcoesActivity from that intent. The tests
 * check that save stores both settings and reopens the calling screen with its book and chapter,
 * that cancel stores nothing and goes to the book list, and that the font size has a floor of 10.
 * They also check that each menu entry starts its own screen.
 */
package br.com.quabedex.holybiblekjv;

import static br.com.quabedex.holybiblekjv.CapitulosActivityTest.clica;
import static br.com.quabedex.holybiblekjv.ContactosActivityTest.resolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpcoesActivityTest {

	static SharedPreferences configuracoes() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Configuracoes", Context.MODE_PRIVATE);
	}

	/** Chooses the menu entry and returns the intent it started, checking where it resolves to. */
	static Intent menu(Activity activity, int id, Class<?> destino) {
		shadowOf(activity).clickMenuItem(id);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(destino.getName(), resolve(intent));
		return intent;
	}

	static OpcoesActivity opcoes(Intent intent) {
		return Robolectric.buildActivity(OpcoesActivity.class, intent).setup().get();
	}

	@Test
	public void saveStoresTheSettingsAndReopensTheScreenThatCalled() {
		// Two callers run the same steps: the chapter grid at book 5 and the reader at book 5,
		// chapter 3.
		Activity[] origens = { CapitulosActivityTest.abre(5), TextoActivityTest.abre(5, 3) };
		for (Activity origem : origens) {
			OpcoesActivity activity = opcoes(menu(origem, R.id.menu_opcoes, OpcoesActivity.class));
			// With no saved value the bar shows the default, 16.
			assertEquals(16, ((SeekBar) activity.findViewById(R.id.tamanhoTextoSeekBar)).getProgress());
			((SeekBar) activity.findViewById(R.id.tamanhoTextoSeekBar)).setProgress(24);
			((CheckBox) activity.findViewById(R.id.checkBoxTelaCheia)).setChecked(true);

			// Save starts the caller's class again, using the extras that the caller's showOpcoes
			// sent.
			Intent volta = clica(activity, R.id.botao_salvar, origem.getClass());
			assertEquals(5, volta.getIntExtra("idLivro", 0));
			// The grid sends no chapter, and 1 comes back for it.
			assertEquals(origem instanceof TextoActivity ? 3 : 1, volta.getIntExtra("idCapitulo", 0));
			assertEquals(activity.getString(R.string.sucesso), ShadowToast.getTextOfLatestToast());
			assertEquals(24, configuracoes().getInt("parametroTamanhoFonte", 0));
			assertTrue(configuracoes().getBoolean("parametroTelaCheia", false));
			// Clearing makes the second round start from the defaults again.
			configuracoes().edit().clear().commit();
		}
	}

	@Test
	public void cancelStoresNothingAndReturnsToTheBookList() {
		// An intent with no extras, like the one the base showOpcoes sends.
		OpcoesActivity activity = opcoes(new Intent());
		((SeekBar) activity.findViewById(R.id.tamanhoTextoSeekBar)).setProgress(24);
		Intent volta = clica(activity, R.id.botao_cancelar, ContactosActivity.class);
		assertEquals(1, volta.getIntExtra("idLivro", 0));
		// The key was never written, not merely set back to its old value.
		assertFalse(configuracoes().contains("parametroTamanhoFonte"));
	}

	@Test
	public void fontSizeNeverGoesBelowTenAndUntouchedSettingsStay() {
		// Saved values must load into the screen and survive a save with no edits.
		configuracoes().edit().putInt("parametroTamanhoFonte", 20).putBoolean("parametroTelaCheia", true).commit();
		OpcoesActivity activity = opcoes(new Intent());
		assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxTelaCheia)).isChecked());
		activity.findViewById(R.id.botao_salvar).performClick();
		assertEquals(20, configuracoes().getInt("parametroTamanhoFonte", 0));
		assertTrue(configuracoes().getBoolean("parametroTelaCheia", false));

		((SeekBar) activity.findViewById(R.id.tamanhoTextoSeekBar)).setProgress(5);
		activity.findViewById(R.id.botao_salvar).performClick();
		assertEquals(10, configuracoes().getInt("parametroTamanhoFonte", 0));
	}

	@Test
	public void menuEntriesStartTheirScreens() {
		ContactosActivity activity = Robolectric.buildActivity(ContactosActivity.class).setup().get();
		menu(activity, R.id.menu_busca, BuscaVersiculoActivity.class);
		menu(activity, R.id.menu_opcoes, OpcoesActivity.class);
		menu(activity, R.id.menu_remover_ads, RemoverAdsActivity.class);
	}
}
