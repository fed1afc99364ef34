package com.tds.update.kidscalculator;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034159;
        public static final int colorLight = 2131034160;
        public static final int colorPrimary = 2131034161;
        public static final int colorPrimaryDark = 2131034162;
        public static final int grey = 2131034209;
        public static final int purple_200 = 2131034688;
        public static final int purple_500 = 2131034689;
        public static final int purple_700 = 2131034690;
        public static final int teal_200 = 2131034704;
        public static final int teal_700 = 2131034705;
        public static final int white = 2131034711;

        private color() {
        }
    }

    public static final class drawable {
        public static final int a = 2131165191;
        public static final int b = 2131165273;
        public static final int d = 2131165282;
        public static final int ic_baseline_feedback_24 = 2131165288;
        public static final int ic_baseline_star_rate_24 = 2131165289;
        public static final int ic_baseline_update_24 = 2131165290;
        public static final int ic_launcher_background = 2131165293;
        public static final int ic_launcher_foreground = 2131165294;
        public static final int k = 2131165302;
        public static final int sbblogo = 2131165344;
        public static final int star = 2131165345;
        public static final int star2 = 2131165346;

        private drawable() {
        }
    }

    public static final class id {
        public static final int SplashScreenImage = 2131230732;
        public static final int actionAdd = 2131230769;
        public static final int actionBack = 2131230770;
        public static final int actionDivide = 2131230771;
        public static final int actionEquals = 2131230774;
        public static final int actionMinus = 2131230775;
        public static final int actionMultiply = 2131230776;
        public static final int answer = 2131230805;
        public static final int clear = 2131230846;
        public static final int closeBracket = 2131230851;
        public static final int imageView = 2131230944;
        public static final int imageView1 = 2131230945;
        public static final int imageView2 = 2131230946;
        public static final int imageView3 = 2131230947;
        public static final int imageView4 = 2131230948;
        public static final int imageView5 = 2131230949;
        public static final int num0 = 2131231047;
        public static final int num1 = 2131231048;
        public static final int num2 = 2131231049;
        public static final int num3 = 2131231050;
        public static final int num4 = 2131231051;
        public static final int num5 = 2131231052;
        public static final int num6 = 2131231053;
        public static final int num7 = 2131231054;
        public static final int num8 = 2131231055;
        public static final int num9 = 2131231056;
        public static final int numDot = 2131231057;
        public static final int option1 = 2131231061;
        public static final int option2 = 2131231062;
        public static final int option3 = 2131231063;
        public static final int option4 = 2131231064;
        public static final int placeholder = 2131231080;
        public static final int startBracket = 2131231146;
        public static final int textView = 2131231182;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_splash_screen = 2131427357;

        private layout() {
        }
    }

    public static final class menu {
        public static final int my_menu = 2131492866;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionButtonStyle = 2131755008;
        public static final int AppTheme = 2131755017;
        public static final int AppTheme_NoActionBar = 2131755018;
        public static final int NumberButtonStyle = 2131755310;
        public static final int Theme_Kidscalculator = 2131755515;

        private style() {
        }
    }
}
