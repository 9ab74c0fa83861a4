/*
 * Helpers for recommendation lists: limitItems caps a list by a slot budget, difference subtracts
 * one list from another, and mergeItems joins local and server groups, then appends items packed
 * four per row.
 */
package com.telbenex.launcher.util;

import com.telbenex.launcher.customitem.view.CustomItem;
import com.telbenex.launcher.customitem.view.CustomItemRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ListUtils {
    /**
     * Budget n = 16 - q - (4 if m > 0, else m), where a positive v rounds up to 4 or 8; v=3 and
     * m=2 give 16-4-4=8. Returns a subList view.
     */
    public static List limitItems(int v, int m, List list) {
    	int q = v;
    	if (q > 0 && q <= 4) {
    		q = 4;
    	} else if (q > 4) {
    		q = 8;
    	}

    	int n = 16 - q - (m > 0 ? 4 : m);

    	if (list != null) {
	    	if (list.size() > n) {
	    		list = list.subList(0, n);
	    	} else {
	    		list = list.subList(0, list.size());
	    	}
    	}
    	return list;
    }

    /**
     * 求差值
     */
    public static List difference(List a, List b) {
    	List result = new ArrayList(a);
    	result.removeAll(b);
    	return result;
    }

    // 合并推荐数，每4个一行
    @SuppressWarnings({ "rawtypes"})
	private static ArrayList buildRows(ArrayList group, List list) {
        ArrayList rows = new ArrayList();
        if (list == null || list.size() <= 0) {
        	return group;
        }
        CustomItemRow node = null;
        for (int i = 0; i < list.size(); ++i){
            // Every fourth item opens a row; the first row gets flag 1 on top of 18, so 6 items
            // give rows of 4 and 2, flagged 19 and 18.
            if (i % 4 == 0) {
            	node = new CustomItemRow();
            	rows.add(node);
                node.flags = (i == 0 ? 1 : 0);
                node.flags |= 18;
            }
            CustomItem obj = (CustomItem) list.get(i);
            node.items.add(obj.getItem());
        }

        group.addAll(rows);
        return group;
    }

    // 处理推荐数
    public final static ArrayList mergeItems(LinkedHashMap result, List list) {
        ArrayList group = new ArrayList();

        if (result != null) {
	        // Both entries must exist when result is non-null; local items come before server
	        // items.
	        ArrayList local_items = (ArrayList) result.get("@");
	        ArrayList server_items = (ArrayList) result.get("~");
	        if (local_items.size() > 0) {
	            group.addAll(local_items);
	        }
	
	        if (server_items.size() > 0) {
	        	group.addAll(server_items);
	        }
        }

        group = buildRows(group, list);
        return group;
    }
}
