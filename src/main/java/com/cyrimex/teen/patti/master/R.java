package com.cyrimex.teen.patti.master;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int fadein = 2130771996;
        public static final int fadeout = 2130771997;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_channel_background = 2131034207;
        public static final int ic_launcher_background = 2131034208;
        public static final int purple_200 = 2131034692;
        public static final int purple_500 = 2131034693;
        public static final int purple_700 = 2131034694;
        public static final int teal_200 = 2131034708;
        public static final int teal_700 = 2131034709;
        public static final int white = 2131034715;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btndownload = 2131165280;
        public static final int button = 2131165281;
        public static final int checked = 2131165282;
        public static final int curved_progress_bar = 2131165283;
        public static final int firebottom = 2131165289;
        public static final int ic_close = 2131165291;
        public static final int ic_launcher_background = 2131165293;
        public static final int ic_launcher_foreground = 2131165294;
        public static final int loadingpic = 2131165302;
        public static final int policy = 2131165344;
        public static final int progress_bar_backgroud = 2131165345;
        public static final int teenpattimasterapp = 2131165346;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appdesc = 2131230800;
        public static final int apptitle = 2131230801;
        public static final int btn_dw = 2131230820;
        public static final int btn_policy = 2131230821;
        public static final int btnok = 2131230822;
        public static final int iv_background = 2131230961;
        public static final int ll_main = 2131230974;
        public static final int tv_policy = 2131231193;
        public static final int txtclose = 2131231194;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_policy = 2131427357;
        public static final int activity_splashscreen = 2131427358;
        public static final int checkconnection = 2131427359;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_channel = 2131558400;
        public static final int ic_channel_foreground = 2131558401;
        public static final int ic_launcher = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;
        public static final int close = 2131689509;
        public static final int closecaption = 2131689510;
        public static final int no = 2131689590;
        public static final int noconnection = 2131689591;
        public static final int ok = 2131689592;
        public static final int opps = 2131689593;
        public static final int yes = 2131689601;

        private string() {
        }
    }

    public static final class style {
        public static final int SplashScreen = 2131755381;
        public static final int Theme_TeenpattiMasterProMax = 2131755614;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
