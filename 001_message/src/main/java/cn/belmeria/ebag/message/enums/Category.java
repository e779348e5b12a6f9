/*
 * Tells users apart by integer code: student 1, teacher 2. getName() returns the Chinese label,
 * not the constant's identifier.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 用户类别
 */
public enum Category {
    CATEGORY_STUDENT("学生", 1),
    CATEGORY_TEACHER("老师", 2);

    public String name;
    public int value;

    private Category(String name, int value) {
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
