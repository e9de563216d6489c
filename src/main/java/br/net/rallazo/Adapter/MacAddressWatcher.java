/*
 * Keeps an EditText formatted while the user types, as uppercase hex digits in colon-separated
 * pairs such as A1:B2:C3:D4:E5:F6. On each change the text is uppercased, stripped to hex digits,
 * regrouped by formatMac, corrected by adjustForDeletion when a colon was erased, and written back
 * by applyFormatted. applyFormatted also copies the result to the optional mirror TextView. Input
 * longer than twelve hex digits is refused by restoring previousText.
 */
package br.net.rallazo.Adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class MacAddressWatcher implements TextWatcher {

    private EditText    editText;
    /**
     * The last text this watcher accepted and wrote. It is the reference for counting colons on
     * deletion and the value restored on overlong input.
     */
    private String      previousText = "";
    /**
     * Stays null with the one-argument constructor, in which case only the EditText is updated.
     */
    private TextView    mirrorView;

    public MacAddressWatcher(EditText editText) {
        super();
        this.editText = editText;
    }

    public MacAddressWatcher(EditText editText, TextView mirrorView) {
        super();
        this.editText   = editText;
        this.mirrorView = mirrorView;
    }

    private String stripNonHex(String input) {
        return input.replaceAll("[^A-Fa-f0-9]", "");
    }

    private int countColons(String input) {
        return input.replaceAll("[^:]", "").length();
    }

    /**
     * Appends a colon after every second digit. "A1B2C" gives "A1:B2:C", and "A1B2" gives "A1:B2:"
     * with a trailing colon. Twelve digits give "A1:B2:C3:D4:E5:F6" once the last colon is dropped
     * below.
     */
    private String formatMac(String hex) {
        StringBuilder builder = new StringBuilder();

        int counter = 0;

        for (int i = 0; i < hex.length(); i++) {

            builder.append(hex.charAt(i));
            counter++;

            if (counter == 2) {
                builder.append(":");
                counter = 0;
            }

        }

        // A complete address has no trailing separator
        if (hex.length() == 12) {
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        }

        return builder.toString();
    }

    // When a separator was deleted, remove the character before the cursor and reformat
    private String adjustForDeletion(String amendedInput, String formattedText, int cursorPosition) {

        // Skipped when there is no earlier text of at least two characters to compare colon counts
        // against.
        if (previousText != null && previousText.length() > 1) {

            int countColonsInPreviousText = countColons(previousText);
            int countColonsInCurrentText  = countColons(amendedInput);

            // Example: previous text "A1:B2:", the user erases the last colon leaving "A1:B2",
            // cursor 5. formattedText is "A1:B2:", and removing index 4 gives "A1:B:". That
            // reformats to "A1:B", so the digit before the colon is removed too.
            if (countColonsInCurrentText < countColonsInPreviousText && cursorPosition > 0) {

                String strippedText   = formattedText.substring(0, cursorPosition - 1) + formattedText.substring(cursorPosition);
                String reformattedMac = formatMac(stripNonHex(strippedText));

                formattedText = reformattedMac;
            }

        }

        return formattedText;
    }

    private void applyFormatted(String strippedText, String formattedText, int cursorPosition, int positionsAdjustment) {

        // Detached so that the setText calls below do not trigger this watcher again.
        editText.removeTextChangedListener(this);

        // The cursor moves by the change in length. Typing "A1B" with the cursor at 3 formats to
        // "A1:B", an adjustment of 1, so the cursor lands at 4.
        if (strippedText.length() <= 12) {
            editText.setText(formattedText);
            editText.setSelection(cursorPosition + positionsAdjustment);

            if (mirrorView != null) {
                mirrorView.setText(formattedText);
            }

            previousText = formattedText;

        } else {

            // More than twelve hex digits: the last accepted text is put back and the cursor is
            // placed at its end.
            editText.setText(previousText);
            editText.setSelection(previousText.length());

            if (mirrorView != null) {
                mirrorView.setText(previousText);
            }

        }

        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs the same steps as onTextChanged. Any exception is printed and not rethrown.
        try {
            // Uppercasing before stripping makes the output uppercase whatever case was typed.
            String originalString  = editText.getText().toString().toUpperCase();
            String strippedText    = stripNonHex(originalString);
            String formattedText   = formatMac(strippedText);
            int    cursorPosition  = editText.getSelectionStart();

            formattedText          = adjustForDeletion(originalString, formattedText, cursorPosition);

            applyFormatted(strippedText, formattedText, cursorPosition, formattedText.length() - originalString.length());

        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        try {

            String originalString  = editText.getText().toString().toUpperCase();
            String strippedText    = stripNonHex(originalString);
            String formattedText   = formatMac(strippedText);
            int    cursorPosition  = editText.getSelectionStart();

            formattedText          = adjustForDeletion(originalString, formattedText, cursorPosition);

            applyFormatted(strippedText, formattedText, cursorPosition, formattedText.length() - originalString.length());

        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
