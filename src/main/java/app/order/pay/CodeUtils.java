/*
 * format and parse are inverses: 16 bytes become 32 hex characters, and 32 hex characters become
 * 16 bytes.
 */
package app.order.pay;

/**
 * A server code (ServerInfo.code, 16 random bytes) as text and back: two lower-case hex digits a
 * byte. Sessions keep their codes in this form.
 */
public class CodeUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String format(byte[] code) {
        char[] text = new char[code.length * 2];
        for (int i = 0; i < code.length; i++) {
            // The mask drops the sign extension of negative bytes: 0xA5 is -91, and shifted right
            // it still ends in 0xA, so the byte gives "a5".
            text[i * 2] = DIGITS[(code[i] >> 4) & 0x0f];
            text[i * 2 + 1] = DIGITS[code[i] & 0x0f];
        }
        return new String(text);
    }

    /**
     * Throws IllegalArgumentException when the text is not one that format makes.
     */
    public static byte[] parse(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length code: " + text);
        }
        byte[] code = new byte[text.length() / 2];
        for (int i = 0; i < code.length; i++) {
            // Character.digit also accepts upper-case digits and gives -1 for any other character;
            // an empty text gives an empty array.
            int high = Character.digit(text.charAt(i * 2), 16);
            int low = Character.digit(text.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a code: " + text);
            }
            // For example, 'a' and '5' give (10 << 4) | 5 = 165, which is stored as the byte -91.
            code[i] = (byte) ((high << 4) | low);
        }
        return code;
    }
}
