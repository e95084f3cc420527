/*
 * Edits two display settings, font size and full screen, and then returns to the screen that
 * opened it. initializeVariables loads the saved values from the "Configuracoes" preferences into
 * the seek bar and checkbox. It also copies them into the fields tamanhoDaFonte and telaCheia. The
 * listeners keep those fields current. Save writes the fields back and redirects, while cancel
 * redirects without writing. Both pass the book and chapter extras back to the caller.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import util.ActivityCasaOpen;
import util.ConstantesSistema;

public class OpcoesActivity extends ActivityCasaOpen {

	
	/**
	 * This is the smallest font size the seek bar accepts.
	 */
	static int MIN_VALUE_TAMANHO_FONTE = 10;
	
	int tamanhoDaFonte = 16;
	boolean telaCheia = false;
	
	private TextViewRoboto textViewTamanhoDaFonte;
	private SeekBar seekBarTamanhoDaFonte;
	
	String activityURL; 
	
	Integer idLivro;	
	Integer idCapitulo;
	
	Button botaoSalvar, botaoCancelar;
	CheckBox checkBoxTelaCheia;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opcoes);

        
        initializeVariables();
        
        initializeBotoes();
        
        seekBarTamanhoDaFonte.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	
    		     @Override
    		     public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
    		    	 
    		    	 // Setting the progress triggers this callback again with 10, so a drag to 4
    		    	 // ends up storing 10.
    		    	 if (progresValue < MIN_VALUE_TAMANHO_FONTE)
    		    		 seekBar.setProgress(MIN_VALUE_TAMANHO_FONTE);
    		    	 else	 
    		    		 tamanhoDaFonte = progresValue;
    		    	 
    		     }
    		     
    		     @Override
    		     public void onStartTrackingTouch(SeekBar seekBar) {}            

    		     @Override
    		     public void onStopTrackingTouch(SeekBar seekBar) {
    		    	 // The size label refreshes only when the drag ends.
    		    	 textViewTamanhoDaFonte.setText("" + tamanhoDaFonte);
    		     }
    		 });
        
        checkBoxTelaCheia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
        	
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        		
        		telaCheia = isChecked;
        		
        	}
        	
        });
        
        
    }

    private void initializeVariables(){

        //Recuperando os parâmetros passados pela intent
        idLivro = getIntent().getIntExtra("idLivro",ConstantesSistema.PRIMEIRO_LIVRO);        
        idCapitulo = getIntent().getIntExtra("idCapitulo", ConstantesSistema.PRIMEIRO_CAPITULO);
        activityURL = getIntent().getStringExtra("activityURL");
        // Without an origin, the screen returns to the book list.
        activityURL = ( activityURL != null ? activityURL : "br.com.quabedex.holybiblekjv.ContactosActivity" );
        
        seekBarTamanhoDaFonte = findViewById(R.id.tamanhoTextoSeekBar);
        // If nothing was saved, the font size starts at 16.
        seekBarTamanhoDaFonte.setProgress(getConfiguracaoTamanhoFonte());
        textViewTamanhoDaFonte = findViewById(R.id.tamanhoTextoTextView);
        textViewTamanhoDaFonte.setText("" + seekBarTamanhoDaFonte.getProgress());
        checkBoxTelaCheia = findViewById(R.id.checkBoxTelaCheia);
        checkBoxTelaCheia.setChecked(getConfiguracaoTelaCheia());
        // The listeners are set after this, so the saved values are taken here too.
        tamanhoDaFonte = seekBarTamanhoDaFonte.getProgress();
        telaCheia = checkBoxTelaCheia.isChecked();

    }

    private void initializeBotoes() {
		

    	botaoCancelar = findViewById(R.id.botao_cancelar);
    	botaoCancelar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				redireciona();
	            
			}
		});

    	botaoSalvar = findViewById(R.id.botao_salvar);
    	botaoSalvar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//grava as configurações
				
				
				SharedPreferences settings = getSharedPreferences(
						"Configuracoes", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("parametroTamanhoFonte", tamanhoDaFonte);
				editor.putBoolean("parametroTelaCheia", telaCheia);
				// commit() writes synchronously, so the preferences are stored before redireciona
				// starts the next screen.
				editor.commit();				
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sucesso), Toast.LENGTH_SHORT).show();
				
				
				//redireciona para a tela de origem
				redireciona();
				
			}
		});		
    	
	}
	
    //Recuperar as configurações atuais
    private int getConfiguracaoTamanhoFonte() {
		
    	int valorPadrao = 16;
    	
    	return this.getSharedPreferences(
    			"Configuracoes", MODE_PRIVATE).getInt("parametroTamanhoFonte", valorPadrao);
	}	
	
    //Recuperar as configurações atuais
    private boolean getConfiguracaoTelaCheia() {
		
    	return this.getSharedPreferences(
    			"Configuracoes", MODE_PRIVATE).getBoolean("parametroTelaCheia", false);
	}

	private void redireciona() {
		// The book list is started by class; any other origin is started by its action string.
		if (activityURL == "br.com.quabedex.holybiblekjv.ContactosActivity"){
			Intent intent = new Intent(this, ContactosActivity.class);
			setaVariaveisIntent(intent);
			startActivity(intent);
		}else{
			Intent intent = new Intent(activityURL);
			setaVariaveisIntent(intent);
			startActivity(intent);
		}
	}

	private void setaVariaveisIntent(Intent intent) {
		// Both extras are always sent, so the target screen reopens at the book and chapter it
		// had.
		intent.putExtra("idLivro", idLivro);
		intent.putExtra("idCapitulo", idCapitulo);
	}

    
}
