/*
 * Shows the chapters of one book as a grid and links to the next step of reading. The book id
 * comes from the "idLivro" extra. Tapping a chapter opens TextoActivity with the chapter and the
 * book. The name button opens the book list. The next and back buttons relaunch this same activity
 * with the adjacent book, wrapping at both ends. criaBotoes runs between datasource.open() and
 * close() in onCreate, because it queries the book name.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import util.ActivityCasaOpen;

public class CapitulosActivity extends ActivityCasaOpen {

	DBAdapter datasource;

	SimpleCursorAdapter adapter;

	Button escolheLivro, voltar, avancar;
	
	GridView gridView;
	
	ImageButton buscaImageButton;
	
	Contacto contacto;
		
	int idLivro;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capitulos );
		
		gridView = findViewById(R.id.gridView1);
		
		datasource = new DBAdapter(this);		
        datasource.open();
        
        // A missing extra yields 0.
        idLivro = getIntent().getIntExtra("idLivro", 0);
        
        Cursor cursor = datasource.getCapitulosLivros(idLivro);
        
        // The chapter query aliases capitulo as _id, so each grid cell shows the chapter number.
        String fields[] = {"_id"};
        int[] ids = {R.id.nome};
        
        criaBotoes();
        
        gridView = findViewById(R.id.gridView1);
        adapter = new SimpleCursorAdapter(this, R.layout.contacto_list_item, cursor, fields, ids);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent("br.com.quabedex.holybiblekjv.TextoActivity");
				
				// The adapter returns its cursor already moved to the tapped row.
				Cursor cursor = (Cursor) CapitulosActivity.this.adapter.getItem(position);
				
				// The _id column holds the chapter number, not a row key.
				intent.putExtra("idCapitulo", cursor.getInt(cursor.getColumnIndex("_id")));
				intent.putExtra("idLivro", idLivro);
				startActivity (intent);
				
			}
        	
        });
 
        datasource.close();        
		
	}

	private void criaBotoes(){

		// This needs the database opened in onCreate, since it queries ZBOOK_INDEX for the book's
		// name.
		Contacto livro = datasource.getNomeLivro(idLivro);
		
        buscaImageButton = findViewById(R.id.buscaImageButton);
        buscaImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search-looking button opens the options menu.
				openOptionsMenu();
			}
		});
		
		escolheLivro = this.findViewById(R.id.livro);
		voltar = this.findViewById(R.id.voltar);
		avancar = this.findViewById(R.id.avancar);
				
		escolheLivro.setText(livro.getZNAME());
		
		escolheLivro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//chama a tela ContactosActivity (lista de livros)
	            Intent homepage = new Intent(CapitulosActivity.this,ContactosActivity.class);
	            startActivity(homepage);
			}
		});		
		
		avancar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//recupera o id do próximo livro
				Cursor cursorLivro = datasource.getProximoLivro(idLivro);
				// getProximoLivro returns a cursor already on its first row and wraps around, so
				// book 66 leads to 67, which has no row, and then back to book 1.
				int idProximoLivro = cursorLivro.getInt(0);
				cursorLivro.close();
				
				// This starts a new chapter screen for the other book instead of reloading this
				// one.
				Intent intent = new Intent("br.com.quabedex.holybiblekjv.CapitulosActivity");
				intent.putExtra("idLivro", idProximoLivro);
				startActivity(intent);					
			}
		});	

		voltar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//recupera o id do livro anterior
				Cursor cursorLivro = datasource.getAnteriorLivro(idLivro);
				// This wraps the other way, so from book 1 the query for book 0 finds nothing and
				// it returns book 66.
				int idLivroAnterior = cursorLivro.getInt(0);
				cursorLivro.close();
				
				Intent intent = new Intent("br.com.quabedex.holybiblekjv.CapitulosActivity");
				intent.putExtra("idLivro", idLivroAnterior);
				startActivity(intent);	
			}
		});				
		
	}


	/**
	 * Opens the options screen with this activity's action and the book id, so OpcoesActivity can
	 * reopen the same book after saving or cancelling.
	 */
	@Override
	public void showOpcoes() {

		Intent intent = new Intent(this, OpcoesActivity.class);
		intent.putExtra("activityURL", "br.com.quabedex.holybiblekjv.CapitulosActivity");
		intent.putExtra("idLivro", idLivro);
		startActivity(intent);
		
	}
	
	

}
