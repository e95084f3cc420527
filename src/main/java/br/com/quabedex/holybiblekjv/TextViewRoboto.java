/*
 * Adds nothing to TextView; the two-argument constructor only lets layouts inflate it from XML.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView that OpcoesActivity's layout holds for the font size label. */
public class TextViewRoboto extends TextView {

	public TextViewRoboto(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
