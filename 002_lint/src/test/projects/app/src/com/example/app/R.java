package com.example.app;

public final class R {
    public static final class color {
        public static final int my_red = 1;
        public static final int final_color_blue = 2;
        public static final int white_bg = 7;
    }

    public static final class drawable {
        public static final int icon = 3;
    }

    public static final class id {
        public static final int title = 4;
        public static final int icon = 5;
    }

    public static final class layout {
        public static final int activity_main = 6;
    }
}
