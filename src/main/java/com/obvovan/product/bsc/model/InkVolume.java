/*
 * Parses a colon-separated ink report into black, cyan, magenta and yellow levels. The constructor
 * runs parseInkInfo once, and any color missing from the report stays 0.
 */
package com.obvovan.product.bsc.model;

/**
 * インク残量画面情報Model
 */
public class InkVolume {

    // フィールド
    protected int black;
    protected int cyan;
    protected int magenta;
    protected int yellow;


    // コンストラクタ
    public InkVolume(String inkInfo) {
        parseInkInfo(inkInfo);
    }


    // メソッド
    private String[] splitPair(final String str) {
        return str.split(":", 2);
    }

    /**
     * Splits off the first length tokens and joins them with no separator; for 00:64:82:... with
     * length 2 it returns 0064 and 82:.... At least one more colon must follow the value tokens,
     * or keys[length] is out of range.
     */
    private String[] splitPart(final String str, final int length) {
        final String[] keys = str.split(":", length + 1);
        String lengthStr = "";
        for (int i = 0; i < keys.length - 1; i++) {
            lengthStr += keys[i];
        }
        return new String[]{lengthStr, keys[length]};
    }

    private void parseInkInfo(String value) {
        // Each element reads a key, one skipped token, a decimal length, then that many value
        // tokens; an ff key stops the loop. Every key needs a colon after it, because splitPair's
        // second part is read at once.
        while (value.length() > 0) {
            String[] result = splitPair(value);

            // key and value
            final String key = result[0];

            // 差し戻し用
            value = result[1];

            if ("ff".equals(key)) {
                break;
            }

            // 1要素読み飛ばす
            result = splitPair(value);

            result = splitPair(result[1]);

            // length and value
            final String lengthStr = result[0];

            result = splitPart(result[1], Integer.valueOf(lengthStr));

            // Volume value and next Element
            final String val = result[0];

            // 差し戻し用
            value = result[1];

            switch (key) {
                case "81":// Black
                    setBlack(parseHexSum(val));
                    break;
                case "82":// Cyan
                    setCyan(parseHexSum(val));
                    break;
                case "83":// Magenta
                    setMagenta(parseHexSum(val));
                    break;
                case "84":// Yellow
                    setYellow(parseHexSum(val));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Values from parseInkInfo have no colons, so each is read as one hex number: 0064 gives 100.
     * Hex values above 7FFFFFFF throw NumberFormatException.
     */
    private int parseHexSum(final String string) {
        final String[] values = string.split(":");
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += Integer.valueOf(values[i], 16);
        }
        return sum;
    }


    // メソッド(getter)
    public int getBlack() {
        return black;
    }

    public int getCyan() {
        return cyan;
    }

    public int getMagenta() {
        return magenta;
    }

    public int getYellow() {
        return yellow;
    }


    // メソッド(setter)
    public void setBlack(int black) {
        this.black = black;
    }

    public void setCyan(int cyan) {
        this.cyan = cyan;
    }

    public void setMagenta(int magenta) {
        this.magenta = magenta;
    }

    public void setYellow(int yellow) {
        this.yellow = yellow;
    }

}
