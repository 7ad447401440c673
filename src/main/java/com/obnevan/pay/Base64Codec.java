/*
 * Converts between bytes and standard Base64 text, using '+' and '/' for 62 and 63 and '=' for
 * padding. Two lookup tables built once in the static block drive both directions: ENCODE_TABLE
 * maps 6-bit values to characters, and DECODE_TABLE maps ASCII codes back, with -1 for characters
 * outside the alphabet. encode works in 3-byte groups and pads the tail. decode strips whitespace,
 * checks the length and every character, and accepts padding only in the final quadruple.
 */
package com.obnevan.pay;

public final class Base64Codec {

    /**
     * Base 64 padding character ('=').
     */
    private static char PAD_CHAR = '=';

    /*
     * Table to map Base64 characters to their integer values 0-63.  */
    private static byte [] DECODE_TABLE = new byte [128];

    /**
     * Indexed by a 6-bit value from 0 to 63 and filled in the static block below.
     */
    private static char [] ENCODE_TABLE = new char [64];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            // Every ASCII code starts invalid (-1) and only alphabet characters are overwritten,
            // so '=' and whitespace stay -1.
            DECODE_TABLE[i] = -1;
        }

        for (int i = (byte)'Z'; i >= (byte)'A'; i--) {
            // 'A' to 'Z' map to 0 to 25; for example, 'C' gives 2.
            DECODE_TABLE[i] = (byte)(i - (byte)'A');
        }

        for (int i = (byte)'z'; i >= (byte)'a'; i--) {
            // 'a' to 'z' map to 26 to 51.
            DECODE_TABLE[i] = (byte)(i - (byte)'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            // '0' to '9' map to 52 to 61.
            DECODE_TABLE[i] = (byte)(i - (byte)'0' + 52);
        }

        DECODE_TABLE[(byte)'+'] = 62;
        DECODE_TABLE[(byte)'/'] = 63;

        /*

         * Table to map integer values 0-63 to corresponding Base64 character.  */
        for (int i = 0; i <= 25; i ++) {
            ENCODE_TABLE[i] = (char)((byte)'A' + i);
        }
        for (int i=26, j=0; i<=51; i++, j++) {
            ENCODE_TABLE[i] = (char)((byte)'a' + j);
        }
        for (int i=52, j=0; i<=61; i++, j++) {
            ENCODE_TABLE[i] = (char)((byte)'0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';


    }

    /**
     * Remove any whitespace from <code>array</code>.
     *
     * @param array to strip whitespace from.
     * @return the number of characters left at the start of the array.
     */
    private static int stripWhitespace(char[]  array) {
        // Compacts the non-whitespace characters to the front in place; anything after resultSize
        // is leftover and must be ignored. A null array gives 0.
        int resultSize = 0;
        if (array != null) {
            for (char character : array) {
                if (!isWhitespace(character)) {
                    array[resultSize++] = character;
                }
            }
        }
        return resultSize;
    }

    /**
     * Encode the given byte array as a Base64 string.
     *
     * @param array of bytes to encode.
     * @return the Base64 string, or <code>null</code> for <code>null</code> input.
     */
    public static String encode(byte[] array) {
        if (array == null) {
            return null;
        }

        int numBits = array.length * 8;
        if (numBits == 0) {
            return "";
        }

        // numValues counts full 3-byte groups, and a remainder of 8 or 16 bits needs one more
        // padded quadruple. For 4 input bytes: 32 bits make one full group with 8 bits left over,
        // giving 8 output characters that end in "==".
        int numValues = numBits / 24;
        int numberQuads = numValues;

        boolean bit8 = (numBits % 24) == 8;
        boolean bit16 = (numBits % 24) == 16;
        if (bit8 || bit16) {
            numberQuads++;
        }

        char [] data = new char [numberQuads * 4];

        int inputCount = 0;
        int outputCount = 0;

        for (int chunk = 0; chunk < numValues; chunk++) {

            byte b1 = array[inputCount++];
            byte b2 = array[inputCount++];
            byte b3 = array[inputCount++];

            byte l  = (byte)(b2 & 0x0f);
            byte k  = (byte)(b1 & 0x03);

            // Java bytes are signed and >> copies the sign bit, so for negative input the XOR
            // clears the copied high bits. For 0xFF, -1 >> 2 is -1, and XOR 0xc0 followed by the
            // byte cast leaves 0x3F, which is 63. val2 and val3 do the same for 4-bit and 6-bit
            // shifts.
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);

            byte val2 = ((b2 & 0xffffff80) == 0) ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);

            byte val3 = ((b3 & 0xffffff80) == 0) ? (byte)(b3 >> 6) : (byte)((b3) >> 6 ^ 0xfc);

            data[outputCount++] = ENCODE_TABLE[val1];
            // The second character joins the low 2 bits of b1 with the high 4 of b2. The third
            // joins the low 4 of b2 with the high 2 of b3, and the fourth is the low 6 bits of b3.
            data[outputCount++] = ENCODE_TABLE[(k << 4 | val2)];
            data[outputCount++] = ENCODE_TABLE[(l << 2 | val3)];
            data[outputCount++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (bit8) {
            // With one leftover byte, its 8 bits fill one character plus 2 bits padded with zeros,
            // and two pad characters complete the quadruple.
            byte b1 = array[inputCount++];
            byte k  = (byte)(b1 & 0x03);
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
            data[outputCount++] = ENCODE_TABLE[val1];
            data[outputCount++] = ENCODE_TABLE[k << 4];
            data[outputCount++] = PAD_CHAR;
            data[outputCount++] = PAD_CHAR;
        } else if (bit16) {
            // With two leftover bytes, the 16 bits give three characters (the last padded with two
            // zero bits) and then one pad character.
            byte b1 = array[inputCount++];
            byte b2 = array[inputCount++];
            byte l  = (byte)(b2 & 0x0f);
            byte k  = (byte)(b1 & 0x03);
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0xffffff80) == 0) ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);
            data[outputCount++] = ENCODE_TABLE[val1];
            data[outputCount++] = ENCODE_TABLE[k << 4 | val2];
            data[outputCount++] = ENCODE_TABLE[l << 2];
            //padding
            data[outputCount++] = PAD_CHAR;
        }

        return new String(data);

    }

    /**
     * Returns whether or not the <code>octect</code> is whitespace.
     *
     * @param octect The value to test
     * @return <code>true</code> if the value is a space, tab, carriage return or newline.  Otherwise <code>false</code>.
     */
    private static boolean isWhitespace(char octect) {
        return (octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t');
    }

    /**
     * Decodes a Base64 string as bytes.
     *
     * @param encoded A string encoded in Base 64.
     * @return A byte array containing the decoded values, or <code>null</code> if the input is not valid.
     */
    public static byte [] decode(String encoded) {

        byte[] array = null;
        if (encoded != null) {
             // For a non-null input this empty array is the result when nothing but whitespace
             // remains.
             array = new byte[0];
        } else {
            return null;
        }

        // toCharArray returns a fresh array, so stripping whitespace in place does not touch the
        // caller's string.
        char[] base64Hex = encoded.toCharArray();

        int base64Size = stripWhitespace(base64Hex);
        // After whitespace is removed the length must be a multiple of 4, so "QQ=" fails here.
        if ((base64Size % 4 != 0)) {
            return null;
        }

        int numberQuadruple = base64Size / 4;
        if (numberQuadruple == 0) {
            return array;
        }

        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;

        int i = 0;
        int j = 0;
        char c1;
        char c2;
        char c3;
        char c4;

        // Sized for the no-padding case; a padded tail is copied into a shorter array below.
        byte [] decodedData = new byte [numberQuadruple * 3];

        // All quadruples except the last are decoded here. isBase64Char rejects '=', so padding is
        // only accepted in the final quadruple.
        for (int n = 0; n < numberQuadruple - 1; n++) {
            if (!isBase64Char((c1 = base64Hex[j++]))
                    || !isBase64Char((c2 = base64Hex[j++]))
                    || !isBase64Char((c3 = base64Hex[j++]))
                    || !isBase64Char((c4 = base64Hex[j++]))) {
                return null;
            }

            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];

            // Rebuilds three bytes: all 6 bits of b1 with the top 2 of b2, the low 4 of b2 with
            // the top 4 of b3, and the low 2 of b3 with b4.
            decodedData[i++] = (byte)(b1 << 2 | b2 >> 4) ;
            decodedData[i++] = (byte)(((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf)));
            decodedData[i++] = (byte)(b3 << 6 | b4);
        }

        if (!isBase64Char(c1 = base64Hex[j++])
                || !isBase64Char(c2 = base64Hex[j++])) {
            return null;
        }

        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];

        c3 = base64Hex[j++];
        c4 = base64Hex[j++];
        if (!isBase64Char(c3) || !isBase64Char(c4)) {
            if (isPadChar(c3) && isPadChar(c4)) {
                // We expect 4 bits if there was 2 pad chars
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                array = new byte [(numberQuadruple - 1) * 3 + 1];
                System.arraycopy(decodedData, 0, array, 0, (numberQuadruple - 1) * 3);
                array[i] = (byte)(b1 << 2 | b2 >> 4);
            } else if (!isPadChar(c3) && isPadChar(c4)) {
                b3 = DECODE_TABLE[c3];

                // One pad leaves two bytes, and the 2 unused bits of the third character must be
                // zero.
                if ((b3 & 0x3) != 0) {
                    return null;
                }

                array = new byte [(numberQuadruple - 1) * 3 + 2];
                System.arraycopy(decodedData, 0, array, 0, (numberQuadruple - 1) * 3);
                array[i++] = (byte)(b1 << 2 | b2 >> 4);
                array[i] = (byte)(((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf)));
            } else {
                // A pad in the third position followed by a data character is rejected.
                return null;
            }
        } else { // No pad chars in this quadruple

            array = decodedData;
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            array[i++] = (byte)(b1 << 2 | b2 >> 4) ;
            array[i++] = (byte)(((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf)));
            array[i++] = (byte)(b3 << 6 | b4);
        }

        return array;
    }

    /**
     * Returns whether or not the <code>octect</code> is a padding character.
     *
     * @param pad The value to test
     * @return <code>true</code> if the value is pad character.  Otherwise <code>false</code>.
     */
    private static boolean isPadChar(char pad) {
        return pad == PAD_CHAR;
    }

    /**
     * Returns whether or not the <code>octect</code> is in the Base 64 alphabet.
     * Note: the pad characteR is an invalid character.
     *
     * @param base64 The value to test
     * @return <code>true</code> if the value is Base64 Alphabet.  Otherwise <code>false</code>.
     */
    private static boolean isBase64Char(char base64) {
        // The range check guards the 128-entry table, so non-ASCII characters are rejected instead
        // of indexing past its end.
        return ((base64 < 128) && DECODE_TABLE[base64] != -1);

    }

}
