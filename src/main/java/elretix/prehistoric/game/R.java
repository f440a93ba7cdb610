package elretix.prehistoric.game;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int custom_color=0x7f050000;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int facebook_icon=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon=0x7f020003;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f070003;
        public static final int buttonClick=0x7f070002;
        public static final int editText1=0x7f070005;
        public static final int getTweet=0x7f070007;
        public static final int layout=0x7f070000;
        public static final int preview=0x7f070001;
        public static final int scrollView=0x7f070008;
        public static final int textView1=0x7f070004;
        public static final int tweetText=0x7f070009;
        public static final int twitterLogin=0x7f070006;
    }
    public static final class layout {
        public static final int camera=0x7f030000;
        public static final int main=0x7f030001;
        public static final int profile_dialog=0x7f030002;
        public static final int twitter=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int button_twitter_post=0x7f040003;
        public static final int hello=0x7f040000;
        public static final int share_message_title=0x7f040002;
    }
    public static final class style {
        public static final int CustomDialogTheme=0x7f060000;
    }
}
