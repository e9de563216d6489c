/*
 * Robolectric tests of MacAddressWatcher on a real EditText. field attaches the watcher, and type
 * inserts one character at a time at the cursor, the way a keyboard would. Each test then checks
 * the final text. Together they fix the limit of twelve hex digits, the colon after each pair, and
 * how an empty field reacts to typed versus pasted input.
 */
package br.net.rallazo.Adapter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import br.net.rallazo.AppTestRunner;

/** The MAC field of the equipment screens: typed text becomes an upper-case, colon-separated MAC. */
@RunWith(AppTestRunner.class)
public class MacAddressWatcherTest {

    private EditText field() {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.addTextChangedListener(new MacAddressWatcher(e));
        return e;
    }

    private static void type(EditText e, String keys) {
        // Inserting at the current selection start puts each character where the text stands after
        // the watcher's rewrite.
        for (char c : keys.toCharArray()) e.getText().insert(e.getSelectionStart(), String.valueOf(c));
    }

    @Test
    public void typedDigitsAreGroupedUpperCasedAndCut() {
        EditText e = field();
        type(e, "a1b2c3d4e5f6ff");
        assertEquals("A1:B2:C3:D4:E5:F6", e.getText().toString());
    }

    @Test
    public void nonHexCharactersAreDropped() {
        EditText e = field();
        type(e, "zz-1g2");
        // Only 1 and 2 survive from zz-1g2, and a colon already follows the second digit.
        assertEquals("12:", e.getText().toString());
    }

    @Test
    public void typingAfterClearingTheWholeFieldIsKept() {
        EditText e = field();
        type(e, "a1b2c3");
        e.getText().delete(0, e.length());
        type(e, "5");
        assertEquals("5", e.getText().toString());
    }

    @Test
    public void pastingTooManyDigitsIntoAnEmptyFieldKeepsFormatting() {
        EditText e = field();
        e.getText().insert(0, "a1b2c3d4e5f6ff");
        // The 14-digit paste into an empty field is dropped whole, yet typing afterwards is still
        // formatted.
        assertEquals("", e.getText().toString());
        type(e, "a1b2");
        assertEquals("A1:B2:", e.getText().toString());
    }
}
