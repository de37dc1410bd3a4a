package net.zalbeto.android.neanderthal.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: the digits typed are rewritten into the pattern, '#' standing for a digit.
 */
public class Mask {

    private static final String PHONE_MASK_9 = "(##) #####-####";
    private static final String PHONE_MASK_8 = "(##) ####-####";
    private static final String DATE_EXPIRE_MASK = "##/##";

    /**
     * "(dd) ddddd-dddd" for 11 digits, "(dd) dddd-dddd" for 10 or fewer.
     */
    public static TextWatcher insertForPhone(EditText editText) {
        return new MaskWatcher(editText, null);
    }

    /**
     * "MM/YY".
     */
    public static TextWatcher insertDateExpire(EditText editText) {
        return new MaskWatcher(editText, DATE_EXPIRE_MASK);
    }

    private static class MaskWatcher implements TextWatcher {

        private final EditText editText;
        private final String mask;
        private boolean isUpdating;

        MaskWatcher(EditText editText, String mask) {
            this.editText = editText;
            this.mask = mask;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isUpdating) {
                return;
            }
            String digits = s.toString().replaceAll("[^0-9]", "");
            String pattern = mask != null ? mask : digits.length() > 10 ? PHONE_MASK_9 : PHONE_MASK_8;
            String masked = apply(pattern, digits);
            if (!masked.equals(s.toString())) {
                isUpdating = true;
                editText.setText(masked);
                editText.setSelection(masked.length());
                isUpdating = false;
            }
        }

        /**
         * A literal of the pattern is written only when a digit follows it, so deleting never gets
         * stuck on a separator; digits beyond the pattern are dropped.
         */
        private static String apply(String pattern, String digits) {
            StringBuilder result = new StringBuilder();
            int next = 0;
            for (int i = 0; i < pattern.length() && next < digits.length(); i++) {
                char c = pattern.charAt(i);
                if (c == '#') {
                    result.append(digits.charAt(next++));
                } else {
                    result.append(c);
                }
            }
            return result.toString();
        }
    }
}
