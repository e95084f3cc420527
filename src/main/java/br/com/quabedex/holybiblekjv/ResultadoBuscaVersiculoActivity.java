/*
 * Shows the results of a verse search as a list and opens the chosen verse in the reading screen.
 * onCreate reads the search text and the bible and book filters from the launching intent, and
 * fetches matching verses through DBAdapter. It reports the count in a toast and binds each row's
 * versiculo_portugues column to the list item. Tapping a row passes that row's book, chapter and
 * verse to TextoActivity. The adapter keeps the cursor until onDestroy closes it.
 */
package br.com.quabedex.holybiblekjv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import util.ConstantesSistema;
import util.ListActivityCasaOpen;

public class ResultadoBuscaVersiculoActivity extends ListActivityCasaOpen {
	DBAdapter datasource;
	ListAdapter adapter;
	ArrayList<Integer> coloredItems = new ArrayList<Integer>();
	Button novaPesquisaButton;
	View lastSelectedView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultado_busca_versiculo);

		// Action buttons
		novaPesquisaButton = findViewById(R.id.nova_pesquisa);
		novaPesquisaButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("br.com.quabedex.holybiblekjv.BuscaVersiculoActivity");
				startActivity(intent);
			}
		});

		// BD
		datasource = new DBAdapter(this);
		datasource.open();

		// The extras must be present and hold buscaEditText; each filter defaults to 0 when it is
		// absent.
		String buscaEditTextString = getIntent().getExtras().get("buscaEditText").toString();
		Integer filtroBibliaParamLocal = getIntent().getIntExtra("filtroBibliaParam", 0);
		Integer filtroLivroParamLocal = getIntent().getIntExtra("filtroLivroParam", 0);
		Cursor cursor = datasource.getVersiculos(buscaEditTextString, filtroBibliaParamLocal, filtroLivroParamLocal);
		int quantidadeResultado = cursor.getCount();
		if (quantidadeResultado == 0) {
			Toast.makeText(this, "No verse found", Toast.LENGTH_LONG).show();
		} else if (quantidadeResultado == ConstantesSistema.LIMITE_RESULTADOS) {
			Toast.makeText(this, "Only the first " + ConstantesSistema.LIMITE_RESULTADOS.toString() + " results are being displayed", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, quantidadeResultado + " verses found", Toast.LENGTH_LONG).show();
		}
		String[] columns = new String[] { "versiculo_portugues" };
		int[] to = new int[] { R.id.versiculo_portugues };
		adapter = new SimpleCursorAdapter(this, R.layout.resultado_busca_versiculo_item, cursor, columns, to);
		setListAdapter(adapter);

		// FIM
		datasource.close();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// getItem moves the adapter's shared cursor to this position, so the column reads below
		// come from the tapped row.
		v.setSelected(true);

		// Prepara Intent
		Cursor cursor = ((Cursor) adapter.getItem(position));
		Intent intent = new Intent("br.com.quabedex.holybiblekjv.TextoActivity");
		intent.putExtra("idLivro", cursor.getInt(cursor.getColumnIndex("livro_id")));
		intent.putExtra("idCapitulo", cursor.getInt(cursor.getColumnIndex("capitulo")));
		intent.putExtra("versiculoParam", cursor.getInt(cursor.getColumnIndex("versiculo")));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) adapter).getCursor().close();
		super.onDestroy();
	}
}
