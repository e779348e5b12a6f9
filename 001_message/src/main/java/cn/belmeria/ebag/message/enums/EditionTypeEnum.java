/*
 * Defines only one edition kind, the answer-machine edition, coded 1. getName() returns its
 * Chinese label, not the constant's name.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 版本类型
 */
public enum EditionTypeEnum {
    ANSWER_MACHINE("答题器版", 1);

    public String name;
    public int value;

    private EditionTypeEnum(String name, int value) {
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
