/*
 * Maps two client types between an integer key and a string label. Each lookup checks only the
 * first constant and falls back to the second when it does not match.
 */
package cn.belmeria.ebag.message.enums;

public enum ClientTypeConstant {
    YOGA_TABLET(1, "YT"),
    YOGA_TABLET_TWO(2, "eBag-server"),
    ;
    private Integer key;
    private String value;

    ClientTypeConstant(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static String get(Integer key) {
        // Any key other than the first constant's key returns the second constant's label, and so
        // does null. For example, 7 gives the label of YOGA_TABLET_TWO.
        return (YOGA_TABLET.getKey() == key) ? YOGA_TABLET.getValue() : YOGA_TABLET_TWO.getValue();
    }

    public static Integer getByValue(String value) {
        // The same fallback applies here: an unknown or null label returns key 2.
        return (YOGA_TABLET.getValue().equals(value)) ? YOGA_TABLET.getKey() : YOGA_TABLET_TWO.getKey();
    }
}
