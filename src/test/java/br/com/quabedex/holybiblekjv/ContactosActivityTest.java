/*
 * Robolectric tests of the book list, with helpers that the other tests share: resolve names the
 * activity an intent would start, and nome reads a row's ZNAME. The tests check that the 66 books
 * are in order, that tapping a row opens CapitulosActivity for that book, and that an incoming
 * idLivro scrolls the list to that book.
 */
package br.com.quabedex.holybiblekjv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactosActivityTest {

	/** The class that the app's package manager starts for an intent. */
	static String resolve(Intent intent) {
		// Goes through the app's package manager, so an action string is matched against the
		// declared activities. If nothing matches, resolveActivity gives null and the call fails.
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	static String nome(ListAdapter adapter, int pos) {
		Cursor cursor = (Cursor) adapter.getItem(pos);
		return cursor.getString(cursor.getColumnIndex("ZNAME"));
	}

	@Test
	public void listsTheBooksAndOpensTheTappedOne() {
		ContactosActivity activity = Robolectric.buildActivity(ContactosActivity.class).setup().get();
		ListAdapter adapter = activity.getListAdapter();
		assertEquals(66, adapter.getCount());
		assertEquals("Genesis", nome(adapter, 0));
		assertEquals("Revelation", nome(adapter, 65));

		// Rows start at 0 and book ids at 1: row 39 is Matthew, book 40.
		shadowOf(activity.getListView()).performItemClick(39);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CapitulosActivity.class.getName(), resolve(intent));
		assertEquals(40, intent.getIntExtra("idLivro", 0));
	}

	@Test
	public void scrollsToTheIncomingBook() {
		Intent intent = new Intent().putExtra("idLivro", 40);
		ContactosActivity activity = Robolectric.buildActivity(ContactosActivity.class, intent).setup().get();
		// Advances the main looper by 500 ms so that work the activity posts with a shorter delay
		// runs before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Matthew", nome(activity.getListAdapter(), activity.getListView().getFirstVisiblePosition()));
	}
}
