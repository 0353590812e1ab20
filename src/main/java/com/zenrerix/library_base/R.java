package com.zenrerix.library_base;

public final class R {
    private R() {
    }

    public static final class color {
        public static int base_color_13CE66 = 2131099833;
        public static int base_color_1678FF = 2131099834;
        public static int base_color_26000000 = 2131099835;
        public static int base_color_3C3C43 = 2131099836;
        public static int base_color_3FCF77 = 2131099837;
        public static int base_color_666666 = 2131099838;
        public static int base_color_73000000 = 2131099839;
        public static int base_color_99FFFFFF = 2131099840;
        public static int base_color_A6000000 = 2131099841;
        public static int base_color_D9D9D9 = 2131099842;
        public static int base_color_EDFBF3 = 2131099843;
        public static int base_color_EEEFF1 = 2131099844;
        public static int base_color_F23D4F = 2131099845;
        public static int base_color_F48D2B = 2131099846;
        public static int base_color_F7F7F7 = 2131099847;
        public static int black = 2131099849;
        public static int mainColor = 2131100014;
        public static int textview_color = 2131100165;
        public static int titlebarColor = 2131100167;
        public static int transparent = 2131100170;
        public static int white = 2131100176;

        private color() {
        }
    }

    public static final class drawable {
        public static int base_invoice_1678ff_4dp_stroke_shape = 2131230855;
        public static int base_invoice_3fcf77_4dp_stroke_shape = 2131230856;
        public static int base_invoice_d9d9d9_4dp_shape = 2131230857;
        public static int base_invoice_eeeff1_6dp_shape = 2131230858;
        public static int base_invoice_f23d4f_4dp_stroke_shape = 2131230859;
        public static int base_invoice_f48d2b_4dp_stroke_shape = 2131230860;
        public static int base_invoice_f48d2b_8dp_shape = 2131230861;
        public static int base_invoice_ffffff_8dp_shape = 2131230862;
        public static int base_search_input_shape = 2131230863;
        public static int bg_add_tag = 2131230872;
        public static int bg_add_tag_red = 2131230873;
        public static int bg_tag_selector = 2131230900;
        public static int dropdown = 2131230971;
        public static int icon_return = 2131231082;
        public static int icon_search = 2131231083;
        public static int tag_select_shape = 2131231254;
        public static int tag_unselect_shape = 2131231256;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_back = 2131296817;
        public static int iv_right_icon = 2131296879;
        public static int toolbar = 2131297459;
        public static int tv_right_text = 2131297683;
        public static int tv_title = 2131297732;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_toolbar = 2131493106;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int appicon3 = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820573;

        private string() {
        }
    }
}
