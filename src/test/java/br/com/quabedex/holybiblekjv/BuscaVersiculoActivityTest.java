/*
 * Robolectric tests of verse search, run against the bible database. busca drives
 * BuscaVersiculoActivity as a user would and builds ResultadoBuscaVersiculoActivity from the
 * intent its search button starts; cursor reads the first result row. The tests check the result
 * text, the intent a tapped result sends to the reader, the book range of each search scope, and
 * the toasts for no hits and for the cap of ConstantesSistema.LIMITE_RESULTADOS rows.
 */
package br.com.quabedex.holybiblekjv;

import static br.com.quabedex.holybiblekjv.CapitulosActivityTest.clica;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.ConstantesSistema;

@RunWith(RobolectricTestRunner.class)
public class BuscaVersiculoActivityTest {

	/** Types the text on the search screen, picks the scope (and book) and opens the results. */
	static ResultadoBuscaVersiculoActivity busca(String texto, int radio, int posicaoLivro) {
		BuscaVersiculoActivity busca = Robolectric.buildActivity(BuscaVersiculoActivity.class).setup().get();
		((EditText) busca.findViewById(R.id.buscaEditText)).setText(texto);
		((RadioButton) busca.findViewById(radio)).setChecked(true);
		((Spinner) busca.findViewById(R.id.spinnerLivro)).setSelection(posicaoLivro);
		// Runs everything queued on the main looper so the changes above are settled before the
		// search button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = clica(busca, R.id.buscaImageButton, ResultadoBuscaVersiculoActivity.class);
		return Robolectric.buildActivity(ResultadoBuscaVersiculoActivity.class, intent).setup().get();
	}

	static Cursor cursor(ResultadoBuscaVersiculoActivity resultado) {
		// getItem on a cursor adapter returns the cursor moved to that row, here the first.
		return ((Cursor) resultado.getListAdapter().getItem(0));
	}

	@Test
	public void findsTheVerseAndOpensItInTheReader() {
		ResultadoBuscaVersiculoActivity resultado = busca("Jesus wept", R.id.radioTodaBiblia, 0);
		assertEquals("1 verses found", ShadowToast.getTextOfLatestToast());
		// Column 1 holds the reference and the text, in the form "Book chapter.verse - text".
		assertEquals("John 11.35 - Jesus wept.", cursor(resultado).getString(1));

		shadowOf(resultado.getListView()).performItemClick(0);
		Intent intent = shadowOf(resultado).getNextStartedActivity();
		assertEquals(TextoActivity.class.getName(), ContactosActivityTest.resolve(intent));
		// John is book 43; the chapter and verse arrive as the extras that TextoActivity reads.
		assertEquals(43, intent.getIntExtra("idLivro", 0));
		assertEquals(11, intent.getIntExtra("idCapitulo", 0));
		assertEquals(35, intent.getIntExtra("versiculoParam", 0));

		clica(resultado, R.id.nova_pesquisa, BuscaVersiculoActivity.class);
	}

	@Test
	public void scopeKeepsOnlyItsBooks() {
		// Each case holds the scope radio, then the lowest and highest allowed book id. Spinner
		// position 42 is book 43, John, and only radioLivro uses it.
		int[][] casos = { { R.id.radioTodaBiblia, 1, 66 }, { R.id.radioVelhoTestamento, 1, 39 },
				{ R.id.radioNovoTestamento, 40, 66 }, { R.id.radioLivro, 43, 43 } };
		for (int[] caso : casos) {
			Cursor cursor = cursor(busca("Abraham", caso[0], 42));
			// They start inverted (66 and 1) so that the first row sets both.
			int menor = 66, maior = 1;
			do {
				// Column 2 holds the book id.
				menor = Math.min(menor, cursor.getInt(2));
				maior = Math.max(maior, cursor.getInt(2));
			} while (cursor.moveToNext());
			assertTrue(menor >= caso[1] && maior <= caso[2]);
			if (caso[0] == R.id.radioTodaBiblia)
				assertTrue(menor < 40 && maior >= 40);
		}
	}

	@Test
	public void toastsNoneFoundAndTheLimit() {
		busca("no such verse", R.id.radioTodaBiblia, 0);
		assertEquals("No verse found", ShadowToast.getTextOfLatestToast());

		// An empty text matches at least the cap, so exactly 200 rows are listed.
		ResultadoBuscaVersiculoActivity resultado = busca("", R.id.radioTodaBiblia, 0);
		// The cast unboxes the Integer constant so the numeric assertEquals is used.
		assertEquals((int) ConstantesSistema.LIMITE_RESULTADOS, resultado.getListAdapter().getCount());
		assertEquals("Only the first " + ConstantesSistema.LIMITE_RESULTADOS + " results are being displayed",
				ShadowToast.getTextOfLatestToast());
	}
}
