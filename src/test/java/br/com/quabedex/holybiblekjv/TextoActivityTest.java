/*
 * Robolectric tests of the chapter reader. abre builds TextoActivity from an intent; vai opens a
 * chapter, clicks an arrow and returns the chapter it started as "book:chapter". The tests check
 * Genesis 1's 31 verses, its title and first row, and the arrows' moves across books and around
 * the ends. They also check that a search's verse extra and the saved settings open John 11 at
 * verse 35 in size 30 and full screen.
 */
package br.com.quabedex.holybiblekjv;

import static br.com.quabedex.holybiblekjv.CapitulosActivityTest.clica;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextoActivityTest {

	static TextoActivity abre(Intent intent) {
		return Robolectric.buildActivity(TextoActivity.class, intent).setup().get();
	}

	static TextoActivity abre(int idLivro, int idCapitulo) {
		return abre(new Intent("br.com.quabedex.holybiblekjv.TextoActivity")
				.putExtra("idLivro", idLivro).putExtra("idCapitulo", idCapitulo));
	}

	static String vai(int idLivro, int idCapitulo, int seta) {
		Intent intent = clica(abre(idLivro, idCapitulo), seta, TextoActivity.class);
		// For example, book 2 chapter 1 gives "2:1".
		return intent.getIntExtra("idLivro", 0) + ":" + intent.getIntExtra("idCapitulo", 0);
	}

	@Test
	public void showsTheVersesOfTheChapter() {
		TextoActivity activity = abre(1, 1);
		ListView lista = activity.getListView();
		assertEquals(31, lista.getAdapter().getCount());
		assertEquals("Genesis 1", ((TextView) activity.findViewById(R.id.livro)).getText().toString());
		View primeiro = lista.getChildAt(0);
		assertEquals("1.", ((TextView) primeiro.findViewById(R.id.versiculo)).getText().toString());
		assertEquals("In the beginning God created the heaven and the earth.",
				((TextView) primeiro.findViewById(R.id.conteudo)).getText().toString());
	}

	@Test
	public void arrowsCrossBooksAndWrapAtTheEnds() {
		assertEquals("1:2", vai(1, 1, R.id.avancar));
		// Genesis has 50 chapters, so 1:50 leads to 2:1, and 66:22, the last chapter, leads to
		// 1:1.
		assertEquals("2:1", vai(1, 50, R.id.avancar));
		assertEquals("1:1", vai(66, 22, R.id.avancar));
		assertEquals("66:22", vai(1, 1, R.id.voltar));
		assertEquals("1:50", vai(2, 1, R.id.voltar));
	}

	@Test
	public void opensAtTheSearchedVerseWithTheSavedSettings() {
		// Written before the activity is built, because onCreate reads them only once.
		RuntimeEnvironment.getApplication().getSharedPreferences("Configuracoes", Context.MODE_PRIVATE).edit()
				.putInt("parametroTamanhoFonte", 30).putBoolean("parametroTelaCheia", true).commit();
		TextoActivity activity = abre(new Intent().putExtra("idLivro", 43).putExtra("idCapitulo", 11)
				.putExtra("versiculoParam", 35));
		// Child 0 is the first visible row, which after selecting position 34 is verse 35.
		TextView conteudo = activity.getListView().getChildAt(0).findViewById(R.id.conteudo);
		assertEquals("Jesus wept.", conteudo.getText().toString());
		// Size 30 is in sp, so the pixel size is 30 times scaledDensity.
		assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, conteudo.getTextSize(), 0.01);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
