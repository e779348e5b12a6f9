/*
 * Codes a two-state flag: start 1, stop 2. Zero and every other code have no constant.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 开始/结束状态
 */
public enum StatusEnum {
    START("开始", 1),
    STOP("结束", 2);

    public String name;
    public int value;

    private StatusEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
