/*
 * Pairs an id with a display name. toString returns the name, so Swing lists and combo boxes show
 * the name, while getId gives the id behind the choice.
 */
package cn.belmeria.ebag.server.ui;

/**
 * 列表项：id及显示名称
 */
public class Item {

    private final String id;

    private final String name;

    public Item(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
