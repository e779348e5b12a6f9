/*
 * Defines only the praise record kind, coded 1. getName() returns its Chinese label.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 记录类型
 */
public enum RecordTypeEnum {
    PRAISE("点赞", 1);

    public String name;
    public int value;

    private RecordTypeEnum(String name, int value) {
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
