package com.valdetra.radio.lib;

public final class R {
    private R() {}
    public static final class color {
        public static int black = 2131099685;
        public static int purple_200 = 2131100238;
        public static int purple_500 = 2131100239;
        public static int purple_700 = 2131100240;
        public static int teal_200 = 2131100258;
        public static int teal_700 = 2131100259;
        public static int white = 2131100268;
        private color() {}
    }
    public static final class drawable {
        public static int ic_launcher_background = 2131230914;
        public static int ic_launcher_foreground = 2131230915;
        private drawable() {}
    }
    public static final class layout {
        public static int activity_main = 2131558428;
        private layout() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {}
    }
    public static final class string {
        public static int app_name = 2131755036;
        private string() {}
    }
    public static final class style {
        public static int Theme_SmartAuto = 2131821125;
        private style() {}
    }
}
