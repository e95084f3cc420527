/*
 * Gives access to the SQLite Bible database. ZBOOK_INDEX holds the books, and ZBOOK_CONTENT holds
 * verses keyed by livro_id, capitulo and sessao. The constructor prepares the database file
 * through DataBaseHelper. open() must run before any query, because it sets databaseBiblia.
 * Queries return cursors that the caller owns. The next and previous helpers move their cursors to
 * the first row and wrap around at the first and last book.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import util.ConstantesSistema;

public class DBAdapter {
	
	/**
	 * Ids 1 and 66 bound the book range, and 22 is the last chapter of book 66; these are the wrap
	 * targets.
	 */
	private final static int ID_PRIMEIRO_LIVRO = 1;
	private static final int ID_ULTIMO_LIVRO = 66;
	private static final int ID_ULTIMO_CAPITULO_DO_ULTIMO_LIVRO = 22;
	private SQLiteDatabase databaseBiblia;
	private DbHelper dbHelper;
	private DataBaseHelper dataBaseHelper;
	/**
	 * cursorToContacto reads these columns by index (0 is the id, 1 is the name), so their order
	 * matters.
	 */
	private String[] allColumns = { "Z_PK",
			"ZNAME" };	

    public DBAdapter(Context context) {
    	
    	dbHelper = new DbHelper(context);
    	dataBaseHelper = new DataBaseHelper(context);

    	try {
			// An IOException is only printed, so the adapter is still built.
			dataBaseHelper.createDataBase();
			dataBaseHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
      
    public void open() throws SQLException {
    	// Every query method uses databaseBiblia, which stays null until this runs.
    	databaseBiblia = dataBaseHelper.getWritableDatabase();
    }
    
    public void close() {
    	dbHelper.close();
    }
    
    public void EliminaContacto(int idContacto){
    	
    }
    
	private Contacto cursorToContacto(Cursor cursor) {
		return new Contacto(cursor.getLong(0), cursor.getString(1));
	}
    
    public Cursor getLivros(){
		
    	return this.databaseBiblia.rawQuery(
				" select * from ZBOOK_INDEX ", null);
    }
    
    public Cursor getCapitulosLivros(int livroId){
		
    	return this.databaseBiblia.rawQuery(
				" select distinct capitulo as _id from ZBOOK_CONTENT where livro_id = " + livroId , null);
    }
    
    public Cursor getTexto(int livroId, int capituloId){
		
    	return this.databaseBiblia.rawQuery(
				" select Z_PK as _id, conteudo, sessao || '.' as versiculo, livro_id , capitulo, subtitulo, subtitulo_b  from ZBOOK_CONTENT where livro_id = " + livroId + " and capitulo = " + capituloId, null);
    }
    
    public Cursor getVersiculos(String stringBusca, Integer filtroBiblia, Integer filtroLivro){
		
    	// "WHERE 1 = 1" lets each optional filter below be appended as " AND ...".
    	String query = "SELECT "
    			+ "	Z_PK AS _id, "
				+ "	(SELECT ZNAME FROM ZBOOK_INDEX WHERE Z_PK = livro_id) || ' ' || capitulo || '.' || sessao || ' - ' || conteudo AS versiculo_portugues, "
				+ "	livro_id, "
				+ "	capitulo,"
				+ "    sessao AS versiculo "
				+ "FROM "
				+ "	ZBOOK_CONTENT "
				+ "WHERE 1 = 1 ";
		
    	String[] args = null;
    	
    	//o texto buscado é passado como parâmetro da consulta
    	if (stringBusca != null) {
			query += " AND conteudo LIKE ? ";
			// The search text is bound as a parameter wrapped in wildcards, so "luz" matches
			// "%luz%"; null text adds no text filter, and args stays null.
			args = new String[] { "%" + stringBusca + "%" };
    	}
    	
    	// null or 0 means the whole Bible and adds no book condition; 40 is the dividing id
    	// between filters 1 and 2.
    	if (filtroBiblia != null && filtroBiblia != 0){

    		if (filtroBiblia == 2)
				query += " AND livro_id >= 40 ";
			else if (filtroBiblia == 1)
				query += " AND livro_id < 40 ";
    		else if (filtroBiblia == 3)
    			query += " AND livro_id = " + filtroLivro;
		
    	}
    	
		// Results are in primary-key order and capped at LIMITE_RESULTADOS rows.
		query += " ORDER BY Z_PK "
				+ "LIMIT " + ConstantesSistema.LIMITE_RESULTADOS.toString();
    	
		return this.databaseBiblia.rawQuery(query, args);
    }

    public Cursor getLivro(int livroId){
    	
    return this.databaseBiblia.rawQuery(
    			" select Z_PK from ZBOOK_INDEX where Z_PK = " + livroId, null);
        }
    
    
	public Integer getUltimoCapituloLivro(int livroId) {

	    Cursor cursor = this.databaseBiblia.rawQuery(
    			" select max(capitulo) from ZBOOK_CONTENT where livro_id = " + livroId, null);

	    // max() over no rows gives one NULL row, which getInt reads as 0; for example, book 0
	    // yields chapter 0.
	    cursor.moveToFirst();
	    int ultimoCapitulo = cursor.getInt(0);
	    cursor.close();
	    
	    return ultimoCapitulo;

	}
	    
	    
    //******************************************************
	public Contacto getNomeLivro(int idContacto) {
		
		Cursor cursor = 
				databaseBiblia.query("ZBOOK_INDEX", 
						allColumns, " Z_PK = "+idContacto, null, null, null, null);	
		cursor.moveToFirst();
		Contacto contacto = cursorToContacto(cursor);
		cursor.close();
		
		return contacto;
	}

	//******************************************************
	public Cursor getProximoTexto(int idLivro, int idCapitulo) {
		
		// For example, book 1 chapter 50 asks for chapter 51; if it is empty, it takes the first
		// chapter of book 2, and past book 66 it returns to book 1.
		Cursor cursor = getTexto(idLivro, idCapitulo + 1);

		//Se não existir próximo capítulo no mesmo livro
    	//Então recupera o primeiro capítulo do livro seguinte
		if (!cursor.moveToFirst()){
			
			cursor = getTexto(idLivro + 1, ConstantesSistema.PRIMEIRO_CAPITULO);

			if (!cursor.moveToFirst()){
				
				cursor = getTexto(ID_PRIMEIRO_LIVRO,ConstantesSistema.PRIMEIRO_CAPITULO);

				cursor.moveToFirst();
				
			}
			
		}
    	
		return cursor;
	}

	
	//******************************************************
	public Cursor getProximoLivro(int idLivro) {
		
		// Book 66 leads to 67, which has no row, and then to book 1; the cursor comes back on its
		// first row, and callers read column 0 and close it.
		Cursor cursor = getLivro(idLivro + 1);

		//Se não existir próximo livro
    	//Então volta para o primeiro livro
		if (!cursor.moveToFirst()){

			cursor.close();
			cursor = getLivro(ID_PRIMEIRO_LIVRO);

			cursor.moveToFirst();				
			
		}
    	
		return cursor;
	}
	
	//******************************************************
	public Cursor getAnteriorLivro(int idLivro) {
		
		// Book 1 leads to book 0, which has no row, so it returns book 66.
		Cursor cursor = getLivro(idLivro - 1);

		//Se não existir livro anterior
    	//Então vai para o último livro
		if (!cursor.moveToFirst()){
			
			cursor.close();
			cursor = getLivro(ID_ULTIMO_LIVRO);

			cursor.moveToFirst();
			
		}
    	
    	
		return cursor;
	}			

	//******************************************************
	public Cursor getAnteriorTexto(int idLivro, int idCapitulo) {
		
    	// For example, book 2 chapter 1 asks for chapter 0, which is empty, and then the last
    	// chapter of book 1; from book 1 chapter 1, book 0 has max chapter 0, which also comes
    	// back empty, so it falls to book 66 chapter 22.
    	Cursor cursorSecoes = getTexto(idLivro,
				idCapitulo - 1);

		//Se não existir capítulo anterior no mesmo livro
    	//Então recupera o último capítulo do livro anterior
		if (!cursorSecoes.moveToFirst()){
			
	    	Integer ultimoCapitulo		= getUltimoCapituloLivro(idLivro-1);
	    	
			cursorSecoes.close();
			cursorSecoes = getTexto(idLivro - 1, ultimoCapitulo);

			if (!cursorSecoes.moveToFirst()){
				
				cursorSecoes.close();
				cursorSecoes = getTexto(ID_ULTIMO_LIVRO, ID_ULTIMO_CAPITULO_DO_ULTIMO_LIVRO);

				cursorSecoes.moveToFirst();				
				
			}
						
		}
    	
		return cursorSecoes;
	}
	
	//******************************************************
	public Contacto getContacto(int idContacto) {
		
		// This is the same lookup as getNomeLivro.
		Cursor cursor = databaseBiblia.query(
				"ZBOOK_INDEX", this.allColumns, "Z_PK"
				+ " = " + idContacto, null, null, null, null);
		
		cursor.moveToFirst();
		
		return cursorToContacto(cursor);		
	}
	
}
