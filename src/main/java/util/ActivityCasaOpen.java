/*
 * Inflates R.menu.opcoes on every screen and routes the chosen entry through abreTela. Both base
 * classes call abreTela with their own showOpcoes, so an override in a subclass such as
 * TextoActivity decides how the options screen opens. Search and remove ads always start with
 * plain intents.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import br.com.quabedex.holybiblekjv.BuscaVersiculoActivity;
import br.com.quabedex.holybiblekjv.OpcoesActivity;
import br.com.quabedex.holybiblekjv.R;
import br.com.quabedex.holybiblekjv.RemoverAdsActivity;

/**
 * Base of the app's screens: the options menu that each screen's search button opens, reaching
 * verse search, options and remove ads. ListActivityCasaOpen shares this menu code.
 */
public class ActivityCasaOpen extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.opcoes, menu);
		// true makes the menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An entry that abreTela does not know falls through to the framework's handling.
		return abreTela(this, item, this::showOpcoes) || super.onOptionsItemSelected(item);
	}

	public void showOpcoes() {
		startActivity(new Intent(this, OpcoesActivity.class));
	}

	//abre a tela escolhida no menu; as opções, pelo showOpcoes da tela
	static boolean abreTela(Activity activity, MenuItem item, Runnable showOpcoes) {
		// Returns true after starting the screen for any of the three known ids. Any other id
		// gives false so that the caller can defer to super.
		if (item.getItemId() == R.id.menu_busca)
			activity.startActivity(new Intent(activity, BuscaVersiculoActivity.class));
		else if (item.getItemId() == R.id.menu_opcoes)
			showOpcoes.run();
		else if (item.getItemId() == R.id.menu_remover_ads)
			activity.startActivity(new Intent(activity, RemoverAdsActivity.class));
		else
			return false;
		return true;
	}

}
