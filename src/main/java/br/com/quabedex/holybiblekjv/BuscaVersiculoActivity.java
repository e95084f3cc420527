/*
 * Builds the verse search screen and launches the results screen. Book names from the database
 * fill a spinner. The chosen position and the checked radio button are kept in the fields idLivro
 * and filtroBiblia. The search button reads both fields when it is clicked. It sends them,
 * together with the typed text, as extras on an intent named by its action string.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import util.ActivityCasaOpen;
import util.ConstantesSistema;

public class BuscaVersiculoActivity extends ActivityCasaOpen {

	/**
	 * The codes match the branches of DBAdapter.getVersiculos: 1 adds livro_id < 40, 2 adds
	 * livro_id >= 40, and 3 restricts to the book in idLivro.
	 */
	private int filtroBiblia = 0; //0 = Toda a Bíblia
								  //1 = Velho Testamento
								  //2 = Novo Testamento
								  //3 = Livro selecionado

	Spinner spinner;
	
	ImageButton imageButton;
	
	DBAdapter datasource;

	ListAdapter adapter;

	EditText buscaEditText;
	String buscaEditTextString;

	private RadioGroup radioGroupFiltro;
	
    /**
     * Starts at the first-book constant, so a search with filter 3 still sends a book id when the
     * spinner was never touched.
     */
    Integer idLivro = ConstantesSistema.PRIMEIRO_LIVRO;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busca_versiculo);
		
		datasource = new DBAdapter(this);
        datasource.open();

        Cursor cursor = datasource.getLivros();
    
        // Binds the ZNAME column of each book row to the built-in text1 view of the spinner row.
        String fields[] = {"ZNAME"};
        int[] ids = {android.R.id.text1};
        
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(
				this, android.R.layout.simple_spinner_item, cursor, fields, ids);
		
        // The open dropdown uses the same simple row layout as the closed spinner.
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner = findViewById(R.id.spinnerLivro);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view,
    				int pos, long id) {
    			
    			// Turns the zero-based row position into a one-based book id, which relies on the
    			// book query returning books in id order; for example, position 39 gives 40, the
    			// first id that filter 2 keeps.
    			idLivro = pos + 1;

    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> parent) {
    			
    		}
    		
    	});	
        
        spinner.setAdapter(mAdapter);
        
        datasource.close();
        
        buscaEditText = findViewById(R.id.buscaEditText);
        
        //Abrir o teclado
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a hint, so the keyboard may stay hidden.
        imm.showSoftInput(this.buscaEditText, InputMethodManager.SHOW_IMPLICIT);

        
        radioGroupFiltro = findViewById(R.id.radio_group_filtro);
        radioGroupFiltro.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
        	@Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
        		switch (checkedId) {

				// Each radio button sets its filter code, and an unknown id falls back to the
				// whole Bible (0).
				case R.id.radioTodaBiblia:
					filtroBiblia = 0;
					break;
				case R.id.radioVelhoTestamento:
					filtroBiblia = 1;
					break;
				case R.id.radioNovoTestamento:
					filtroBiblia = 2;
					break;
				case R.id.radioLivro:
					filtroBiblia = 3;
					break;
				default:
					filtroBiblia = 0;
					break;
				}
        		
        	}
        	
        });        

        imageButton = findViewById(R.id.buscaImageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target activity is resolved by action name, not by class.
				Intent intent = new Intent("br.com.quabedex.holybiblekjv.ResultadoBuscaVersiculoActivity");
				// getText() returns an Editable, so the extra is stored as a CharSequence rather
				// than a String.
				intent.putExtra("buscaEditText", buscaEditText.getText());
				// The fields are read when the button is clicked, so the latest radio and spinner
				// choices are sent.
				intent.putExtra("filtroBibliaParam", filtroBiblia);
				//Por padrão seta o idLivro em 1
				intent.putExtra("filtroLivroParam", idLivro);
				startActivity(intent);
			}
		});
        
	}

}
