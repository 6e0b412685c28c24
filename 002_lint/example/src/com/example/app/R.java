package com.example.app;

public final class R {
    public static final class color {
        public static final int my_red = 0x7f010000;
    }

    public static final class id {
        public static final int title = 0x7f020000;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030000;
    }
}
