// Replacement for the pikolo colour picker library, which is not served here: the listener that
// HSLColorPicker reports a picked colour to.
package com.madrapps.pikolo.listeners;

public class SimpleColorSelectionListener {
    public void onColorSelected(int color) {
    }
}
