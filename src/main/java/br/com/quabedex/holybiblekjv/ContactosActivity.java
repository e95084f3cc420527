/*
 * Lists every book from the database and opens the chapter screen for the tapped one. When an
 * "idLivro" extra arrives, for example from the options screen or the chapter screen, the list
 * scrolls to that book after a short delay. The database is opened only while the adapter is
 * built.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import util.ListActivityCasaOpen;

public class ContactosActivity extends ListActivityCasaOpen {

	DBAdapter datasource;

	ListAdapter adapter;

	ImageButton buscaImageButton;

	Button btNovoContacto;
	
	//ID do livro recebido pela intent
	Integer idLivro;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		criaBotoes();
		
		datasource = new DBAdapter(this);
		datasource.open();

		Cursor cursorLivros = datasource.getLivros();
		
		String fieldsLivros[] = {"ZNAME"};
		int[] idsLivros = {R.id.nome};
		
		adapter = new SimpleCursorAdapter(this, R.layout.list_texto, cursorLivros, fieldsLivros, idsLivros);
		setListAdapter(adapter);

        //Recuperando o id passado pela intent
        idLivro = getIntent().getIntExtra("idLivro", 0);        

        // Book ids start at 1 and list rows at 0, so book 5 is row 4.
        if (idLivro != null)
        	idLivro = idLivro - 1;

        // Skips the scroll when no book was passed.
        if (idLivro != null && idLivro >= 0){

	        //posiciona a lista no livro recebido, após a lista ser montada
	        getListView().postDelayed(new Runnable() { 
	        	    @Override 
	        	    public void run() {
	        	    	// setSelection receives the row index computed above; the delay also lets
	        	    	// the adapter's rows exist first.
	        	    	ContactosActivity.this.getListView().setSelection(idLivro);
	        	    } 
	        }, 500);
	        
        }
        
		datasource.close();		
	}

	// Exemplo de click 
	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {

		Intent intent = new Intent("br.com.quabedex.holybiblekjv.CapitulosActivity");
				
		// Book rows come from "select *", so the book id is read from the table's _id column.
		Cursor cursor = (Cursor) adapter.getItem(pos);
		
		intent.putExtra("idLivro", cursor.getInt(cursor.getColumnIndex("_id")));

		startActivity(intent);					

	}

	private void criaBotoes(){
		
		buscaImageButton = findViewById(R.id.buscaImageButton);
        buscaImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search-looking button opens the options menu.
				openOptionsMenu(); 
			}
		});
        
	}

}
