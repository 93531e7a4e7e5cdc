/*
 * Declares one method through which an implementer supplies its title as a CharSequence.
 */
package com.valritra.app.bang;

public interface MyFragmentInterface {
	CharSequence getTitle();
}
