package com.cysazo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int custom=0x7f020001;
        public static final int custom2=0x7f020002;
        public static final int custom3=0x7f020003;
        public static final int custom4=0x7f020004;
        public static final int downpressed=0x7f020005;
        public static final int downunpressed=0x7f020006;
        public static final int happynotesicon=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int instructions=0x7f020009;
        public static final int learnmore=0x7f02000a;
        public static final int learnmorepressed=0x7f02000b;
        public static final int settempobackground=0x7f02000c;
        public static final int splash_background=0x7f02000d;
        public static final int splash_background2=0x7f02000e;
        public static final int startmusic=0x7f02000f;
        public static final int startmusicpressed=0x7f020010;
        public static final int uppressed=0x7f020011;
        public static final int upunpressed=0x7f020012;
        public static final int white_ball=0x7f020013;
        public static final int youarethecomposer=0x7f020014;
    }
    public static final class id {
        public static final int button1=0x7f060001;
        public static final int button2=0x7f060002;
        public static final int button3=0x7f060003;
        public static final int buttondown=0x7f060009;
        public static final int buttonmusic=0x7f06000a;
        public static final int buttonup=0x7f060007;
        public static final int instructionsview=0x7f060000;
        public static final int learnmoreview=0x7f060004;
        public static final int splashview=0x7f060005;
        public static final int tempodisplay=0x7f060008;
        public static final int tlayout=0x7f060006;
    }
    public static final class layout {
        public static final int instructions=0x7f030000;
        public static final int learnmore=0x7f030001;
        public static final int main=0x7f030002;
        public static final int splash=0x7f030003;
        public static final int tempolayout=0x7f030004;
    }
    public static final class raw {
        public static final int note53=0x7f040000;
        public static final int note55=0x7f040001;
        public static final int note57=0x7f040002;
        public static final int note59=0x7f040003;
        public static final int note60=0x7f040004;
        public static final int note62=0x7f040005;
        public static final int note64=0x7f040006;
        public static final int note65=0x7f040007;
        public static final int note67=0x7f040008;
        public static final int note69=0x7f040009;
        public static final int note71=0x7f04000a;
        public static final int note72=0x7f04000b;
        public static final int note74=0x7f04000c;
        public static final int note76=0x7f04000d;
        public static final int note77=0x7f04000e;
        public static final int note79=0x7f04000f;
        public static final int note81=0x7f040010;
        public static final int note83=0x7f040011;
        public static final int note84=0x7f040012;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
