/*
 * Reads the font size and full screen settings, opens DBAdapter and loads the chapter named by the
 * idLivro and idCapitulo extras into a list through SimpleCursorAdapter, then scrolls to
 * versiculoParam when it is given. The arrows ask DBAdapter for the neighbouring chapter and start
 * a new TextoActivity for it through the action string, so this one stays on the back stack. The
 * options menu comes from ListActivityCasaOpen, and showOpcoes is overridden so the options screen
 * can come back to this chapter.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import util.ConstantesSistema;
import util.ListActivityCasaOpen;

/**
 * Shows the verses of one chapter. The arrow buttons open the next or previous chapter, crossing
 * books and wrapping between the last and first chapter of the Bible.
 */
public class TextoActivity extends ListActivityCasaOpen {

	/**
	 * Opened in onCreate and used again later by the arrow listeners.
	 */
	DBAdapter datasource;

	SimpleCursorAdapter adapter;

	Button voltar, avancar;

	TextView nomeLivro;

	ImageButton buscaImageButton;

	/**
	 * The chapter on screen; the arrow listeners and showOpcoes read these fields when they run.
	 */
	int idLivro, idCapitulo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = getSharedPreferences("Configuracoes", MODE_PRIVATE);
		// The defaults are no full screen and font size 16. OpcoesActivity saves these keys in the
		// Configuracoes preferences.
		if (settings.getBoolean("parametroTelaCheia", false))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// final so that the ViewBinder below can capture it; setTextSize takes it as sp.
		final int tamanhoDaFonte = settings.getInt("parametroTamanhoFonte", 16);

		setContentView(R.layout.texto);

		datasource = new DBAdapter(this);
		// Must be open before criaBotoes, which queries the book name.
		datasource.open();

		// Without extras the screen opens book 1, chapter 1, which is Genesis 1.
		idLivro = getIntent().getIntExtra("idLivro", ConstantesSistema.PRIMEIRO_LIVRO);
		idCapitulo = getIntent().getIntExtra("idCapitulo", ConstantesSistema.PRIMEIRO_CAPITULO);

		// Needs idLivro and idCapitulo already set and datasource open.
		criaBotoes();

		Cursor cursor = datasource.getTexto(idLivro, idCapitulo);

		String fields[] = {"versiculo", "conteudo"};
		// Column versiculo fills R.id.versiculo and conteudo fills R.id.conteudo.
		// SimpleCursorAdapter also needs the cursor to have an _id column.
		int[] ids = {R.id.versiculo, R.id.conteudo};

		adapter = new SimpleCursorAdapter(this, R.layout.texto_item, cursor, fields, ids);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				((TextView) view).setTextSize(tamanhoDaFonte);
				// false lets the adapter still set the text itself. The binder only sets the size
				// first, on every bound view of both columns.
				return false;
			}
		});
		setListAdapter(adapter);

		//posiciona a lista no versículo recebido da busca
		int versiculo = getIntent().getIntExtra("versiculoParam", 0);
		// The extra is a 1-based verse number and list positions start at 0, so verse 35 selects
		// row 34. With no extra the value is 0 and the list stays at the top.
		if (versiculo > 0)
			getListView().setSelection(versiculo - 1);

		// close() closes only dbHelper, so the list cursor and the arrow buttons' queries still work.
		datasource.close();
	}

	private void criaBotoes() {

		buscaImageButton = findViewById(R.id.buscaImageButton);
		buscaImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search button opens the menu, not the search screen; the menu entries lead
				// on from there.
				openOptionsMenu();
			}
		});

		nomeLivro = findViewById(R.id.livro);
		// The book's ZNAME and the chapter joined by a space: book 1, chapter 1 gives "Genesis 1".
		nomeLivro.setText(datasource.getNomeLivro(idLivro).getZNAME() + " " + idCapitulo);

		voltar = findViewById(R.id.voltar);
		avancar = findViewById(R.id.avancar);

		avancar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click reads the fields and runs a fresh query for the neighbouring chapter.
				abreCapitulo(datasource.getProximoTexto(idLivro, idCapitulo));
			}
		});

		voltar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				abreCapitulo(datasource.getAnteriorTexto(idLivro, idCapitulo));
			}
		});
	}

	//abre o capítulo em que o cursor está posicionado
	private void abreCapitulo(Cursor cursor) {
		// The cursor is read without moving it, so DBAdapter must return it already on a row.
		Intent intent = new Intent("br.com.quabedex.holybiblekjv.TextoActivity");
		intent.putExtra("idLivro", cursor.getInt(cursor.getColumnIndex("livro_id")));
		intent.putExtra("idCapitulo", cursor.getInt(cursor.getColumnIndex("capitulo")));
		// The ids are copied into the intent before the cursor is closed here.
		cursor.close();
		// The action string resolves to TextoActivity, so a new instance opens the chosen chapter.
		startActivity(intent);
	}

	@Override
	public void showOpcoes() {

		Intent intent = new Intent(this, OpcoesActivity.class);
		// The action string, idLivro and idCapitulo let OpcoesActivity reopen this chapter.
		intent.putExtra("activityURL", "br.com.quabedex.holybiblekjv.TextoActivity");
		intent.putExtra("idLivro", idLivro);
		intent.putExtra("idCapitulo", idCapitulo);
		startActivity(intent);

	}

}
