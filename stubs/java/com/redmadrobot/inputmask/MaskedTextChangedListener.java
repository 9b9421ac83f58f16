// Stand-in for the input-mask library (com.redmadrobot.inputmask), not the library itself: only
// what this app calls, written from its callers.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats the text of an EditText by a mask while it is edited, e.g. "+7 ([000]) [000]-[00]-[00]"
 * turns 9991234567 into "+7 (999) 123-45-67".
 * <p>
 * In the format, each character in square brackets is a slot for one typed character:
 * {@code 0} a digit, {@code A} a letter, {@code _} a letter or a digit. Characters outside
 * brackets are shown as they are; a typed character equal to one of them is taken as it. Typed
 * characters that fit no slot are dropped. The extracted value is the slot characters alone.
 */
public class MaskedTextChangedListener implements TextWatcher {

    /** Told after every edit. */
    public interface ValueListener {
        /**
         * @param maskFilled     every slot of the mask is filled
         * @param extractedValue the characters in the slots
         * @param formattedValue the text as shown
         */
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    /** The mask: a slot character from the brackets, or a character shown as it is. */
    private static final class Element {
        final char character;
        final boolean slot;

        Element(char character, boolean slot) {
            this.character = character;
            this.slot = slot;
        }

        boolean accepts(char c) {
            switch (character) {
                case '0':
                    return Character.isDigit(c);
                case 'A':
                    return Character.isLetter(c);
                // Any other bracketed character is a required letter-or-digit slot. In the
                // library, 9, a and - mark optional digit, letter and alphanumeric slots, and …
                // marks an ellipsis. This stub knows none of these.
                default:
                    return Character.isLetterOrDigit(c);
            }
        }
    }

    private final List<Element> mask = new ArrayList<>();
    private final EditText field;
    private final ValueListener valueListener;
    private boolean autoskip;

    private boolean selfEdit;
    private String formattedValue = "";
    private String extractedValue = "";
    private boolean maskFilled;
    private int caretPosition;

    public MaskedTextChangedListener(String format, EditText field, ValueListener valueListener) {
        this.field = field;
        this.valueListener = valueListener;
        boolean inSlot = false;
        for (char c : format.toCharArray()) {
            if (c == '[') {
                inSlot = true;
            } else if (c == ']') {
                inSlot = false;
            } else {
                // Braces are not parsed, so { and } become shown characters; in the library,
                // characters in braces are shown and also go into the extracted value.
                mask.add(new Element(c, inSlot));
            }
        }
    }

    /** Creates the listener and sets it on the field as its TextWatcher. */
    public static MaskedTextChangedListener installOn(EditText field, String format, ValueListener valueListener) {
        MaskedTextChangedListener listener = new MaskedTextChangedListener(format, field, valueListener);
        // Only the text watcher is set; the library's installOn also makes the listener the
        // field's focus-change listener.
        field.addTextChangedListener(listener);
        return listener;
    }

    public boolean getAutoskip() {
        return autoskip;
    }

    /**
     * When true, typing at the end also adds the shown characters that follow, up to the next
     * slot (e.g. ") " after the third digit of a phone).
     */
    public void setAutoskip(boolean autoskip) {
        this.autoskip = autoskip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (selfEdit) return;
        apply(s.toString(), start + count, count > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfEdit) return;
        if (!s.toString().equals(formattedValue)) {
            selfEdit = true;
            s.replace(0, s.length(), formattedValue);
            selfEdit = false;
        }
        field.setSelection(Math.min(caretPosition, field.length()));
        valueListener.onTextChanged(maskFilled, extractedValue, formattedValue);
    }

    /**
     * Formats the text and finds where the caret goes: after the output of the characters that
     * were before it. When deleting, the caret is not moved past shown characters, so that the
     * next deletion removes the slot character before them.
     */
    private void apply(String text, int caret, boolean inserting) {
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int index = 0;
        int newCaret = 0;
        int slots = 0;
        int filled = 0;
        boolean stopped = false;
        for (Element element : mask) {
            if (element.slot) slots++;
            if (stopped) continue;
            boolean consumed = false;
            if (element.slot) {
                while (index < text.length() && !element.accepts(text.charAt(index))) {
                    index++;
                }
                if (index >= text.length()) {
                    stopped = true;
                    continue;
                }
                formatted.append(text.charAt(index));
                extracted.append(text.charAt(index));
                index++;
                filled++;
                consumed = true;
            } else if (index < text.length()) {
                if (text.charAt(index) == element.character) {
                    index++;
                    consumed = true;
                }
                formatted.append(element.character);
            } else if (autoskip && inserting) {
                formatted.append(element.character);
            } else {
                stopped = true;
                continue;
            }
            if (index <= caret && (inserting || consumed)) {
                newCaret = formatted.length();
            }
        }
        formattedValue = formatted.toString();
        extractedValue = extracted.toString();
        maskFilled = filled == slots;
        caretPosition = newCaret;
    }
}
