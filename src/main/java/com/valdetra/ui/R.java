package com.valdetra.ui;

public final class R {
    private R() {}
    public static final class id {
        public static int fragment_host = 2131362038;
        private id() {}
    }
    public static final class layout {
        public static int fragment_container = 2131558466;
        private layout() {}
    }
}
