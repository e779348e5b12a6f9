/*
 * Swing list of Item values that keeps its own reference to the data Vector it shows, so an entry
 * can be selected by id; setListData is overridden to keep that reference in step.
 */
package cn.belmeria.ebag.server.ui;

import java.util.Vector;

import javax.swing.JList;

/**
 * 
 * 封装列表
 * 
 */
public class ListItem extends JList {
	
	// 向量用来存放列表项
	private Vector<Item> vector;

	// 无参构造函数
	public ListItem() {
		super();
		vector = new Vector<Item>();
	}

	// 有参构造函数,传入列表项
	public ListItem(Vector<Item> classList) {
		super(classList);
		vector = classList;
	}

	// 获取选中列表项item，返回<Item>
	public Item getSelectItem() {
		Object obj = this.getSelectedValue();
		Item item = null;
		if (obj != null) {
			item = (Item) obj;
		}
		return item;
	}

	// 通过id选择列表中选中项item
	public void chooseSelectItemById(String id) {
		for (Item item : vector) {//for循环遍历Vector列表项
			if (item.getId().equals(id)) {
				// Every matching id is selected in turn, so with duplicates the last match stays
				// selected; true scrolls it into view.
				this.setSelectedValue(item, true);
			}
		}
	}

	@Override
	public void setListData(Vector listData) {
		vector = listData;
		super.setListData(listData);
	}


}
