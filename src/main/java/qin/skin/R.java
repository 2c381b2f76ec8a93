package qin.skin;

public final class R {
    private R() {}
    public static final class attr {
        public static int enable = 2130968957;
        private attr() {}
    }
    public static final class styleable {
        public static int[] SkinAttr = { 16842904, 16842905, 16842906, 16842907, 16842964, 16843015, 16843017, 16843033, 16843049, 16843068 };
        public static int SkinAttr_android_textColor = 0;
        public static int SkinAttr_android_textColorHighlight = 1;
        public static int SkinAttr_android_textColorHint = 2;
        public static int SkinAttr_android_textColorLink = 3;
        public static int SkinAttr_android_background = 4;
        public static int SkinAttr_android_button = 5;
        public static int SkinAttr_android_foreground = 6;
        public static int SkinAttr_android_src = 7;
        public static int SkinAttr_android_divider = 8;
        public static int SkinAttr_android_progressDrawable = 9;
        public static int[] skin = { 2130968957 /*attr.enable*/ };
        public static int skin_enable = 0;
        private styleable() {}
    }
}
