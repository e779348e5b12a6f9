/*
 * Defines only the login kind, coded 1. LoginMessage documents that a null type also means login.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 登录类型
 */
public enum LoginTypeEnum {
    LOGIN_IN("登录", 1);

    public String name;
    public int value;

    private LoginTypeEnum(String name, int value) {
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
