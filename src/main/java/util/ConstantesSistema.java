/*
 * Holds the search result cap and the default book and chapter.
 */
package util;

public class ConstantesSistema {

	// Número máximo de versículos listados numa busca
	public static final Integer LIMITE_RESULTADOS = 200;

	public static final int PRIMEIRO_LIVRO = 1;

	public static final int PRIMEIRO_CAPITULO = 1;

}
