package com.zenrerix.videoeffect;

public final class R {
    private R() {
    }

    public static final class color {
        public static int filter_category_greenish_dummy = 2131099987;
        public static int filter_category_greenish_normal = 2131099988;

        private color() {
        }
    }

    public static final class drawable {
        public static int filter = 2131230978;
        public static int filter_barrelblur = 2131230979;
        public static int filter_blackandwhite = 2131230980;
        public static int filter_cgacolorspace = 2131230981;
        public static int filter_contrast = 2131230982;
        public static int filter_crossprocess = 2131230983;
        public static int filter_gamma = 2131230984;
        public static int filter_grayscale = 2131230985;
        public static int filter_hue = 2131230986;
        public static int filter_invert = 2131230987;
        public static int filter_overlay = 2131230988;
        public static int filter_sepia = 2131230989;
        public static int filter_temperature = 2131230990;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131820573;
        public static int filter_barrelblur = 2131820645;
        public static int filter_bilateral = 2131820646;
        public static int filter_blackandwhite = 2131820647;
        public static int filter_bulgedistortion = 2131820648;
        public static int filter_cgacolorspace = 2131820649;
        public static int filter_contrast = 2131820650;
        public static int filter_crossprocess = 2131820651;
        public static int filter_gamma = 2131820652;
        public static int filter_grayscale = 2131820653;
        public static int filter_haze = 2131820654;
        public static int filter_hue = 2131820655;
        public static int filter_invert = 2131820656;
        public static int filter_monochrome = 2131820657;
        public static int filter_none = 2131820658;
        public static int filter_overlay = 2131820659;
        public static int filter_posterize = 2131820660;
        public static int filter_sepia = 2131820661;
        public static int filter_sharpen = 2131820662;
        public static int filter_sketch = 2131820663;
        public static int filter_sphererefraction = 2131820664;
        public static int filter_temperature = 2131820665;
        public static int filter_tonecurve = 2131820666;
        public static int filter_vignette = 2131820667;

        private string() {
        }
    }
}
