#!/bin/bash
# Builds the bible database that DBAdapter queries (ZBOOK_INDEX, ZBOOK_CONTENT) from Debian's King
# James text: `bible -l0` prints a line "Book N" before each chapter and "  V text" per verse.
# Books are numbered 1..66 in order. Usage: biblia.sh OUTPUT.sqlite
set -euo pipefail
saida=$1
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
bible -l0 Gen1:1-Rev22:21 | awk -v dir="$tmp" -F '\t' '
	/^  [0-9]/ { sub(/^  /, ""); v = $0; sub(/ .*/, "", v); t = substr($0, length(v) + 2)
		printf "%d\t%d\t%d\t%d\t%s\t\t\n", ++pk, livro, capitulo, v, t > dir "/conteudo.tsv"; next }
	/./ { nome = $0; sub(/ [0-9]+$/, "", nome); capitulo = substr($0, length(nome) + 2)
		if (nome != anterior) { anterior = nome; livro++; printf "%d\t%d\t%s\n", livro, livro, nome > dir "/livros.tsv" } }'
rm -f "$saida"
sqlite3 "$saida" <<SQL
CREATE TABLE ZBOOK_INDEX (Z_PK INTEGER PRIMARY KEY, _id INTEGER, ZNAME TEXT);
CREATE TABLE ZBOOK_CONTENT (Z_PK INTEGER PRIMARY KEY, livro_id INTEGER, capitulo INTEGER, sessao INTEGER, conteudo TEXT, subtitulo TEXT, subtitulo_b TEXT);
.mode tabs
.import $tmp/livros.tsv ZBOOK_INDEX
.import $tmp/conteudo.tsv ZBOOK_CONTENT
SQL
