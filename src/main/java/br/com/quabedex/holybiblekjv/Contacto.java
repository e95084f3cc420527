/*
 * Holds one book row, with the id and name that DBAdapter.cursorToContacto reads from Z_PK and
 * ZNAME; the short name and livro are set only through their setters.
 */
package br.com.quabedex.holybiblekjv;

public class Contacto {
	
	private long _id;
	
	private String ZSHORTNAME; 
	private String ZNAME;

	private String livro;
	
	
	public Contacto(long _id, String ZNAME) {
		super();
		this._id = _id;
		this.ZNAME = ZNAME;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getZSHORTNAME() {
		return ZSHORTNAME;
	}

	public void setZSHORTNAME(String zSHORTNAME) {
		ZSHORTNAME = zSHORTNAME;
	}

	public String getZNAME() {
		return ZNAME;
	}

	public void setZNAME(String zNAME) {
		ZNAME = zNAME;
	}

	public String getLivro() {
		return livro;
	}

	public void setLivro(String livro) {
		this.livro = livro;
	}
		
	
}
