/*
 * Holds drag-and-drop constants and one shared holder for the current DragPreviewProvider. The
 * string keys name clip labels, clip description extras and MIME types. The int constants identify
 * source containers, with -1 meaning unknown. CellLayout reads the dragged view through
 * getDragView, which yields null until a provider is set.
 */
package com.valdetra.launcher15.views.cell;

import android.view.View;

/**
 * desc : 拖拽相关的常量，以及当前拖拽预览的持有者。
 */
public class DragHelper {
    public static final String SHORTCUT = "shortcut";
    public static final String HOTKEY = "hotkey";
    public static final String WIDGET = "widget";
    /**
     * Extra key for an int array of width then height; CellLayout falls back to {-1, -1} when it
     * is absent.
     */
    public static final String VIEW_SIZE = "view_size";
    public static final String ICON_RES_ID = "drawable_res_id";
    public static final String MIMETYPE_APPLICATION_SHORTCUT = "shortcut/*";
    public static final String MIMETYPE_APPLICATION_WIDGET = "widget/*";
    public static final String MIMETYPE_APPLICATION_HOTKEY = "hotkey/*";
    public static final String DATA_CLASS = "custom_data_class";
    public static final String CARD = "card";
    /**
     * Extra key for a container id; CellLayout reads it with CONTAINER_UNKNOWN as the default.
     */
    public static final String DRAG_SOURCE = "drag_source";

    public static final int UNKNOWN = -1;
    public static final int CONTAINER_APPS = 0;
    public static final int CONTAINER_WIDGETS = 1;
    public static final int CONTAINER_NAVI_BAR = 2;
    public static final int CONTAINER_DOCK = 3;
    public static final int CONTAINER_HOTKEY = 4;
    public static final int CONTAINER_CARD = 5;
    public static final int CONTAINER_VERTICAL_DOCK = 6;
    public static final int CONTAINER_UNKNOWN = UNKNOWN;

    public static final String COMPONENT_PKG = "package";
    public static final String COMPONENT_CLASS = "class";
    public static final String WIDGET_CUSTOM_TYPE = "custom_type";

    /**
     * Created eagerly, so getInstance always returns this same instance.
     */
    private static final DragHelper helper = new DragHelper();

    public static DragHelper getInstance() {
        return helper;
    }

    private DragHelper() {
    }

    private DragPreviewProvider dragPreviewProvider = null;

    public void setDragPreviewProvider(DragPreviewProvider dragPreviewProvider) {
        this.dragPreviewProvider = dragPreviewProvider;
    }

    public DragPreviewProvider getDragPreviewProvider() {
        return dragPreviewProvider;
    }

    public View getDragView() {
        return dragPreviewProvider == null ? null : dragPreviewProvider.getView();
    }
}
