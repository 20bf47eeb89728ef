package com.game.accballlite;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int box = 2130837504;
        public static final int ic_action_search = 2130837505;
        public static final int ic_launcher = 2130837506;
    }

    public static final class id {
        public static final int menu_settings = 2131099648;
    }

    public static final class menu {
        public static final int activity_main = 2131034112;
    }

    public static final class string {
        public static final int app_name = 2130903040;
        public static final int author = 2130903047;
        public static final int author1 = 2130903066;
        public static final int author2 = 2130903067;
        public static final int author3 = 2130903068;
        public static final int back = 2130903048;
        public static final int calibrate = 2130903063;
        public static final int calibratePress = 2130903064;
        public static final int congratulationsLevelCompleted = 2130903053;
        public static final int hud = 2130903065;
        public static final int level = 2130903050;
        public static final int levelCompleteTime = 2130903051;
        public static final int levelNewRecord = 2130903052;
        public static final int loading = 2130903058;
        public static final int menu = 2130903042;
        public static final int menu_settings = 2130903041;
        public static final int money = 2130903062;
        public static final int next = 2130903049;
        public static final int no = 2130903070;
        public static final int options = 2130903045;
        public static final int quit = 2130903046;
        public static final int restart = 2130903059;
        public static final int resume = 2130903060;
        public static final int reversex = 2130903055;
        public static final int reversey = 2130903056;
        public static final int sound = 2130903054;
        public static final int start = 2130903044;
        public static final int time = 2130903061;
        public static final int title_activity_main = 2130903043;
        public static final int vibrator = 2130903057;
        public static final int yes = 2130903069;
    }

    public static final class style {
        public static final int AppTheme = 2130968576;
        public static final int Theme_NoBackground = 2130968577;
    }
}
