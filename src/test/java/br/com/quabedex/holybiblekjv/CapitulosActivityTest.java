/*
 * Robolectric tests of the chapter grid. abre starts CapitulosActivity for a book through its
 * action string. clica, which the other test classes use too, clicks a view and asserts which
 * activity the started intent resolves to. The tests check Genesis's 50 chapters, the reader
 * intent for a tapped chapter, the title button that goes back to the book list, and arrows that
 * move between books and wrap at 1 and 66.
 */
package br.com.quabedex.holybiblekjv;

import static br.com.quabedex.holybiblekjv.ContactosActivityTest.resolve;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapitulosActivityTest {

	static CapitulosActivity abre(int idLivro) {
		Intent intent = new Intent("br.com.quabedex.holybiblekjv.CapitulosActivity").putExtra("idLivro", idLivro);
		return Robolectric.buildActivity(CapitulosActivity.class, intent).setup().get();
	}

	/** Clicks the button and returns the intent it started, checking where it resolves to. */
	static Intent clica(Activity activity, int id, Class<?> destino) {
		activity.findViewById(id).performClick();
		// Returns only what this click started, since earlier intents were taken by earlier calls.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(destino.getName(), resolve(intent));
		return intent;
	}

	@Test
	public void showsTheChaptersAndOpensTheTappedOne() {
		CapitulosActivity activity = abre(1);
		GridView grid = activity.findViewById(R.id.gridView1);
		assertEquals(50, grid.getAdapter().getCount());
		assertEquals("Genesis", ((Button) activity.findViewById(R.id.livro)).getText().toString());

		// Grid positions start at 0, so position 2 is chapter 3.
		grid.performItemClick(null, 2, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TextoActivity.class.getName(), resolve(intent));
		assertEquals(1, intent.getIntExtra("idLivro", 0));
		assertEquals(3, intent.getIntExtra("idCapitulo", 0));

		clica(activity, R.id.livro, ContactosActivity.class);
	}

	@Test
	public void arrowsOpenTheNextAndPreviousBookWrappingAtTheEnds() {
		assertEquals(2, clica(abre(1), R.id.avancar, CapitulosActivity.class).getIntExtra("idLivro", 0));
		// Going back from book 1 wraps to 66; going forward from 66 wraps to 1.
		assertEquals(66, clica(abre(1), R.id.voltar, CapitulosActivity.class).getIntExtra("idLivro", 0));
		assertEquals(1, clica(abre(66), R.id.avancar, CapitulosActivity.class).getIntExtra("idLivro", 0));
		assertEquals(65, clica(abre(66), R.id.voltar, CapitulosActivity.class).getIntExtra("idLivro", 0));
	}
}
