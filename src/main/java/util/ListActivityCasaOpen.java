/*
 * Repeats ActivityCasaOpen's menu for ListActivity, since a Java class has only one superclass. It
 * hands entries to ActivityCasaOpen.abreTela, which is package-private and so can only be called
 * from package util.
 */
package util;

import android.app.ListActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import br.com.quabedex.holybiblekjv.OpcoesActivity;
import br.com.quabedex.holybiblekjv.R;

/** The list screens' base, with the same options menu as ActivityCasaOpen. */
public class ListActivityCasaOpen extends ListActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.opcoes, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActivityCasaOpen.abreTela(this, item, this::showOpcoes) || super.onOptionsItemSelected(item);
	}

	/**
	 * TextoActivity overrides this to add its book and chapter.
	 */
	public void showOpcoes() {
		startActivity(new Intent(this, OpcoesActivity.class));
	}

}
