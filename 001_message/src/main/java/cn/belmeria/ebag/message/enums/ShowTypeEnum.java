/*
 * Defines only the numeric display mode, coded 1. VoteMessage's showType comment documents 0 as
 * letters and 1 as numbers.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 投票选项显示方式
 */
public enum ShowTypeEnum {
    NUMBER("数字", 1);

    public String name;
    public int value;

    private ShowTypeEnum(String name, int value) {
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
