/*
 * Codes the attributes of a timeline entry: chapter 1, textbook 2, version 3. Each code has a
 * Chinese label returned by getName().
 */
package cn.belmeria.ebag.message.enums;

/**
 * 时间轴属性类型
 */
public enum ShaftAttributeTypeEnum {
    CHAPTER("章节", 1),
    MATERIAL("教材", 2),
    VERSION("版本", 3);

    public String name;
    public int value;

    private ShaftAttributeTypeEnum(String name, int value) {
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
