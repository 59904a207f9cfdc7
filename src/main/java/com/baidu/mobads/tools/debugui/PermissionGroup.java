/*
 * Plain holder for one titled group of name/granted rows. PermissionListAdapter reads these
 * package-private fields directly, one group per header and one item per child row.
 */
package com.baidu.mobads.tools.debugui;

import java.util.List;

/**
 * 权限组类
 */
public final class PermissionGroup {
    String title; // 显示的标题
    List<PermissionItem> items; // 包含权限项的列表

    public PermissionGroup(String title, List<PermissionItem> items) {
        this.title = title;
        this.items = items;
    }

    public static final class PermissionItem {
        String name; // 权限名
        boolean granted; // 是否授权

        public PermissionItem(String name, boolean granted) {
            this.name = name;
            this.granted = granted;
        }
    }
}
